/*
 * Loads and holds the shared images, fonts and star animation used by the home screen, buttons,
 * pop-ups and the free-coins panel, publishing them through static fields and getters so any
 * screen can read them without holding a reference. getInstance creates the single instance and
 * opens the buttons, home and pop-up atlases. The load methods then pull named regions out of
 * those atlases, or create standalone textures and fonts, and store them in the static fields.
 * Call getInstance before loadImages, because the region lookups read the atlases through the
 * static getters, which stay null until then. dispose releases the atlases and clears the
 * instance, so the next getInstance opens fresh atlases and the load methods must run again before
 * the regions are used.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Every asset field is static, so there is one set per process no matter how many objects exist;
 * the single instance only serves as the receiver for the AssetsInterface load and dispose calls.
 */
public class CommonAssets implements AssetsInterface {

    /**
     * Atlas paths are relative to the internal assets folder, because getInstance opens them with
     * Gdx.files.internal.
     */
    private static final String FILE_BUTTONS_ATLAS = "common/buttons.atlas";
    private static final String FILE_HOME_ATLAS = "common/home.atlas";
    private static final String FILE_POPUPS_ATLAS = "common/popup.atlas";

    /**
     * Lazily created by getInstance and reset to null by dispose, which is what lets a later
     * getInstance reopen the atlases.
     */
    private static CommonAssets instance;
    /**
     * The three public atlases below are assigned only in getInstance and released in dispose, so
     * the regions taken from them become invalid after dispose.
     */
    public static TextureAtlas buttonsAtlas;
    public static TextureAtlas levelsAtlas;
    public static TextureAtlas homeAtlas;
    public static TextureAtlas popUpsAtlas;
    public static TextureRegion okButton;
    public static TextureRegion cancelButtonTexture;
    public static TextureRegion shareButtonTexture;
    public static TextureRegion laterButtonTexture;
    public static TextureRegion closeButtonTexture;
    public static TextureRegion storeButton;
    public static TextureRegion no_adsTexture;

    //HOME SCREEN ASSETS
    public static TextureRegion playHomeButtonTexture;
    public static TextureRegion helpButtonTexture;
    public static TextureRegion freeButtonTexture;
    public static TextureRegion fbButtonTexture;
    public static TextureRegion playButtonTexture;
    public static TextureRegion settingsButtonTexture;
    public static TextureRegion gameTitleTexture;
    public static TextureRegion gameMenuBGTexture;
    public static TextureRegion gameMenuIconTexture;
    public static TextureRegion gameMenuSettingTexture;
    public static TextureRegion gameMenuStrip;
    public static TextureRegion gameMenuRateUsTexture;
    public static TextureRegion gameMenuReferTexture;
    public static TextureRegion gameMenuNoADsTexture;
    public static TextureRegion gameMenuHistoryTexture;
    public static TextureRegion gameMenuHelpTexture;
    public static TextureRegion gameMenuLeaderBoardTexture;
    public static TextureRegion onButtonTexture;
    public static TextureRegion offButtonTexture;
    public static TextureRegion backButtonTexture;
    public static TextureRegion backButtonAppTexture;
    public static TextureRegion backButtonHelpTexture;
    public static TextureRegion fordwardButtonHelpTexture;
    public static TextureRegion line_break;
    public static TextureRegion feedbackButtonTexture;
    public static TextureRegion moveBGTexture;
    public static TextureRegion homescreenBG;

    public static TextureRegion FreeBIntro1Texture;
    public static TextureRegion FreeBIntro2Texture;
    public static TextureRegion FreeBIntro3Texture;

    /* FREE POPUP TEXTURE*/
    private static TextureRegion freePopUpBg;
    private static TextureRegion freePopUpStripBg;
    private static TextureRegion freePopUpTableBg;
    private static TextureRegion freePopUpHeaderBg;
    private static TextureRegion freePopUpTotalCoinBg;
    private static TextureRegion freePopUpBlankButon;
    private static TextureRegion freePopupCoinTextBg;
    private static TextureRegion freePopupCoinClickBg;
    private static TextureRegion freeShortDescriptionStripBg;

    /*FREE LABEL FONT STYLES*/
    private static Label.LabelStyle freeHeaderCoinsFontStyle;
    private static Label.LabelStyle freeDescriptionNameFontStyle;
    private static Label.LabelStyle freeVendorNameFontStyle;
    private static Label.LabelStyle freeAppNameFontStyle;
    private static Label.LabelStyle freeCoinValueLabelStyle;
    private static Label.LabelStyle freeDetailedInstructionsLabelStyle;
    private static Label.LabelStyle freeDetailedInstructionsTextLabelStyle;
    private static Label.LabelStyle freeAppInstallStatusLabelStyle;
    private static Label.LabelStyle freeAppStatusTextLabelStyle;
    private static Label.LabelStyle freeButtonLabelStyle;

    /*FREE LOADING AND BACK TEXTURES*/
    private static TextureRegion freeLoadingTexture1;
    private static TextureRegion freeLoadingTexture2;
    private static TextureRegion freeBackbuttonTexture;

    /* TUTORIAL TEXTURE*/
    public static TextureRegion freeAppTutorialChecked;
    public static TextureRegion freeAppTutorialUnchecked;
    public static TextureRegion hand_cursor_1;
    public static TextureRegion hand_cursor_2;
    public static TextureRegion hand_cursorTexture;

    public static TextureRegion backGroundTexture;
    public static TextureAtlas backGroundAtlas;
    public static TextureRegion YellowStar;
    public static TextureRegion blackStar;
    public static TextureRegion float_star_big;
    public static TextureRegion float_star_small;
    public static TextureRegion float_star_verySmall;
    public static Animation starBlastAnimation;


    public static Label.LabelStyle popUp72;
    public static Label.LabelStyle popUp58;
    public static Label.LabelStyle popUp48;
    public static Label.LabelStyle popUp40;
    public static Label.LabelStyle popUp32;
    public static Label.LabelStyle popUp24;
    public static Label.LabelStyle YellowFontBIG;
    public static Label.LabelStyle BlueFontBIG;

    public static TextureRegion popUpBigBoardTexture;
    public static TextureRegion popUpBlackBgTexture;
    public static TextureRegion popUpSmallBlackBgTexture;
    public static TextureRegion popUpBoardTexture;
    public static TextureRegion nextButtonTexture;
    public static TextureRegion replayButtonTexture;
    public static TextureRegion levelButtonTexture;
    public static TextureRegion leaveButtonTexture;
    public static TextureRegion playOnButtonTexture;
    public static TextureRegion skiplevelButtonTexture;
    public static TextureRegion buyButtonTexture;
    public static TextureRegion referButtonTexture;

    /**
     * Stays null until loadPopUpAssets runs, and stays null if the pop-up atlas has no region
     * named star_transparent, since findRegion returns null for unknown names.
     */
    public static TextureRegion StarTransparent = null;
    /**
     * Unlike the other atlases, this one is opened inside loadHomeScreenAssets rather than in
     * getInstance, so it is null until that method has run; dispose handles the null case.
     */
    private static TextureAtlas freeAtlas;

    /**
     * Creates the instance and opens the atlases only on the first call; later calls return the
     * same object without reloading anything.
     */
    public static CommonAssets getInstance() {
        if (instance == null) {
            instance = new CommonAssets();
            buttonsAtlas = new TextureAtlas(Gdx.files.internal(FILE_BUTTONS_ATLAS));
            homeAtlas = new TextureAtlas(Gdx.files.internal(FILE_HOME_ATLAS));
            popUpsAtlas = new TextureAtlas(Gdx.files.internal(FILE_POPUPS_ATLAS));

        }
        return instance;
    }

    public static TextureAtlas getButtonsAtlas() {
        return buttonsAtlas;
    }

    public static TextureAtlas getHomeAtlas() {
        return homeAtlas;
    }

    public static TextureAtlas getPopUpsAtlas() {
        return popUpsAtlas;
    }

    /* GETTER FOR FREE ASSETS*/

    public static TextureRegion getFreePopUpTableBg() {
        // All getters in this group return null until loadImages or loadFont has filled the
        // matching field.
        return freePopUpTableBg;
    }

    /**
     * Returns the region stored as freePopUpStripBg, which is looked up under the name
     * Free_Strip_bg.
     */
    public static TextureRegion getFreeListStripBg() {
        return freePopUpStripBg;
    }

    /**
     * Returns the same region as getFreePopUpTableBg, because both fields are filled from the
     * atlas region named Free_BG.
     */
    public static TextureRegion getFree_Bg() {
        return freePopUpBg;
    }

    public static TextureRegion getFreeHeaderBg() {
        return freePopUpHeaderBg;
    }

    public static TextureRegion getFreeTotalCoinsBg() {
        return freePopUpTotalCoinBg;
    }

    /**
     * Returns the very LabelStyle object held in popUp48, so any change made through one reference
     * is seen through the other.
     */
    public static Label.LabelStyle getFreeHeaderCoinsFontStyle() {
        return freeHeaderCoinsFontStyle;
    }

    public static Label.LabelStyle getFreeDescriptionFontStyle() {
        return freeDescriptionNameFontStyle;
    }

    public static Label.LabelStyle getFreeVenderNameFontStyle() {
        return freeVendorNameFontStyle;
    }

    /**
     * Returns the same region as getFreeShortDescriptionStripBg, since both fields are looked up
     * under the name Free_Button.
     */
    public static TextureRegion getFreeBlankButton() {
        return freePopUpBlankButon;
    }

    public static Label.LabelStyle getFreeAppNameFontStyle() {
        return freeAppNameFontStyle;
    }

    public static TextureRegion getFreePopupCoinTextBg() {
        return freePopupCoinTextBg;
    }

    public static TextureRegion getFreePopupCoinClickBg() {
        return freePopupCoinClickBg;
    }

    public static Label.LabelStyle getFreeCoinValueLabelStyle() {
        return freeCoinValueLabelStyle;
    }

    public static Label.LabelStyle getFreeAppStatusTextLabelStyle() {
        return freeAppStatusTextLabelStyle;
    }

    public static Label.LabelStyle getFreeAppInstallStatusLabelStyle() {
        return freeAppInstallStatusLabelStyle;
    }

    public static Label.LabelStyle getFreeDetailedInstructionsTextLabelStyle() {
        return freeDetailedInstructionsTextLabelStyle;
    }

    public static Label.LabelStyle getFreeDetailedInstructionsLabelStyle() {
        return freeDetailedInstructionsLabelStyle;
    }

    public static Label.LabelStyle getFreeButtonLabelStyle() {
        return freeButtonLabelStyle;
    }

    public static TextureRegion getFreeShortDescriptionStripBg() {
        return freeShortDescriptionStripBg;
    }

    public static TextureRegion getFreeLoadingTexture1() {
        return freeLoadingTexture1;
    }

    public static TextureRegion getFreeLoadingTexture2() {
        return freeLoadingTexture2;
    }

    public static TextureRegion getFreeBackButton() {
        return freeBackbuttonTexture;
    }

    /**
     * Runs the three region loaders in turn; each one reads a different atlas through the static
     * getters, so all of them need getInstance to have run first or they fail on a null atlas.
     */
    @Override
    public void loadImages() {

        loadHomeScreenAssets();
        loadButtonAssets();
        loadPopUpAssets();

    }

    /**
     * Fills the home-screen, tutorial, background and free-panel fields, mostly from the home
     * atlas.
     */
    public void loadHomeScreenAssets() {
        playHomeButtonTexture = getHomeAtlas().findRegion("play");
        // The help and settings regions are each read twice here, into different fields, so each
        // pair refers to the same image.
        helpButtonTexture = getHomeAtlas().findRegion("help");
        settingsButtonTexture = getHomeAtlas().findRegion("settings");
        freeButtonTexture = getHomeAtlas().findRegion("FREEB");
        fbButtonTexture = getHomeAtlas().findRegion("fbbutton");
        gameTitleTexture = getHomeAtlas().findRegion("gametitle");
        gameMenuBGTexture = getHomeAtlas().findRegion("list_bg");
        gameMenuIconTexture = getHomeAtlas().findRegion("menu");
        gameMenuSettingTexture = getHomeAtlas().findRegion("settings");
        gameMenuRateUsTexture = getHomeAtlas().findRegion("rateus");
        gameMenuReferTexture = getHomeAtlas().findRegion("refertofriend");
        line_break = getHomeAtlas().findRegion("line_break");
        gameMenuHistoryTexture = getHomeAtlas().findRegion("transaction_history");
        gameMenuHelpTexture = getHomeAtlas().findRegion("help");
        // The strip is loaded as its own texture instead of an atlas region, and gets linear
        // filtering so it stays smooth when scaled.
        gameMenuStrip = new TextureRegion(new Texture(Gdx.files.internal("common/strip.png")));
        gameMenuStrip.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        gameMenuNoADsTexture = getHomeAtlas().findRegion("no_ads");
        gameMenuLeaderBoardTexture = getHomeAtlas().findRegion("leaderboard");

        /* TUTORIAL TEXTURES*/
        freeAppTutorialChecked = getHomeAtlas().findRegion("checked");
        freeAppTutorialUnchecked = getHomeAtlas().findRegion("unchecked");
        hand_cursor_1 = getHomeAtlas().findRegion("hand-cursor-1");
        hand_cursor_2 = getHomeAtlas().findRegion("hand-cursor-2");
        hand_cursorTexture = getHomeAtlas().findRegion("hand_icon");

//      BACKGROUND ANIMATION
        float_star_verySmall = new TextureRegion(new Texture("common/star_verySmall.png"));
        float_star_small = new TextureRegion(new Texture("common/star_small.png"));
        float_star_big = new TextureRegion(new Texture("common/star_big.png"));
        homescreenBG = new TextureRegion(new Texture("common/background.jpg"));

        /* FREE ASSETS*/
        freeAtlas = new TextureAtlas(Gdx.files.internal("freeb/Free.atlas"));
        freePopUpBg = freeAtlas.findRegion("Free_BG");
        freePopUpStripBg = freeAtlas.findRegion("Free_Strip_bg");
        freePopUpTableBg = freeAtlas.findRegion("Free_BG");
        freePopUpHeaderBg = freeAtlas.findRegion("Free_Header");
        freePopUpTotalCoinBg = freeAtlas.findRegion("free_Total_Coin");
        freePopUpBlankButon = freeAtlas.findRegion("Free_Button");
        freePopupCoinTextBg = freeAtlas.findRegion("Free_Strip_Coin");
        freePopupCoinClickBg = freeAtlas.findRegion("Free_Strip_Click");
        freeShortDescriptionStripBg = freeAtlas.findRegion("Free_Button");
        freeLoadingTexture1 = freeAtlas.findRegion("loading1");
        freeLoadingTexture2 = freeAtlas.findRegion("loading2");
        freeBackbuttonTexture = freeAtlas.findRegion("back");

    }

    /**
     * Fills the pop-up and general button fields from the buttons atlas.
     */
    public void loadButtonAssets() {
        /* POPUP COMMON BUTTONS*/
        replayButtonTexture = getButtonsAtlas().findRegion("replay");
        nextButtonTexture = getButtonsAtlas().findRegion("next");
        levelButtonTexture = getButtonsAtlas().findRegion("levels");
        leaveButtonTexture = getButtonsAtlas().findRegion("leave");
        playOnButtonTexture = getButtonsAtlas().findRegion("playon");
        // Takes the region named play from the buttons atlas, which is separate from the home
        // atlas region of the same name stored in playHomeButtonTexture.
        playButtonTexture = getButtonsAtlas().findRegion("play");
        onButtonTexture = getButtonsAtlas().findRegion("on");
        offButtonTexture = getButtonsAtlas().findRegion("off");
        feedbackButtonTexture = getButtonsAtlas().findRegion("feedback");
        backButtonTexture = getButtonsAtlas().findRegion("back");
        backButtonAppTexture = getButtonsAtlas().findRegion("back_app");
        backButtonHelpTexture = getButtonsAtlas().findRegion("back_icon");
        fordwardButtonHelpTexture = getButtonsAtlas().findRegion("forward_icon");
        no_adsTexture = getButtonsAtlas().findRegion("no_ads");
        laterButtonTexture = getButtonsAtlas().findRegion("later");
        shareButtonTexture = getButtonsAtlas().findRegion("share");
        closeButtonTexture = getButtonsAtlas().findRegion("close");
        cancelButtonTexture = getButtonsAtlas().findRegion("cancel");
        skiplevelButtonTexture = getButtonsAtlas().findRegion("skip");
        buyButtonTexture = getButtonsAtlas().findRegion("buy");
        referButtonTexture = getButtonsAtlas().findRegion("refer_to_friend");
        storeButton = getButtonsAtlas().findRegion("coin_store_button");
        okButton = getButtonsAtlas().findRegion("ok");

    }

    /**
     * Loads pop-up boards and the in-game star and move-counter images, mixing standalone textures
     * with regions from the pop-up atlas.
     */
    public void loadPopUpAssets() {
        /* GAME POPUPS*/
        popUpBigBoardTexture = new TextureRegion(new Texture("common/popupbigBg.png"));
        StarTransparent = getPopUpsAtlas().findRegion("star_transparent");
        popUpBlackBgTexture = new TextureRegion(new Texture("common/popup_bg_color.png"));
        popUpSmallBlackBgTexture = getPopUpsAtlas().findRegion("popup_bg");
        popUpBoardTexture = getPopUpsAtlas().findRegion("pop_up_board");

        /* GAME UI ASSETS*/
        moveBGTexture = getPopUpsAtlas().findRegion("move_count_bg");
        blackStar = getPopUpsAtlas().findRegion("star_disable");
        YellowStar = getPopUpsAtlas().findRegion("star");
    }

    @Override
    public void loadSound() {

    }

    /**
     * Builds each label style around its own BitmapFont and scales the font by the world-size
     * ratio from AppSettings; for example a ratio of 0.5 draws every glyph at half the size
     * defined in its .fnt file.
     */
    @Override
    public void loadFont() {
        popUp48 = new Label.LabelStyle();
        // The false argument loads the font without flipping it vertically, which matches the
        // default y-up coordinates.
        popUp48.font = new BitmapFont(Gdx.files.internal("common/BELGOTH48.fnt"), false);
        popUp48.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp58 = new Label.LabelStyle();
        popUp58.font = new BitmapFont(Gdx.files.internal("common/bigBlackFont.fnt"), false);
        popUp58.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp72 = new Label.LabelStyle();
        popUp72.font = new BitmapFont(Gdx.files.internal("common/BELGOTH72.fnt"), false);
        popUp72.font.getData().setScale(AppSettings.getWorldSizeRatio());

        YellowFontBIG = new Label.LabelStyle();
        YellowFontBIG.font = new BitmapFont(Gdx.files.internal("common/YOU_WON_100.fnt"), false);
        YellowFontBIG.font.getData().setScale(AppSettings.getWorldSizeRatio());

        BlueFontBIG = new Label.LabelStyle();
        BlueFontBIG.font = new BitmapFont(Gdx.files.internal("common/Rockstar_100.fnt"), false);
        BlueFontBIG.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp24 = new Label.LabelStyle();
        popUp24.font = new BitmapFont(Gdx.files.internal("common/font24.fnt"), false);
        popUp24.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp32 = new Label.LabelStyle();
        popUp32.font = new BitmapFont(Gdx.files.internal("common/font32.fnt"), false);
        popUp32.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp40 = new Label.LabelStyle();
        // The style named popUp40 uses the font38 file, so its text height follows that file and
        // not the number in the field name.
        popUp40.font = new BitmapFont(Gdx.files.internal("common/font38.fnt"), false);
        popUp40.font.getData().setScale(AppSettings.getWorldSizeRatio());

        /*FREE FONT STYLE*/
        freeHeaderCoinsFontStyle = popUp48;

        // Arial_32_B is loaded as a separate font for four styles; giving each its own BitmapFont
        // keeps a later setScale on one style from changing the others, while the second
        // constructor argument sets that style's text color.
        freeAppNameFontStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_32_B.fnt")), Color.WHITE);
        freeAppNameFontStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        // Linear filtering on the glyph texture smooths the text when the world-size ratio scales
        // it away from its native size.
        freeAppNameFontStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        freeVendorNameFontStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_28_B.fnt")), Color.BLACK);
        freeVendorNameFontStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        freeVendorNameFontStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        freeDescriptionNameFontStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_28.fnt")), Color.WHITE);
        freeDescriptionNameFontStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        freeDescriptionNameFontStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        freeCoinValueLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_32_B.fnt")), Color.BLACK);
        freeCoinValueLabelStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        freeCoinValueLabelStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        freeAppStatusTextLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_32_B.fnt")), Color.BLACK);
        freeAppStatusTextLabelStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        freeAppStatusTextLabelStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Uses a color built from explicit RGBA components instead of one of the named Color
        // constants.
        freeAppInstallStatusLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_50_B.fnt")), new Color(0.13725491f, 0.8352941f, 0.023529412f, 1f));
        freeAppInstallStatusLabelStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        freeAppInstallStatusLabelStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        freeDetailedInstructionsTextLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_28.fnt")), Color.BLACK);
        freeDetailedInstructionsTextLabelStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        freeDetailedInstructionsTextLabelStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        freeDetailedInstructionsLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_32.fnt")), Color.BLACK);
        freeDetailedInstructionsLabelStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        freeDetailedInstructionsLabelStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        freeButtonLabelStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("freeb/fonts/Arial_32_B.fnt")), Color.WHITE);
        freeButtonLabelStyle.font.getData().setScale(AppSettings.getWorldSizeRatio());
        freeButtonLabelStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    }

    /**
     * Builds the star blast from a sheet cut into 2 rows and 3 columns, with each frame shown for
     * 0.10 seconds, so one pass through the 6 frames takes 0.6 seconds.
     */
    @Override
    public void loadAnimations() {
        // STAR BLAST ANIMATION
        Texture starSheet = new Texture("common/starAnimation.png");
        starBlastAnimation = loadAnimationFromRowColumn(2, 3, 0.10f, starSheet);
    }

    /**
     * Cuts a sprite sheet into a grid of equal cells and returns them as animation frames in
     * row-major order.
     */
    private Animation loadAnimationFromRowColumn(int row, int column, float speed, Texture sheet) {
        int frame_cols = column;
        int frame_rows = row;
        int i, j;
        // Cell size uses integer division; a 600 by 400 sheet with 3 columns and 2 rows gives 200
        // by 200 cells, and on a 601-pixel-wide sheet the leftover column of pixels is not part of
        // any cell.
        TextureRegion[][] cells = TextureRegion.split(sheet, sheet.getWidth() / frame_cols, sheet.getHeight() / frame_rows);
        // Sized to hold every cell exactly once, so the nested loops below fill each slot with no
        // gaps.
        TextureRegion[] blastFrames = new TextureRegion[frame_cols * frame_rows];
        int index = 0;
        // Reads the grid row by row, left to right; with 3 columns the cell at row 1, column 0
        // lands at index 3, which fixes the order in which the frames play.
        for (i = 0; i < frame_rows; i++) {
            for (j = 0; j < frame_cols; j++) {
                blastFrames[index++] = cells[i][j];
            }
        }
        // The first argument is the time each frame stays on screen, not the length of the whole
        // animation.
        return new Animation(speed, blastFrames);

    }

    /**
     * Frees the atlases opened in getInstance and loadHomeScreenAssets and resets the singleton so
     * the next getInstance reopens them.
     */
    @Override
    public void dispose() {
        // Cleared first so that a later getInstance builds a new instance and reopens the atlases
        // instead of returning one whose atlases are released.
        instance = null;
        // The null checks let dispose run when some atlases were never opened, such as freeAtlas
        // before loadHomeScreenAssets has run.
        if (buttonsAtlas != null) {
            buttonsAtlas.dispose();
        }
        if (homeAtlas != null) {
            homeAtlas.dispose();
        }
        if (popUpsAtlas != null) {
            popUpsAtlas.dispose();
        }
        if (freeAtlas != null) {
            freeAtlas.dispose();
        }
        // Nulling the fields after disposing means a second dispose call skips them instead of
        // releasing the same atlas twice.
        buttonsAtlas = null;
        homeAtlas = null;
        popUpsAtlas = null;
        freeAtlas = null;
    }
}
