/*
 * Builds a libGDX scene2d popup that lists promoted apps paying in-app coins, opens a detail panel
 * for one app and sends the player to its store page. Construction runs showFreeB, which adds a
 * header (back arrow, optional spinner, live coin total) and a vertical scroll list with one strip
 * per package. Strips and lookups share two maps keyed by package name: packageInformations and
 * stripHashMap. Tapping a strip slides a description panel in from the right and the list out to
 * the left, and keyBackPressed reverses that or slides the whole popup off screen. While the
 * helper's update is pending, setVisible registers a listener that rebuilds one strip or the whole
 * screen, and a first-run tutorial overlay is queued after a delay unless a stored flag turns it
 * off.
 */
package in.veltafen.inapp.popUps;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.freebInterfaces.FreeBHelper;
import in.veltafen.freebInterfaces.FreeUpdateFinishListener;
import in.veltafen.freebInterfaces.PackageInformation;
import in.veltafen.freebInterfaces.PlayStoreHelper;
import in.veltafen.game.SpiceGame;
import in.veltafen.sdk.managers.AdsManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class FreeCoinPopUp extends Group {

    /**
     * Coin total read when the header was built; the label itself is refreshed every frame in
     * draw, not from this field.
     */
    private int coins;
    /**
     * freeParentGroup is the group everything is added to, and both showFreeB calls pass this
     * popup. tableGroup holds the scroll list and is detached while a description is open.
     * descriptionGroup is set only once a slide-in finishes. tutorialGroup stays null until the
     * delayed tutorial action runs. loadingGroup is the header spinner.
     */
    private Group freeParentGroup, tableGroup, descriptionGroup, tutorialGroup,loadingGroup;
    private Image backButton;
    private Label coinLabel;
    private SpiceGame game;
    /**
     * Seconds used for every panel slide and back-arrow rotation, so the arrow turn stays in step
     * with the panels.
     */
    private float swipeDuration = 0.5f;
    private AdsManager adsManager;
    /**
     * Records whether the plus button was showing when the popup was shown; it is written in
     * checkGPluseButton only.
     */
    private boolean isPluseButtonVisible;
    /**
     * Insertion-ordered so the list keeps the helper's order; a duplicate package name keeps only
     * the last entry, in the first entry's position.
     */
    private Map<String, PackageInformation> packageInformations;
    /**
     * Package name to strip group, so reLaunch can refill a single strip in place instead of
     * rebuilding the list.
     */
    private HashMap<String, Group> stripHashMap;
    private Table scrollTable;
    /**
     * Gate for strip taps: cleared as soon as one strip opens its description and set again only
     * after the back slide finishes, so taps in between are ignored.
     */
    protected boolean isAppListShowing;
    /**
     * One listener shared by every banner strip, created on first use; it finds the package from
     * the strip's actor name.
     */
    private ClickListener bannerClickListener;
    /**
     * True only between the end of the slide-in and the end of the slide-out; keyBackPressed uses
     * it to choose between returning to the list and hiding the popup.
     */
    private boolean isDescriptionShowing;
    /**
     * Set on touch-down on the tutorial checkbox so the click that bubbles up to the overlay
     * toggles the box instead of dismissing the overlay.
     */
    private boolean checkBoxTouch;

    /**
     * The size must be set before showFreeB, because every layout value there is a fraction of
     * getWidth and getHeight.
     */
    public FreeCoinPopUp(SpiceGame spiceGame, float width, float height) {
        this.game = spiceGame;
        this.setSize(width, height);
        showFreeB(this, width, height);
    }

    /**
     * Builds the whole screen from scratch: package map, background, header, list, then visibility
     * and tutorial. reLaunch calls it again after clearing children.
     */
    private void showFreeB(Group parentGroup, float width, float height) {

        freeParentGroup = parentGroup;

        // A new map on each build, so a full rebuild reflects the helper's current package list.
        packageInformations = new LinkedHashMap<String, PackageInformation>();

        for (PackageInformation packageInformation : game.getFreeBHelper().getPackageToShow()) {
            packageInformations.put(packageInformation.getPackageName(), packageInformation);
        }

        Image background 			= new Image(CommonAssets.getFree_Bg());
		background.setSize(getWidth(), getHeight());
		parentGroup.addActor(background);

        // The header starts at 88.56% of the height and is 11.44% tall, so the two fractions
        // together fill the top edge.
        Actor headerPanal = getHeaderGroup(0,(0.8856427f)*getHeight(), getWidth(), (0.114357f) * getHeight());
        parentGroup.addActor(headerPanal);

        scrollTable = new Table();
        tableGroup = new Group();
        stripHashMap = new HashMap<String, Group>();

        for (String packageName : packageInformations.keySet()) {
            PackageInformation information = packageInformations.get(packageName);
            // Main-list strips are 15.544% of the popup height and include the description line
            // and the list tap listener.
            Group strip = getActorForList(information.getPackageName(), getWidth(), (0.155440f)*getHeight(), true, true, false);
            scrollTable.add(strip);
            stripHashMap.put(information.getPackageName(), strip);
            scrollTable.row();
        }

        ScrollPane scrollPane = new ScrollPane(scrollTable);
        // Horizontal scrolling off and vertical on, so the strips scroll only up and down.
        scrollPane.setScrollingDisabled(true, false);

        Table table = new Table();
        // The list is 85.56% high and raised by 2.5%, so it ends at about 88.06%, just under the
        // header at 88.56%.
        table.setSize(getWidth(), (0.855643f) * getHeight());
        table.add(scrollPane).fill().expand();
        tableGroup.addActor(table);
        tableGroup.setY(0.025f * getHeight());

        freeParentGroup.addActor(tableGroup);

        isAppListShowing = true;
        isDescriptionShowing = false;
        // Goes through the override below, which registers the update listener when needed and
        // hides the banner ad.
        setVisible(true);

        // Queued only when no tutorial exists yet; on a full rebuild, reLaunch puts an existing,
        // still-visible tutorial back on top.
        if (tutorialGroup == null) {
            showTutorial();
        }
    }


    /**
     * Runs on every show and hide, including the Actions.visible(false) step at the end of
     * hideWithAction.
     */
    public void setVisible(boolean visible) {
	    super.setVisible(visible);

        // Registered only while the helper reports its update unfinished. Each show hands the
        // helper a new listener built around this popup.
        if(visible && !game.getFreeBHelper().isUpdateDone()) {
            game.getFreeBHelper().setUpdateFinishListener(new FreeUpdateFinishListener(this) {
                @Override
                public void onUpdateFinish() {
                    // The no-argument callback removes the spinner and rebuilds the whole screen;
                    // the one-argument callback refreshes only the named package's strip.
                    if(loadingGroup!=null) {
                        loadingGroup.remove();
                    }
                    getFreebPopUp().reLaunch(null);
                }

                @Override
                public void onUpdateFinish(PackageInformation information) {
                    getFreebPopUp().reLaunch(information);
                }
            });
        }
        // Runs for both true and false so the plus-button state is updated on hide as well.
        checkGPluseButton(visible);
    }

	/**
	 * A non-null package refreshes one strip; null rebuilds everything.
	 */
	private void reLaunch(PackageInformation packageInformation) {

	    if(packageInformation!=null) {

            Group group = stripHashMap.get(packageInformation.getPackageName());
            if(group!=null) {
                // The old strip group stays in its table cell and gets a fresh strip nested inside
                // it, so its list position does not change.
                group.clear();
                group.addActor(getActorForList(packageInformation.getPackageName(), getWidth(), (0.155440f)*getHeight(), true, true, false));
            }else {
                // A package without a strip yet is appended at the bottom of the list and recorded
                // for later refreshes.
                group = getActorForList(packageInformation.getPackageName(), getWidth(), (0.155440f)*getHeight(), true, true, false);
                scrollTable.add(group);
                stripHashMap.put(packageInformation.getPackageName(), group);
                scrollTable.row();
            }

        }else {
	        // Removes children and listeners before rebuilding. setVisible(false) runs the hide
	        // path of checkGPluseButton, and showFreeB then calls setVisible(true) again.
	        clearChildren();
	        clearListeners();
	        setVisible(false);
	        showFreeB(this, getWidth(), getHeight());
            // clearChildren detached the tutorial overlay too, so it is re-added on top of the new
            // screen if it had not been dismissed.
            if(tutorialGroup!=null && tutorialGroup.isVisible()) {
                addActor(tutorialGroup);
            }
        }
    }

	/**
	 * Creates the AdsManager once, on first use. Showing records and disables the plus button and
	 * hides the banner ad; hiding only resets the flag and re-enables nothing here.
	 */
	private void checkGPluseButton(boolean status) {
		if(game!=null && adsManager==null) {
			adsManager = new AdsManager(game);
		}
		if(game!=null) {
			if (status) {
				isPluseButtonVisible = game.getGooglePlusObj().isPlusButtonVisible();
				if (isPluseButtonVisible) {
					game.getGooglePlusObj().disablePlusButton();
				}
				adsManager.HideBannerAd();
			}else {
                isPluseButtonVisible = false;
            }
		}
	}

    /**
     * All header parts are placed as fractions of the header's own width and height.
     */
    private Actor getHeaderGroup(float x, float y, float width, float height) {
        Group headerPanal = new Group();
        headerPanal.setBounds(x, y, width, height);
        Image header_bg = new Image(CommonAssets.getFreeHeaderBg());
        header_bg.setSize(width, height);
        headerPanal.addActor(header_bg);

        backButton = new Image(CommonAssets.getFreeBackButton());
        // The back button is a square 71.75% of the header height, inset 2.5% from the left. Its
        // centred origin lets it rotate in place.
        backButton.setBounds((0.025f * width), (0.13138f) * height, (0.71751f) * height, (0.71751f) * height);
        backButton.setOrigin(backButton.getWidth() * 0.5f, backButton.getHeight() * 0.5f);
        backButton.addListener(getBackButtonListener());
		// Starts turned 180 degrees. showDescription turns it -180 (back to 0) and keyBackPressed
		// turns it +180 again, so the arrow points differently in each mode.
		backButton.rotateBy(180);
        headerPanal.addActor(backButton);

        //Add loading group only if freeb app is loaded and not yet updated
        if(game.getFreeBHelper().isFileloaded() && !game.getFreeBHelper().isUpdateDone()) {
            headerPanal.addActor(getLoadingGroup(game.getFreeBHelper(), (width*0.25f), (0.13138f) * height, (0.71751f) * height, (0.71751f) * height));
        }

        Image totalCoinsPanal = new Image(CommonAssets.getFreeTotalCoinsBg());
        // The coin panel spans from 52.52% to 97.77% of the header width.
        totalCoinsPanal.setBounds((0.5252f*width), (0.13138f) * height, (0.4525f*width), (0.81751f) * height);
        headerPanal.addActor(totalCoinsPanal);

        coins         = (CloudSynchronizer.getInstance().getInAppCoins());
        String infoTC = String.valueOf(coins);
        // The coin text fills the right 70% of the panel, starting 30% into it.
        float infoX  = totalCoinsPanal.getX() + totalCoinsPanal.getWidth() * 0.30f;
        float infoW  = totalCoinsPanal.getWidth() * 0.70f;
        float infoH  = totalCoinsPanal.getHeight();
        float infoY  = totalCoinsPanal.getY();
        coinLabel  = getLabelActor(infoTC, infoX, infoY, infoW, infoH,CommonAssets.getFreeHeaderCoinsFontStyle());
        headerPanal.addActor(coinLabel);

        return headerPanal;
    }

    /**
     * Two stacked images with identical bounds; only the second spins, turning -360 degrees each
     * second, forever. The group is kept in loadingGroup so the update callback can remove it.
     */
    private Group getLoadingGroup(FreeBHelper freeBHelper, float x, float y, float width, float height) {

        loadingGroup = new Group();
        Image loadingImage1 = new Image(CommonAssets.getFreeLoadingTexture1());
        Image loadingImage2 = new Image(CommonAssets.getFreeLoadingTexture2());

        loadingImage1.setBounds(x, y,width,height);
        loadingImage2.setBounds(x, y,width,height);
        loadingImage1.setOrigin(width *0.5f, height *0.5f);
        loadingImage2.setOrigin(width *0.5f, height *0.5f);

        loadingImage2.addAction(Actions.forever(Actions.rotateBy(-360,1)));

        loadingGroup.addActor(loadingImage1);
        loadingGroup.addActor(loadingImage2);

        return loadingGroup;
    }



    /**
     * scaleDuration comes from CustomClickListener. The touchDown flag ignores further clicks
     * until the delayed action has run keyBackPressed.
     */
    private EventListener getBackButtonListener() {
		return new CustomClickListener() {

			private boolean touchDown;

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(event!=null && event.getListenerActor()!=null) {
					if(touchDown) return;
					touchDown = true;

					// The delay runs as an action on the back button itself, so it advances only
					// while the button is acting on stage.
					event.getListenerActor().addAction(Actions.sequence(Actions.delay(scaleDuration), new Action() {

						@Override
						public boolean act(float delta) {
							keyBackPressed();
							touchDown = false;
							return true;
						}
					}));

				}
			}

		};
    }

    /**
     * incDes adds the description line and raises the vendor line from 25% to 43% of the strip
     * height. needLis attaches the shared list tap listener. isBanner drops the vendor line and
     * uses a taller generated description.
     */
    private Group getActorForList(String packageName, float width, float height, boolean incDes, boolean needLis, boolean isBanner) {
        Group listGroupActor = new Group();
        listGroupActor.setSize(width, height);

        Image listBgNor = new Image(CommonAssets.getFreeListStripBg());
        listBgNor.setSize(width, height);
        listGroupActor.addActor(listBgNor);

        // The icon is a square whose side is 17.06% of the strip width, placed at the left edge.
        listGroupActor.addActor(getAppIconActor(packageName, (0.0178041f * width), (0.15135f)*height, (0.170623f * width), (0.170623f * width)));
        listGroupActor.addActor(getAppNameDescriptionActor(packageName, (0.1884371f * width), (0.6405f)*height, (0.6228629f * width), (0.2f)*height));

        if(!isBanner) {
            if (incDes) {
                listGroupActor.addActor(getVenderDescriptionActor(packageName, (0.1884371f * width), (0.429729f)*height, (0.6228629f * width), (0.1783f)*height));
            } else {
                listGroupActor.addActor(getVenderDescriptionActor(packageName, (0.1884371f * width), (0.25f)*height, (0.6228629f * width), (0.1783f)*height));
            }
        }

        if(incDes) {
            if(isBanner) {
                listGroupActor.addActor(getAppDescriptionActor(packageName, (0.1884371f * width), (0f) * height, (0.6228629f * width), (0.4283f) * height, isBanner));
            }else {
                listGroupActor.addActor(getAppDescriptionActor(packageName, (0.1884371f * width), (0.1f) * height, (0.6228629f * width), (0.1783f) * height, isBanner));
            }
        }

        listGroupActor.addActor(getValueCoinActor(packageName, (0.8175f * width), (0.07027f)*height, (0.17655f * width), (0.8054f)*height));

        // The package name becomes the actor name; the list and banner listeners use it to look
        // the package up.
        listGroupActor.setName(String.valueOf(packageName));

        if(needLis) {
            addListener(listGroupActor);
        }
        return listGroupActor;
    }

    /**
     * The coin badge is 17.66% of the strip width, on the right. It holds a rotating disc with the
     * package's coin amount over it.
     */
    private Actor getValueCoinActor(final String packageName, final float x, final float y, final float width, final float height) {

        Group bounds = new Group();
        bounds.setBounds(x,y,width,height);

        //bg
        Image bgNor = new Image(CommonAssets.getFreePopupCoinClickBg());
        bgNor.setSize(width, height);
        bounds.addActor(bgNor);

        Group grp 	= new Group();
        Image value = new Image(CommonAssets.getFreePopupCoinTextBg());
        // The disc is square at 85% of the badge width and offset 7.5%, which centres it
        // horizontally, since 7.5 + 85 + 7.5 = 100.
        float ienW	= 0.85f * width;
        float ienH 	= 0.85f * width;
        float ieX 	= 0.075f * width;
        float ieY 	= 0.2348f * height;

        value.setSize(ienW, ienH);
        grp.setPosition(ieX, ieY);
        value.setOrigin(value.getWidth()*0.5f, value.getHeight()*0.5f);

        // A random start delay of 0 to 3 seconds keeps badges on different strips from turning in
        // step. After it, each disc turns a full circle one way over 15 s, then back, forever.
        value.addAction(Actions.sequence(Actions.delay(new Random().nextFloat()*3), Actions.forever(Actions.sequence(Actions.rotateBy(360, 15),Actions.rotateBy(-360, 15)))));
        grp.addActor(value);

        // The label takes the disc's size at the group origin, so the amount sits centred on the
        // disc.
        grp.addActor(getLabelActor(getValueDescription(packageName), 0,0, value.getWidth(), value.getHeight(),CommonAssets.getFreeCoinValueLabelStyle()));
        bounds.addActor(grp);

        return bounds;
    }

    /**
     * Every list strip gets the same listener instance, created on first call; the tapped strip is
     * identified by its actor name.
     */
    private void addListener(Group grp) {

        if(clickListener==null) {
            clickListener = new ClickListener() {

                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if(event!=null && event.getListenerActor()!=null) {
                        // The flag is cleared before the description is built, so a second tap
                        // during the slide-in is ignored.
                        if(isAppListShowing) {
                            isAppListShowing = false;
                            showDescription(event.getListenerActor());
                        }
                    }
                }
            };
        }

        grp.addListener(clickListener);
    }

    private ClickListener clickListener;

    /**
     * The panel is 88.56% of the height, ending where the header begins. It starts one width to
     * the right and slides to x = 0 while the list slides to -width and is removed.
     */
    private void showDescription(Actor sourceActor) {
        final String packageName = sourceActor.getName();
        final Group descriptionGroup = getDescription(packageName, getWidth(), (0.885643f) * getHeight());
        freeParentGroup.addActor(descriptionGroup);
        descriptionGroup.setPosition(getWidth(), 0*getHeight());

		//Rotate arrow
		if(backButton!=null){
			backButton.addAction(Actions.rotateBy(-180, swipeDuration));
		}

        descriptionGroup.addAction(Actions.sequence(Actions.moveTo(0, descriptionGroup.getY(), swipeDuration), new Action() {
            public boolean act(float arg0) {
                // The field is set only after the slide-in finishes. A back press during the slide
                // therefore takes the hide path in keyBackPressed.
                FreeCoinPopUp.this.descriptionGroup = descriptionGroup;
                isDescriptionShowing = true;
                return true;
            }
        }));

        // Removal detaches the list from the popup; keyBackPressed adds it back before sliding it
        // in.
        tableGroup.addAction(Actions.sequence(Actions.moveTo(-getWidth(), tableGroup.getY(), swipeDuration), Actions.removeActor()));
    }


    /**
     * Top-down layout: the app strip at 83.24% of the panel height, instructions from 60% to 82%,
     * an optional scrolling detail section from 10.84% to 50.84%, and the install button at the
     * bottom.
     */
    private Group getDescription(String packageName, float width, float height) {

        Group descriptionPanal = new Group();
        descriptionPanal.setSize(width, height);

        Image descriptionBg = new Image(CommonAssets.getFree_Bg());
        descriptionBg.setSize(width, height);
        descriptionPanal.addActor(descriptionBg);

        // This strip has no description line and no tap listener, so tapping it inside the panel
        // does nothing.
        Group grp = getActorForList(packageName, width, (0.17436f)*height, false, false, false);
        grp.setY((0.832375f)*height);
        descriptionPanal.addActor(grp);

        String text = "Detailed Instruction:"+"\n"
                +"1. Install by clicking on install button below."+"\n"
                +"2. Launch the installed App to earn your coins."+"\n"
                +"3. Your 2048 Block Puzzle coins will be added with in 5 minutes of receiving the confirmation."+"\n"
                +"4. Offer valid only for first installation only.";

        Label detailsInstruction = new Label(text, CommonAssets.getFreeDetailedInstructionsLabelStyle());
        detailsInstruction.setBounds((0.025f * width), (0.6f) * height, (0.95f * width), (0.22f) * height);
        detailsInstruction.setWrap(true);
        descriptionPanal.addActor(detailsInstruction);

        // The detail section is added only when the package's detailed instructions are non-null
        // and non-empty.
        if(getAppDetailInstruction(packageName)!=null && getAppDetailInstruction(packageName).length()>0) {

            descriptionPanal.addActor(getLabelActor("Description", 0f, (0.508398f)*height, width, height * 0.075f, CommonAssets.getFreeAppInstallStatusLabelStyle()));

            Group details = new Group();
            Label detailsInstructionText = new Label(getAppDetailInstruction(packageName), CommonAssets.getFreeDetailedInstructionsLabelStyle());
            detailsInstructionText.setWrap(true);

            // Measures the wrapped text at 95% of the width so the label gets its full height and
            // the scroll pane can scroll past the visible 40%.
            GlyphLayout layout = new GlyphLayout();
            layout.setText(CommonAssets.getFreeDetailedInstructionsLabelStyle().font, getAppDetailInstruction(packageName), CommonAssets.getFreeDetailedInstructionsLabelStyle().font.getColor(), (0.95f * width), Align.center, true);
            detailsInstructionText.setSize((0.95f * width), layout.height);

            details.addActor(detailsInstructionText);
            // The extra 2.5% of panel height leaves space under the last line of the text.
            details.setSize(detailsInstructionText.getWidth(), detailsInstructionText.getHeight() + (0.025f*height));

            Table scrollPanalText = new Table();
            scrollPanalText.add(details);

            ScrollPane scrollDetails = new ScrollPane(scrollPanalText);
            scrollDetails.setScrollingDisabled(true, false);
            scrollDetails.setScrollY((0.975f * width));

            Table scroll = new Table();
            scroll.setBounds(0,(0.108398f)*height, width, (0.4f)*height);
            scroll.setBackground(new TextureRegionDrawable(CommonAssets.getFree_Bg()));
            // This colour tints the reused background texture behind the detail text.
            scroll.setColor(new Color(0.87058824f, 0.99215686f, 0.98039216f, 1));
            scroll.add(scrollDetails);

            descriptionPanal.addActor(scroll);
        }

        // The button is centred horizontally: 34.79% + 30.42% / 2 = 50% of the width.
        Group installButtonGroup = getInstallButton(packageName, (0.347925f*width), (0.0235675f)*height, (0.30415f * width), (0.061263f)*height);
        descriptionPanal.addActor(installButtonGroup);
        installButtonGroup.addListener(new CustomClickListener() {

            boolean isClicked;

            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(event!=null && event.getListenerActor()!=null) {
                    // isClicked blocks repeat taps until the scheduled task has opened the store
                    // and cleared it, half a second later.
                    if(!isClicked) {
                        String packageName = null;
                        try {
                            // The button's actor name was set to the package name in
                            // getInstallButton, so it picks out the right entry in
                            // packageInformations.
                            packageName = event.getListenerActor().getName();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final PackageInformation packageInformation    = packageInformations.get(packageName);
                        final PlayStoreHelper storeHelper = game.getFreeBHelper().getPlayStoreHelper();
                        if(storeHelper!=null) {
                            try {
                                isClicked = true;
                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        storeHelper.redirectToAppStore(packageInformation);
                                                isClicked =false;
                                    }
                                }, 0.5f);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        });
        descriptionPanal.setName(String.valueOf(packageName));
        return descriptionPanal;
    }

    /**
     * The label reads OPEN when the package's installed status equals PackageInformation.INSTAL,
     * and INSTALL otherwise. The package must be in packageInformations, or the lookup fails with
     * a NullPointerException.
     */
    private Group getInstallButton(String packageName, float x, float y, float width, float height) {

        final Group bounds = new Group();
        bounds.setBounds(x,y,width,height);
        bounds.setOrigin(width*0.5f, height*0.5f);
        bounds.setOrigin(width*0.5f, height*0.5f);

        Image bg = new Image(CommonAssets.getFreeBlankButton());
        bg.setSize(width, height);
        bounds.addActor(bg);

        if(packageInformations.get(packageName).getDeviceInstallledStatus() == PackageInformation.INSTAL) {

            bounds.addActor(getLabelActor("OPEN", 0,0, width, height,CommonAssets.getFreeButtonLabelStyle()));

        }else {
            bounds.addActor(getLabelActor("INSTALL", 0, 0, width, height,CommonAssets.getFreeButtonLabelStyle()));
        }

        bounds.setName(String.valueOf(packageName));
        return bounds;
    }

    /**
     * Builds a label that is centred, wraps within its bounds and fills the given rectangle.
     */
    private Label getLabelActor(String text, float x, float y, float width, float height, Label.LabelStyle style) {
        Label label = new Label(text, style);
        label.setAlignment(Align.center);
        label.setWrap(true);
        label.setBounds(x, y, width, height);
        return label;
    }


    /**
     * Can return null when the package has no detailed instructions; getDescription checks for
     * null and empty before using it.
     */
    private String getAppDetailInstruction(String packageName) {
        return packageInformations.get(packageName).getDetailedInstructions();
    }

    /**
     * The helper fills the given Image with the package's icon region; the bounds are set
     * afterwards by this method.
     */
    private Actor getAppIconActor(String packageName, float x, float y, float width, float height) {
        Image appIcon = new Image();
        game.getFreeBHelper().getIconTextureRegion(packageInformations.get(packageName).getPackageName(), appIcon);
        appIcon.setBounds(x, y, width, height);
        return appIcon;
    }


    private String getValueDescription( String packageName) {
        return String.valueOf(packageInformations.get(packageName).getAmount());
    }

    private Actor getAppNameDescriptionActor(String packageName, float x, float y, float width, float height) {
        Label appNameText = new Label(packageInformations.get(packageName).getAppName(), CommonAssets.getFreeAppNameFontStyle());
        appNameText.setAlignment(Align.center);
        appNameText.setWrap(true);
        appNameText.setBounds(x, y, width, height);
        return appNameText;
    }


    /**
     * Appends the app size in parentheses only when it is present and under 5 characters. For
     * example, "3 MB" gives "Vendor (3 MB)", while "12.5 MB" is left off.
     */
    private Actor getVenderDescriptionActor(String packageName, float x, float y, float width, float height) {

        String venderName = packageInformations.get(packageName).getVendorName();
        if(packageInformations.get(packageName).getAppSize()!=null && packageInformations.get(packageName).getAppSize().length()<5) {
            venderName = venderName + " (" + packageInformations.get(packageName).getAppSize() + ")";
        }
        Label venderNameText = new Label(venderName, CommonAssets.getFreeVenderNameFontStyle());
        venderNameText.setAlignment(Align.center);
        venderNameText.setWrap(true);
        venderNameText.setBounds(x, y, width, height);
        return venderNameText;
    }


    /**
     * Banner strips show a generated line with the coin amount; other strips show the package's
     * own description.
     */
    private Actor getAppDescriptionActor(String packageName, float x, float y, float width, float height, boolean isBanner) {
        String text;
        if(isBanner) {
            text = "Download and launch this app to earn "+packageInformations.get(packageName).getAmount()+" 2048 Block Puzzle coins.";
        }else {
            text = packageInformations.get(packageName).getDescription();
        }
		Label descriptionText = new Label(text, CommonAssets.getFreeDescriptionFontStyle());
        descriptionText.setAlignment(Align.center);
        descriptionText.setWrap(true);
        descriptionText.setBounds(x, y, width, height);
        return descriptionText;
    }

    /**
     * Returns true when it is closing an open description, which the caller can treat as handled.
     * Otherwise it starts hiding the popup and returns whether it is still visible. That is false
     * only when hideWithAction could hide it immediately because it had no parent.
     */
    public boolean keyBackPressed() {
        if (isDescriptionShowing && descriptionGroup != null) {
            // The panel slides back out to the right. Fields and flags are reset only when the
            // slide ends, so strip taps stay blocked until the list is fully back.
            descriptionGroup.addAction(Actions.sequence(Actions.moveTo(getWidth(), descriptionGroup.getY(), swipeDuration), new Action() {
                public boolean act(float arg0) {
                    if (descriptionGroup != null) {
                        descriptionGroup.remove();
                        descriptionGroup = null;
                        isDescriptionShowing = false;
                        isAppListShowing = true;
                    }
                    return true;
                }
            }));

            //Normal arrow
            if(backButton!=null){
                backButton.addAction(Actions.rotateBy(180, swipeDuration));
            }

            // The list was removed at the end of showDescription. It is re-added at x = -width and
            // slid back to 0 over the same duration.
            freeParentGroup.addActor(tableGroup);
            tableGroup.addAction(Actions.moveTo(0, tableGroup.getY(), swipeDuration));
            return true;
        } else {
            hideWithAction();
            return isVisible();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (coinLabel != null) {
            coinLabel.setText(String.valueOf(CloudSynchronizer.getInstance().getInAppCoins()));
        }
    }


    /**
     * The popup starts one screen width to the right and slides to x = 0 over one second with a
     * pow5Out ease.
     */
    public void show(Group parentGroup) {
        clearActions();
        // That also drops a tutorial still waiting to come up, so it is queued again.
        if (tutorialGroup == null)
            showTutorial();
        if (!isVisible()) {
            this.setVisible(true);
        }
        // clearActions has already cancelled any hide animation, so this slide-in cannot be undone
        // by an earlier slide-out.
        setX(AppSettings.SCREEN_W);
        addAction(Actions.moveTo(0, 0, 1f, Interpolation.pow5Out));
        parentGroup.addActor(this);
    }

    /**
     * Slides right over 0.3 s, then hides through the override and detaches. A popup without a
     * parent never runs its actions, so in that case it is hidden at once through super, skipping
     * the override's ad and listener logic.
     */
    public void hideWithAction() {
        addAction(Actions.sequence(Actions.moveTo(AppSettings.SCREEN_W, 0, 0.3F), Actions.visible(false), Actions.removeActor()));
        if (getParent() == null && isVisible())
            super.setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Builds a standalone strip with the description line but without the list listener, for use
     * outside this list. A null name selects the first listed package. With an empty list, or if
     * building throws, the result is whatever group was assigned last, possibly empty.
     */
    public Group getFristTableStrip(String packageName) {
        Group group = new Group();

        //Get first for list if packageName is null
        try {
            if(packageName!=null) {
                group = getActorForList(packageName, getWidth(), (0.155440f)*getHeight(), true, false, false);
            }else if(game.getFreeBHelper().getPackageToShow().size()>0){
                packageName = game.getFreeBHelper().getPackageToShow().get(0).getPackageName();
                group = getActorForList(packageName, getWidth(), (0.155440f)*getHeight(), true, false, false);
            }
        }catch (Exception e) {}

        // The banner listener is attached even when no strip was built, and the group's name is
        // set to the given or chosen package name.
        addBannerListener(group, packageName);

        return group;
    }

    /**
     * Unlike the list listener, this one acts on release of the first pointer rather than on a
     * completed click. It opens the store for the package named by the touched strip.
     */
    private void addBannerListener(Group gaLaxyGroup, final String pkgName) {

        if(bannerClickListener==null) {
            bannerClickListener = new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    if (pointer == 0) {
                        game.getFreeBHelper().getPlayStoreHelper().redirectToAppStore(packageInformations.get(event.getListenerActor().getName()));
                    }
                }
            };
        }

        gaLaxyGroup.setName(pkgName);
        gaLaxyGroup.addListener(bannerClickListener);
    }

    /**
     * Only when the stored TOTAL_INSTALL value is 0. The overlay is built by a 1.5 s delayed
     * action on this popup, so show's clearActions or reLaunch's rebuild can cancel or re-queue
     * it.
     */
    private void showTutorial() {

        if(CloudSynchronizer.getInstance().fetchInt("TOTAL_INSTALL")==0) {
            addAction(Actions.sequence(Actions.delay(1.5f), new Action() {
                @Override
                public boolean act(float v) {
                    tutorialGroup = new Group();

                    Image bg = new Image(CommonAssets.getFree_Bg());
                    // The backdrop is twice the popup size and shifted back by half, so the 90%
                    // black layer extends beyond the popup on every side.
                    bg.setSize(getWidth() * 2, getHeight() * 2);
                    bg.setBounds(-getWidth() * 0.5f, -getHeight() * 0.5f, getWidth() * 2, getHeight() * 2);
                    bg.setColor(0, 0, 0, 0.9f);
                    tutorialGroup.addActor(bg);

                    String text = "Select any app & click on download button."+"\n"+"Install that app and launch to earn coins.";

                    if(game.getFreeBHelper().getPackageToShow().size()>0) {

                        // A sample strip for the first package, with a hand image bobbing up and
                        // down by 5% of the width every second to point at its coin badge area.
                        final Group appStrip = getActorForList(game.getFreeBHelper().getPackageToShow().get(0).getPackageName(), getWidth(), getHeight()* 0.155440f, true, true, false);
                        appStrip.setPosition(0, getHeight() * 0.725203f);

                        Image hand = new Image(CommonAssets.hand_cursorTexture);
                        hand.setBounds(getWidth() * 0.8f, -getHeight()*0.1f, getWidth() * 0.2f, getHeight()*0.15f);
                        hand.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, getWidth() * 0.05f, 1f), Actions.moveBy(0, -getWidth() * 0.05f, 1f))));
                        appStrip.addActor(hand);

                        tutorialGroup.addActor(appStrip);
                    }

                    tutorialGroup.addActor(getLabelActor(text, 0, 0.25f*getHeight(), getWidth(), 0.4f * getHeight(), CommonAssets.popUp72));

                    CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle(new TextureRegionDrawable(CommonAssets.freeAppTutorialUnchecked),
                        new TextureRegionDrawable(CommonAssets.freeAppTutorialChecked), CommonAssets.popUp24.font, Color.WHITE);

                    final CheckBox checkBox = new CheckBox("  Do not show me again", checkBoxStyle);
                    checkBox.addListener(new ClickListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Runs on touch-down, before the overlay's clicked handler sees the
                            // same gesture bubbling up, so that handler can tell a checkbox tap
                            // apart.
                            checkBoxTouch = true;
                            return super.touchDown(event, x, y, pointer, button);
                        }
                    });
                    checkBox.setBounds(0.25f * getWidth(), 0.15f*getHeight(), getWidth() * 0.5f, 0.1f * getHeight());
                    checkBox.setBackground(new TextureRegionDrawable(CommonAssets.getFreeBlankButton()));
                    tutorialGroup.addActor(checkBox);

                    tutorialGroup.addActor(getLabelActor("Tap to continue", 0, 0.05f*getHeight(), getWidth(), 0.09f * getHeight(), CommonAssets.popUp32));

                    FreeCoinPopUp.this.addActor(tutorialGroup);
                    // Starts fully transparent and fades in over 0.5 s.
                    tutorialGroup.getColor().a = 0;
                    tutorialGroup.addAction(Actions.alpha(1, 0.5f));

                    tutorialGroup.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);

                            // A tap anywhere else on the overlay saves TOTAL_INSTALL = 1 if the
                            // box is ticked, fades the overlay out over 0.5 s and removes it. A
                            // tap that began on the checkbox only clears the flag.
                            if(!checkBoxTouch) {
                                    if(checkBox.isChecked()) {
                                        CloudSynchronizer.getInstance().pushInt("TOTAL_INSTALL", 1);
                                    }
                                    event.getListenerActor().addAction(Actions.sequence(Actions.alpha(0,0.5f), Actions.visible(false), Actions.removeActor()));
                            }else {
                                checkBoxTouch = false;
                            }

                        }
                    });
                    return true;
                }
            }));

        }
    }

}
