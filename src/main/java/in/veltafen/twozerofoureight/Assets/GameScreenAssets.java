/*
 * Loads the game screen's fonts, atlas regions, standalone textures and frame animations into
 * public static fields, so any code can draw them once an instance has run loadImages or
 * loadAnimations. Nearly every image is looked up by region name in one TextureAtlas. The banner
 * and the jelly blast sheet are separate Texture files, and the fonts are BitmapFonts read from
 * .fnt files. dispose frees the atlas, those two textures and the fonts, then clears the atlas
 * reference. The fields stay null until loading runs, and they keep pointing at freed resources
 * after dispose.
 */
package in.veltafen.twozerofoureight.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.AnimationCreator;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.AssetsInterface;

/**
 * Every asset field is static, so the last loadImages call on any instance replaces what all
 * callers see.
 */
public class GameScreenAssets implements AssetsInterface {

	/**
	 * Set to .15 on every loadImages call; nothing in this class reads it.
	 */
	public static float anim_time;

	public static TextureAtlas objects;

	public static BitmapFont number_font60;


	public static TextureRegion titleStrip1, titleStrip2;

	/**
	 * Each grid size from eight by eight down to three by three has a big and a small font.
	 * Smaller grids get larger font files: threeByThreeBigFont reads arial_bold_120, while
	 * eightByEightBigFont reads arial_bold_48.
	 */
	public static BitmapFont eightByEightBigFont, eightByEightSmallFont,
			sevenBySevenBigFont, sevenBySecenSmallFont, sixBySixBigFont,
			sixBySixSmallFont, fiveByFiveBigFont, fiveByFiveSmallFont,
			fourByFourBigFont, fourByFourSmallFont, threeByThreeBigFont,
			threeByThreeSmallFont;

	public static TextureRegion balloon_float, stone, hole, gems, jelly, ice,
			banner_referToFriend, level_back, box, cage,
			jelly_double, jelly_tripple, popUpBlack_bg, transparentAnimationImage;

	public static TextureRegion BOMB_REAGIONS[];

	public static TextureRegion powerUp_Disable_Undo,
			powerUp_Disable_increaseBombTimer, powerUp_Disable_CageBreak,
			powerUp_Disable_singleBlockRemove, powerUp_Enable_Undo,
			powerUp_Enable_increaseBombTimer, powerUp_Enable_cageBreak,
			powerUp_Enable_singleBlockRemove, powerUp_highLighted_Undo,
			powerUp_highLighted_increaseBombTimer,
			powerUp_highLighted_CageBreak,
			powerUp_highLighted_singleBlockRemove;

	/**
	 * setFont points Timer_font and bomb_font at the same instance as number_font60, so they share
	 * its color and scale and are freed along with it.
	 */
	public static BitmapFont Timer_font, bomb_font, movesFont;

	public static BitmapFont heading_font;
	public static BitmapFont powerUp_font;
	public static TextureRegion star;

	public static TextureRegion undoButton, powerUppButton;

	public static BitmapFont result_font;

	public static TextureRegion feedbackToast_Bomb_Merge,
			feedbackToast_Jelly_Merge, feedbackToast_1st_Game_Lost_Moves_Over,
			feedbackToast_1st_Game_Lost_Bomb_Blast,
			feedbackToast_1st_Game_Lost_Grid_Filled,
			feedbackToast_3rd_Game_Lost, feedbackToast_2_Merges,
			feedbackToast_3_Merges, feedbackToast_Bomb_CountDown_3,
			feedbackToast_4_Merges, feedbackToast_2nd_Game_Lost_Moves_Over,
			feedbackToast_2nd_Game_Lost_Bomb_Blast,
			feedbackToast_2nd_Game_Lost_Grid_Filled, feedbackToast_1st_Game_Win,
			feedbackToast_2nd_Game_Win, feedbackToast_3rd_Game_Win,
			feedbackToast_70_percent_Grid_filled, feedbackToast_Moves_Warning_25,
			feedbackToast_Moves_Warning_10;

	public static TextureRegion dialog_box_arrow, dialog_box;

	/**
	 * Screen size in pixels, read once per loadImages call; nothing here refreshes it on resize.
	 */
	public static float Height;
	public static float Width;

	public static TextureRegion LODING_BACK;
	public static TextureRegion BLUE_BACK;

	public static TextureRegion movesCountBG;
	public static TextureRegion winTextImage;
	public static TextureRegion powerUp_strip_texture;

	public static TextureRegion PLUS;
	public static TextureRegion MINUS;
	public static TextureRegion MINUS_BLOCK;
	public static TextureRegion GLOW_BLOCK;

	public static TextureRegion fallingBlock_1;
	public static TextureRegion fallingBlock_2;
	public static TextureRegion fallingBlock_3;
	public static TextureRegion fallingBlock_4;

	public static TextureRegion blockBG;
	public static TextureRegion back0 , back1 , back2,back3 , back4 , back5 , back6,back7 , back8 , back9 , back10,back11;
	public static TextureRegion powerUpIcon;
	public static TextureRegion addMovesImage;

	public static Animation cageBlastAnimation;
	public static Animation bombBlastAnimation;
	public static Animation jellyBlastAnimation;

	/**
	 * Builds a new number_font60 and new grid fonts on each call. It then colors only
	 * number_font60, so the grid fonts keep their default color, and finally aliases the timer and
	 * bomb fonts to number_font60.
	 */
	public static void setFont(int size) {
		number_font60 = loadFont("fonts/BELGOTH60.fnt");
		loadGridFonts();
		number_font60.setColor(.015686275f, .15686275f, .23529412f, 1);
		Timer_font = number_font60;
		bomb_font = number_font60;
	}

	/**
	 * One file can back two fields, such as arial_bold_48 for eightByEightBigFont and
	 * sixBySixSmallFont. Each call still creates its own BitmapFont, so dispose frees each of them
	 * separately.
	 */
	private static void loadGridFonts() {
		eightByEightBigFont = loadFont("fonts/arial_bold_48.fnt");
		eightByEightSmallFont = loadFont("fonts/arial_bold_36.fnt");
		sevenBySevenBigFont = loadFont("fonts/arial_bold_55.fnt");
		sevenBySecenSmallFont = loadFont("fonts/arial_bold_42.fnt");
		sixBySixBigFont = loadFont("fonts/arial_bold_65.fnt");
		sixBySixSmallFont = loadFont("fonts/arial_bold_48.fnt");
		fiveByFiveBigFont = loadFont("fonts/arial_bold_72.fnt");
		fiveByFiveSmallFont = loadFont("fonts/arial_bold_54.fnt");
		fourByFourBigFont = loadFont("fonts/arial_bold_95.fnt");
		fourByFourSmallFont = loadFont("fonts/arial_bold_72.fnt");
		threeByThreeBigFont = loadFont("fonts/arial_bold_120.fnt");
		threeByThreeSmallFont = loadFont("fonts/arial_bold_95.fnt");

	}

	/**
	 * Reads an internal .fnt file and scales its glyph data by AppSettings.getWorldSizeRatio(); a
	 * ratio of 0.5 draws text at half the size the file defines. The fonts built in loadImages
	 * skip this scaling.
	 */
	private static BitmapFont loadFont(String fontPath) {
		BitmapFont orinalFont = new BitmapFont(Gdx.files.internal(fontPath));
		orinalFont.getData().setScale(AppSettings.getWorldSizeRatio());
		return orinalFont;
	}

	@Override
	public void loadImages() {
		setFont(0);
		System.out.println("Loading the game screen assets");
		Width = Gdx.graphics.getWidth();
		Height = Gdx.graphics.getHeight();

		anim_time = .15f;

		// Every findRegion call below looks up a region by name in this atlas. libGDX returns null
		// for a name the atlas lacks, so a wrong name only shows up when the field is used.
		objects = new TextureAtlas(Gdx.files.internal("2048/objects.atlas"));

		feedbackToast_1st_Game_Lost_Bomb_Blast = objects
				.findRegion("bomblose_text");
		feedbackToast_2nd_Game_Lost_Bomb_Blast = objects
				.findRegion("bomblose_text2");
		feedbackToast_1st_Game_Lost_Grid_Filled = objects
				.findRegion("gridlose_text");
		feedbackToast_2nd_Game_Lost_Grid_Filled = objects
				.findRegion("gridlose_text2");
		feedbackToast_1st_Game_Lost_Moves_Over = objects
				.findRegion("movelose_text");
		feedbackToast_2nd_Game_Lost_Moves_Over = objects
				.findRegion("movelose_text2");
		
		// The numbering is crossed: titleStrip1 takes target_strip-2 and titleStrip2 takes
		// target_strip-1.
		titleStrip1=objects.findRegion("target_strip-2");
		titleStrip2=objects.findRegion("target_strip-1");
		
		feedbackToast_Jelly_Merge = objects.findRegion("ice-removed");

		feedbackToast_2_Merges = objects.findRegion("combo");
		feedbackToast_3_Merges = objects.findRegion("triple-combo");
		feedbackToast_4_Merges = objects.findRegion("quadruple-combo");
		feedbackToast_Bomb_Merge = objects.findRegion("bomb-defuse");
		feedbackToast_Bomb_CountDown_3 = objects
				.findRegion("explosion-coming");
		feedbackToast_3rd_Game_Lost = objects.findRegion("losetext-3");
		feedbackToast_1st_Game_Win = objects.findRegion("youwin_text");
		feedbackToast_2nd_Game_Win = objects.findRegion("youwin_text2");
		feedbackToast_3rd_Game_Win = objects.findRegion("youwin_text3");
		feedbackToast_70_percent_Grid_filled = objects
				.findRegion("crowded");
		feedbackToast_Moves_Warning_25 = objects
				.findRegion("move-warning-25");
		feedbackToast_Moves_Warning_10 = objects
				.findRegion("move-warning-10");
	
		blockBG=objects.findRegion("block_bg");
		back0 = objects.findRegion("block0");
		back1 = objects.findRegion("block1");
		back2 = objects.findRegion("block2");
		back3 = objects.findRegion("block3");
		back4 = objects.findRegion("block4");
		back5 = objects.findRegion("block5");
		back6 = objects.findRegion("block6");
		back7 = objects.findRegion("block7");
		back8 = objects.findRegion("block8");
		back9 = objects.findRegion("block9");
		back10 = objects.findRegion("block10");
		back11 = objects.findRegion("block11");
		// Takes the same region as fallingBlock_1 further down.
		balloon_float = objects.findRegion("falling_block1");
		movesCountBG = objects.findRegion("moves_count_bg");
		
		powerUppButton= objects.findRegion("powerblock_remover");
		undoButton = objects.findRegion("powerup_undo");

		movesCountBG = objects.findRegion("moves_count_bg");

		powerUpIcon = objects.findRegion("powerup_icon");
		addMovesImage = objects.findRegion("get_move");
		dialog_box = objects.findRegion("dialog_box1");
		dialog_box_arrow  = objects.findRegion("dialog_box2");
		
		// Built from its own Texture rather than from the atlas, so disposing the atlas does not
		// free it; dispose frees it through getTexture().
		banner_referToFriend = new TextureRegion(new Texture(
				"2048/banner.png"));

		star = objects.findRegion("block_star");
		stone = objects.findRegion("stone");
		hole = objects.findRegion("black_hole");
		jelly = objects.findRegion("jelly_single");
		jelly_double = objects.findRegion("jelly_double");
		jelly_tripple = objects.findRegion("jelly_tripple");
		powerUp_count_display = objects.findRegion("powerup_no");
		powerUp_strip_texture = objects.findRegion("powerup_strip");

		powerUp_Enable_Undo = objects.findRegion("power_undo_enable");
		powerUp_Enable_increaseBombTimer = objects
				.findRegion("power_bomb_timer_enable");
		powerUp_Enable_cageBreak = objects.findRegion("power_cage_enable");
		powerUp_Enable_singleBlockRemove = objects
				.findRegion("power_block_remove_enable");

		powerUp_Disable_Undo = objects.findRegion("power_undo_disable");
		powerUp_Disable_increaseBombTimer = objects
				.findRegion("power_bomb_timer_disable");
		powerUp_Disable_CageBreak = objects.findRegion("power_cage_disable");
		powerUp_Disable_singleBlockRemove = objects
				.findRegion("power_block_remove_disable");

		powerUp_highLighted_Undo = objects.findRegion("power_undo_high");
		powerUp_highLighted_increaseBombTimer = objects
				.findRegion("power_bomb_timer_high");
		powerUp_highLighted_CageBreak = objects.findRegion("power_cage_high");
		powerUp_highLighted_singleBlockRemove = objects
				.findRegion("power_block_remove_high");

		PLUS = objects.findRegion("plus");
		MINUS = objects.findRegion("minus");
		MINUS_BLOCK = objects.findRegion("minus_block");

		GLOW_BLOCK = objects.findRegion("block_selection");
		BOMB_REAGIONS = new TextureRegion[] { objects.findRegion("bomb1"),
				objects.findRegion("bomb2") };
		
		level_back = objects.findRegion("level-back");

		fallingBlock_1 = objects.findRegion("falling_block1");
		fallingBlock_2 = objects.findRegion("falling_block2");
		fallingBlock_3 = objects.findRegion("falling_block3");
		fallingBlock_4 = objects.findRegion("falling_block4");

		
		popUpBlack_bg = objects.findRegion("popup_bg");
		ice = objects.findRegion("ice");
		box = objects.findRegion("box");
		cage = objects.findRegion("cage");
		gems = objects.findRegion("wood");

		// Built directly, without loadFont's world-size scaling. result_font and movesFont read
		// the same file but are separate instances, each disposed on its own.
		result_font = new BitmapFont(Gdx.files.internal("2048/whitefont.fnt"),
				false);
		movesFont = new BitmapFont(Gdx.files.internal("2048/whitefont.fnt"),
				false);
		tipFont = new BitmapFont(Gdx.files.internal("2048/tipfont.fnt"), false);
		heading_font = new BitmapFont(Gdx.files.internal("2048/headingfont.fnt"),
				false);
		powerUp_font = new BitmapFont(
				Gdx.files.internal("fonts/power_up_font.fnt"), false);

		
		transparentAnimationImage = objects.findRegion("transparent_animation");
		bombBlastAnimation = AnimationCreator.getAnimationFromSingleTexture(objects, "bomb_blast_animation", 4, .15f);
		cageBlastAnimation = AnimationCreator.getAnimationFromSingleTexture(objects, "cage_break_animation", 6, .05f);
		loadJellyBlastAnimation();
	}

	/**
	 * Cuts one sprite sheet into a 5 by 2 grid of equal frames and plays them in reading order.
	 */
	private void loadJellyBlastAnimation() {
		int frame_cols=5, frame_rows=2; //Modify col and rows 
		Texture jellySprite=new Texture("2048/ice_blast_animation.png");
		// Integer division sets the frame size: a 1000 by 400 sheet gives 200 by 200 frames. Any
		// pixels left over when a side is not divisible are dropped.
		TextureRegion[][] tr = TextureRegion.split(jellySprite, jellySprite.getWidth()/frame_cols, jellySprite.getHeight()/frame_rows); //texturesheet size/frames
		TextureRegion[] blastFrames=new TextureRegion[frame_cols*frame_rows];
		int index=0;
		// Copies row by row, so the top row fills indices 0 to 4 and the bottom row fills 5 to 9,
		// and the flat array plays left to right, top to bottom.
		for (int i = 0; i < frame_rows; i++)
			for (int j = 0; j < frame_cols; j++)
				blastFrames[index++] = tr[i][j];
		// Each of the 10 frames lasts .05 seconds, so one pass takes 0.5 seconds. All frames share
		// jellySprite's Texture.
		jellyBlastAnimation = new Animation(.05f, blastFrames ); //frame time
		
	}

	@Override
	public void loadFont() {
		// No font loading is there
	}

	@Override
	public void loadSound() {
		// No sound is there
	}

	/**
	 * Releases the atlas, the textures loaded on their own and the fonts. Setting the atlas to
	 * null makes a second dispose call do nothing.
	 */
	@Override
	public void dispose() {
		if (objects != null) {
			objects.dispose();
			// The banner and the jelly sheet live outside the atlas, so they need their own
			// dispose calls. Every jelly frame shares one Texture, so freeing the first frame's
			// texture frees the whole sheet.
			banner_referToFriend.getTexture().dispose();
			((TextureRegion) jellyBlastAnimation.getKeyFrames()[0]).getTexture().dispose();
			// Timer_font and bomb_font are left out because they are the number_font60 instance;
			// listing them would dispose that font again.
			for (BitmapFont font : new BitmapFont[] { number_font60, eightByEightBigFont, eightByEightSmallFont,
					sevenBySevenBigFont, sevenBySecenSmallFont, sixBySixBigFont, sixBySixSmallFont, fiveByFiveBigFont,
					fiveByFiveSmallFont, fourByFourBigFont, fourByFourSmallFont, threeByThreeBigFont,
					threeByThreeSmallFont, result_font, movesFont, tipFont, heading_font, powerUp_font })
				font.dispose();
		}
		objects = null;
	}

	/**
	 * Only declares constants; nothing in this class reads them.
	 */
	public enum Target_Type {
		NORMAL, CLEAR_ICE, GEMS, CAGE, CLRAR_GEMS, JELLY, CLEAR_STARS
	}

	/**
	 * Filled in loadImages like the fields declared above.
	 */
	public static TextureRegion powerUp_count_display;
	public static BitmapFont tipFont;

	@Override
	public void loadAnimations() {
		// Delegates to loadImages, which loads fonts, images and animations together. Calling both
		// this and loadImages builds every asset twice, and the second set replaces the first in
		// the static fields.
		loadImages();
		
	}

}
