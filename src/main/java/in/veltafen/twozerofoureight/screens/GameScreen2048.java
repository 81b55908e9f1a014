/*
 * Runs one level of a sliding-number puzzle on a libGDX stage, with the HUD, power-up strip,
 * tutorials and end-of-level flow built around a GameController and its GameBoard view. show()
 * builds the actors in draw order, creates the controller and board, and sends input through a
 * multiplexer that gives events to a swipe detector before the stage. A swipe is taken only while
 * the controller is in state_normal with no power-up armed. It saves the move, sets
 * state_transition and has the board shift; action() then refreshes the counters, spawns a tile
 * and runs checkForGameWinLoose, which returns the state to normal or starts the win, loss or
 * extra-moves flow. Power-up buttons read and spend item counts in VirtualStore, and win and loss
 * counts kept in Preferences decide when tips and coupon prompts appear.
 */
package in.veltafen.twozerofoureight.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.coupons.system.popup.JustTextPopup;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.inappnew.InAppPopupMangerNew;
import in.veltafen.screens.SpiceGameScreen;
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.listener.SimpleDirectionGestureDetector;
import in.veltafen.twozerofoureight.model.Constants;
import in.veltafen.twozerofoureight.model.GameController;
import in.veltafen.twozerofoureight.model.NumberFieldObject;
import in.veltafen.twozerofoureight.popUps.MoreMovesPopUp;
import in.veltafen.twozerofoureight.powerUps.PowerUpButton;
import in.veltafen.twozerofoureight.utils.PrintLOG;
import in.veltafen.twozerofoureight.utils.SoundUtils;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.utils.SpiceTimeUtils;
import in.veltafen.utils.SpiceUtils;

import ins.veltafen.twozerofoureight.fileOperations.FileReaderAndWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameScreen2048 extends SpiceGameScreen implements ScreenHandle {

	private Image back_ground;
	private GameController controller;
	private int r, c;
	/**
	 * Set to true the first time action() handles a shifted board. Until then a tap on the undo
	 * power-up does nothing.
	 */
	private boolean isSwipedOnce;
	/**
	 * Latches the end of the level. checkForGameWinLoose starts the win or loss sequence only
	 * while this is false, and both end paths set it, so the end animations and the end() call are
	 * started once per screen.
	 */
	private Boolean isGameover = false;
	private GameBoard board;
	private InputMultiplexer multiPlexer;
	/**
	 * directional is the swipe detector built in show() and placed ahead of the stage in the input
	 * multiplexer. touchDown only holds a reference to the stage.
	 */
	private InputProcessor touchDown, directional;

	private InputProcessor powerUpInputProcessor;
	private Random random;
	/**
	 * target and score are headings at 85 percent of screen height. target_text and score_text
	 * hold their values at 78 percent: the target comes from the controller once, and the score is
	 * rewritten after each processed move.
	 */
	Label target, score, target_text, score_text, result, final_score, restart,
			next;

	/**
	 * Remaining-moves readout drawn over the moves background. refreshMovesText sets its text, and
	 * the low-moves blink changes its font colour.
	 */
	Text movesCount;

	private Group freeCoinBanner, referFriendBanner;

	/**
	 * msg holds the level message and msgTip the tip line. playTip2 slides them across the top
	 * strip in turn, and the close button stops that loop.
	 */
	Text msg, msgTip;

	/**
	 * Item name of the power-up button last chosen with a positive count. powerUpsDone uses it to
	 * find the button, record the tutorial flag and spend one item, and
	 * performOperationsAfterPowerUpsDone checks it for the block-remove follow-up.
	 */
	private String currentInAppItemNameSelected;

	/**
	 * Full-screen tutorial image, created only on the tutorial levels listed in show(). It stays
	 * null on every other level, and show() adds it to the stage only when it is not null.
	 */
	private EmptyAbstractActorLight tutorialImage;

	private float finalX, finalY, initX, initY;

	/**
	 * Level being played. It selects the controller's level data, the tutorial image, the
	 * per-level loss key in preferences and the coupon check.
	 */
	private int currentLevelNumber;

	/**
	 * powerUpButtons and powerUpCountCheck are filled in the same loop in addScroll, so entry i of
	 * the text list shows the store count for button i. refreshPowerUpsTextCheck depends on that
	 * pairing.
	 */
	private ArrayList<PowerUpButton> powerUpButtons;
	private ArrayList<Text> powerUpCountCheck;
	private Group powerUpGroup;
	/**
	 * Icon that slides the power-up strip into view. It is hidden while the strip is out, and
	 * hidePowerUpGroup shows it again once the strip has slid away.
	 */
	private EmptyAbstractActorLight powerUpsHidingButton;
	/**
	 * Starts true because addScroll parks the strip one stage width off to the left.
	 */
	private boolean ispowerUpGroupHidden = true;
	/**
	 * The extra-moves offer is made at most once per screen. When moves run out a second time,
	 * checkForGameWinLoose goes straight to the loss.
	 */
	private boolean isMoreMovesPopUpShown = false;
	/**
	 * Current extra-moves popup. It is null until the first offer, and render checks for that
	 * before refreshing its coin text.
	 */
	private MoreMovesPopUp popUp;
	private boolean isReferBannerFriendShown;
	/**
	 * Flipped by each press or release step of the tutorial hand, so the cursor swaps between its
	 * two textures.
	 */
	private boolean isHandCurSorClicked = false;
	private int Itemcount = 90;

	SpiceGame game;
	/**
	 * One-shot latches for the low-moves warnings in refreshMovesText, so each warning plays at
	 * most once per screen.
	 */
	private boolean movesWarning_10_percent, movesWarning_25_percent,
			movesWarning_10Moves;

	private ArrayList<SmartModel> backgroundBalloons;
	private SmartModel inAppButton;
	/**
	 * Records which grid-fill band was last reported. Entering one band clears the other two, so a
	 * band can report again after the fill level leaves it and comes back.
	 */
	private boolean isFeedBackToast70Shown, isFeedBackToast80Shown,
			isFeedBackToast90Shown;
	/**
	 * Local preferences holding the per-level loss counts, the win and loss streak entries and the
	 * power-up tutorial flags. Every method here that writes to it flushes afterwards.
	 */
	private Preferences pref;

	public GameScreen2048(SpiceGame game, String gameScreenName, int level) {

		super(game, gameScreenName, level);
		this.game = game;
		this.currentLevelNumber = level;

		pref = Gdx.app.getPreferences("preferences");

		// The captions the base screen uses for sharing and for its high-score popup include the
		// level number. For level 7 the popup text reads " Crossed Level 7 in Least moves".
		setHighestScoreBeatenFBWallPostCaption("Crossed Level " + level
				+ " in Least moves");
		setHighestScoreFBWallPostDescription("https://play.google.com/store/apps/details?id=com.example.puzzleapp");
		setHighestScorePopUpAchievedHighestScoreText(" Crossed Level " + level
				+ " in Least moves");

		// grant the initial coins only once per user
		String initialCoinsFlag = CloudSynchronizer.getInstance().fetch(
				"InitialCoinsToUsers");
		// A null fetch means the flag was never stored, and any value other than YES is treated
		// the same way. The flag is pushed before the 100 coins are added and the grant is
		// recorded.
		if (initialCoinsFlag == null || !initialCoinsFlag.equals("YES")) {
			CloudSynchronizer.getInstance().push("InitialCoinsToUsers", "YES");
			CloudSynchronizer.getInstance().addInappCoins(100);
			// Records the grant with today's date, the amount as text and a type code of 1. The
			// extra-moves purchase records its spend with 0.
			AddTranscationHistory.addItem(SpiceTimeUtils.getDateYYYYMMDD(),
					"100", "Default Coins ", 1);
		}

		// Runs on every construction of the screen, writing before reading.
		FileReaderAndWriter.SaveText();
		FileReaderAndWriter.ReadFile();

	}

	public int getCurrentLevelNumber() {

		return currentLevelNumber;
	}

	public void setCurrentLevelNumber(int currentLevelNumber) {
		this.currentLevelNumber = currentLevelNumber;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public int getC() {
		return c;
	}

	public void setC(int c) {
		this.c = c;
	}

	// *************************** screen cycle funtions *******************//

	@Override
	public void render(float delta) {
		// Logs any frame that takes longer than a tenth of a second, together with its delta.
		if (delta > 0.1) {
			PrintLOG.log("render delta" + delta + "\n\n");
		}
		// Both refreshes run every frame before the stage draws. Item counts bought through the
		// in-app popups, and the coin balance in an open extra-moves popup, therefore update
		// without a separate callback.
		refreshPowerUpsTextCheck();
		refreshMovePopUpText();
		super.render(delta);

	}

	/**
	 * Layout is computed once in show() from the GameScreenAssets sizes, and a resize does not
	 * recompute it.
	 */
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		super.show();

		// ************************** declare text and labels *********************
		Label.LabelStyle ls = new Label.LabelStyle();
		// result_font is used for the number values and heading_font for the two headings.
		ls.font = GameScreenAssets.result_font;

		Label.LabelStyle heading = new Label.LabelStyle();
		heading.font = GameScreenAssets.heading_font;

		target = new Label("Target", heading);
		score = new Label("Score", heading);

		target.setY(GameScreenAssets.Height * 0.85f);
		score.setY(GameScreenAssets.Height * 0.85f);

		// Centres each heading in its half of the screen: x = (W/2 − w)/2. With W = 720 and a
		// label 100 wide, Target sits at 130 and Score at 360 + 130 = 490. Score uses Target's
		// width, so both are placed as if they were the same width.
		target.setX((GameScreenAssets.Width / 2 - target.getWidth()) / 2);
		score.setX(GameScreenAssets.Width / 2
				+ ((GameScreenAssets.Width / 2 - target.getWidth()) / 2));

		target_text = new Label("0", ls);
		score_text = new Label("0", ls);

		// Places the value labels with the same half-width centring as the headings.
		alignScoreAndTarget();

		target_text.setY(GameScreenAssets.Height * 0.78f);
		score_text.setY(GameScreenAssets.Height * 0.78f);

		target.setAlignment(Align.center);
		score.setAlignment(Align.center);

		target_text.setAlignment(Align.center);
		score_text.setAlignment(Align.center);

		// result_font is a shared static font. Its colour is saved, switched to white while msg is
		// created, and put back once the controller is set up, so other users of the font keep
		// their colour.
		Color fontColor = GameScreenAssets.result_font.getColor();

		GameScreenAssets.result_font.setColor(Color.WHITE);

		msg = new Text(GameScreenAssets.result_font, GameScreenAssets.Width,
				GameScreenAssets.Height * 10.f / 100.f, true);

		// msg starts at the left edge and msgTip just past the right edge. The setBounds calls
		// below then set both to x = 0, full width and a tenth of the height; playTip2 moves
		// msgTip back off to the right.
		msg.setPosition(0, GameScreenAssets.Height * 92.f / 100.f);
		msgTip = new Text(GameScreenAssets.tipFont, GameScreenAssets.Width,
				GameScreenAssets.Height * 10.f / 100.f, true);

		msgTip.setPosition(GameScreenAssets.Width * 1, GameScreenAssets.Height
				* 96.f / 100.f);

		msg.setBounds(0, GameScreenAssets.Height * 92 / 100,
				GameScreenAssets.Width, GameScreenAssets.Height * 10 / 100);
		msgTip.setBounds(0, GameScreenAssets.Height * 96 / 100,
				GameScreenAssets.Width, GameScreenAssets.Height * 10 / 100);

		msg.setScale(AppSettings.getWorldSizeRatio());
		// The controller must be initialised before the GameBoard is built from it. It is given
		// the board as its UI player only afterwards, and from then on the two refer to each
		// other.
		controller = new GameController(currentLevelNumber);
		controller.initializeGame();
		setPuzzleIdentifier(controller.getLevelIdentifier());

		board = new GameBoard(controller, this);

		controller.setUiPlayer(board);

		// The target is fixed for the level; only score_text changes during play.
		target_text.setText("" + controller.getTargetScore());

		msg.setText(controller.getMessage());

		GameScreenAssets.result_font.setColor(fontColor);

		Text tapToContinueText = new Text(GameScreenAssets.result_font,
				getStage().getWidth(), getStage().getHeight() * 0.1f, true);
		tapToContinueText.setSize(getStage().getWidth(),
				getStage().getHeight() * 0.1f);
		tapToContinueText.setPosition(0f, getStage().getHeight() * 0.1f);
		tapToContinueText.setText("Tap To Continue");

		// Levels 1, 5, 28, 34 and 51 each get a full-screen tutorial picture and a "Tap To
		// Continue" line, chosen by the level number in the branches below.
		if (currentLevelNumber == 1 || currentLevelNumber == 5
				|| currentLevelNumber == 28 || currentLevelNumber == 34
				|| currentLevelNumber == 51) {

			if (currentLevelNumber == 1) {
				tutorialImage = new EmptyAbstractActorLight(Gdx.graphics
						.getWidth(), Gdx.graphics.getHeight(), true);
				tutorialImage.setTextureRegion(new TextureRegion(new Texture(
						"tutorials/tuts_merge.jpg")), true);
			} else if (currentLevelNumber == 5) {
				tutorialImage = new EmptyAbstractActorLight(Gdx.graphics
						.getWidth(), Gdx.graphics.getHeight(), true);
				tutorialImage.setTextureRegion(new TextureRegion(new Texture(
						"tutorials/tuts_jelly.jpg")), true);
			} else if (currentLevelNumber == 28) {
				tutorialImage = new EmptyAbstractActorLight(Gdx.graphics
						.getWidth(), Gdx.graphics.getHeight(), true);
				tutorialImage.setTextureRegion(new TextureRegion(new Texture(
						"tutorials/tuts_cage.jpg")), true);
			} else if (currentLevelNumber == 34) {
				tutorialImage = new EmptyAbstractActorLight(Gdx.graphics
						.getWidth(), Gdx.graphics.getHeight(), true);
				tutorialImage.setTextureRegion(new TextureRegion(new Texture(
						"tutorials/tuts_bomb.jpg")), true);
			} else if (currentLevelNumber == 51) {
				tutorialImage = new EmptyAbstractActorLight(Gdx.graphics
						.getWidth(), Gdx.graphics.getHeight(), true);
				tutorialImage.setTextureRegion(new TextureRegion(new Texture(
						"tutorials/tuts_double_jelly.jpg")), true);
			}

			// The first touch on the picture removes both the picture and the tap line, which
			// uncovers the board.
			tutorialImage.addListener(new ActorGestureListener() {
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					tutorialImage.remove();
					tapToContinueText.remove();

					super.touchDown(event, x, y, pointer, button);

				};
			});
			// Sized from the window's pixel size (Gdx.graphics), not from the stage or
			// GameScreenAssets.
			tutorialImage.setPosition(0f, 0f);
			tutorialImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		// Full-screen backdrop built from the home-screen texture. It is the first actor added, so
		// it is drawn behind everything else.
		EmptyAbstractActorLight background = new EmptyAbstractActorLight(
				GameScreenAssets.Width, GameScreenAssets.Height, true);

		background.setSize(GameScreenAssets.Width, GameScreenAssets.Height);
		background.setPosition(0, 0);

		background.setTextureRegion(CommonAssets.homescreenBG, true);

		// Stage draw order follows add order: background, moves counter, board, lower title strip,
		// msg and msgTip, upper title strip, close button, power-up strip, then any tutorial. The
		// upper strip therefore covers the sliding texts, and the tutorial covers the whole
		// screen.
		getStage().addActor(background);
		addMovesCountBG();
		getStage().addActor(board);
		EmptyAbstractActorLight titleStrip1 = new EmptyAbstractActorLight(
				GameScreenAssets.titleStrip1.getRegionWidth(),
				GameScreenAssets.titleStrip1.getRegionHeight(), true);

		titleStrip1.setTextureRegion(GameScreenAssets.titleStrip1, true);
		// The upper strip sits at 97 percent of the height and the lower one at 82 percent with 15
		// percent height, framing the message area at 92 to 96 percent.
		titleStrip1.setPosition(0, GameScreenAssets.Height * 0.97f);
		titleStrip1.setSize(Gdx.graphics.getWidth(),
				GameScreenAssets.titleStrip1.getRegionHeight());

		EmptyAbstractActorLight titleStrip2 = new EmptyAbstractActorLight(
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.15f, true);

		titleStrip2.setTextureRegion(GameScreenAssets.titleStrip2, true);
		titleStrip2.setPosition(0, Gdx.graphics.getHeight() * 0.82f);
		titleStrip2.setSize(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight() * 0.15f);

		// Close button at 90 percent of the width and 95 percent of the height. It cancels the tip
		// loop.
		final SmartModel crossButton = SpiceGraphicsUtils
				.getSmartImage(CommonAssets.closeButtonTexture);

		crossButton.setPosition(getStage().getWidth() * 0.9f, getStage()
				.getHeight() * 0.95f);

		// On release, the tip loop is cleared, msg is put back at the left edge, msgTip is parked
		// at the right edge at msg's height, and the button removes itself. The tip loop cannot be
		// restarted from this screen.
		crossButton.addListener(new ActorGestureListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				msg.clearActions();
				msgTip.clearActions();
				msg.setPosition(0, msg.getY());
				msgTip.setPosition(GameScreenAssets.Width, msg.getY());
				crossButton.remove();
				super.touchUp(event, x, y, pointer, button);

			};
		});

		getStage().addActor(titleStrip2);
		getStage().addActor(msg);
		getStage().addActor(msgTip);
		getStage().addActor(titleStrip1);
		getStage().addActor(crossButton);
		// addScroll needs the controller for the bomb and cage checks. The board listener is
		// attached after the board is on the stage.
		addScroll();
		addTouchListnerOnBoard();
		// A tip is shown only if the level has one and the stored loss count for this level has
		// reached Constants.Loose_Counts_For_Tip.
		if (controller.containsTip() && checkPrefrencesToShowTipForCurrentLevel())
			playTip2();
		// Added last so the tutorial is drawn on top of every other actor.
		if (tutorialImage != null) {
			getStage().addActor(tutorialImage);

			getStage().addActor(tapToContinueText);

		}

		// **************************** touch listener of the board ****************//
		touchDown = getStage();
		directional = new SimpleDirectionGestureDetector(
				new SimpleDirectionGestureDetector.DirectionListener() {

					@Override
					public void onUp() {

						// The four direction handlers are the same apart from the shift they call.
						// Comparing ordinals is the same as comparing the enum values: swipes
						// count only in state_normal and only while no power-up is waiting for a
						// board tap.
						if (controller.getGameState().ordinal() == Constants.GameState.state_normal
								.ordinal()
								&& controller.powerUpMode.ordinal() != Constants.PowerUpMode.Activated
										.ordinal()) {
							// The move is saved before the state changes. Setting state_transition
							// makes later swipes fail the check above until checkForGameWinLoose
							// sets the state back to normal.
							controller.saveCurrentMove();
							controller
									.setGameState(Constants.GameState.state_transition);
							// Slides an open power-up strip away after 1.5 s. If the strip is
							// already hidden this does nothing.
							hidePowerUpGroup(1.5f);
							board.shiftGameBoardUp();

							if (game.isSoundEnabled()) {
								SoundUtils.getInstance().playSwapSound();
							}
						}

					}

					@Override
					public void onRight() {

						if (controller.getGameState().ordinal() == Constants.GameState.state_normal
								.ordinal()
								&& controller.powerUpMode.ordinal() != Constants.PowerUpMode.Activated
										.ordinal()) {
							controller.saveCurrentMove();
							controller
									.setGameState(Constants.GameState.state_transition);
							hidePowerUpGroup(1.5f);
							board.shiftGameBoardRight();

							if (game.isSoundEnabled()) {
								SoundUtils.getInstance().playSwapSound();
							}
						}

					}

					@Override
					public void onLeft() {

						if (controller.getGameState().ordinal() == Constants.GameState.state_normal
								.ordinal()
								&& controller.powerUpMode.ordinal() != Constants.PowerUpMode.Activated
										.ordinal()) {
							controller.saveCurrentMove();
							controller
									.setGameState(Constants.GameState.state_transition);
							hidePowerUpGroup(1.5f);
							board.shiftGameBoardLeft();

							if (game.isSoundEnabled()) {
								SoundUtils.getInstance().playSwapSound();
							}
						}

					}

					@Override
					public void onDown() {

						if (controller.getGameState().ordinal() == Constants.GameState.state_normal
								.ordinal()
								&& controller.powerUpMode.ordinal() != Constants.PowerUpMode.Activated
										.ordinal()) {
							controller.saveCurrentMove();
							controller
									.setGameState(Constants.GameState.state_transition);
							hidePowerUpGroup(1.5f);
							board.shiftGameBoardDown();

							if (game.isSoundEnabled()) {
								SoundUtils.getInstance().playSwapSound();
							}
						}

					}
				});
		// *********** Back Button *******************//
		addBackButton();

		// The swipe detector receives each event first and the stage second, so board, button and
		// popup listeners still get the touches the detector passes on.
		Gdx.input.setInputProcessor(new InputMultiplexer(directional,
				getStage()));

	}

	/**
	 * Win and loss backdrop. A dark full-screen layer is laid over the board, and six block images
	 * fall from the top edge in an endless loop.
	 */
	private void playBlockFallingAnimation() {
		PrintLOG.logThis("play Block Falling Animation");
		EmptyAbstractActorLight BlackBg = new EmptyAbstractActorLight(
				GameScreenAssets.Width, GameScreenAssets.Height, true);

		BlackBg.setSize(GameScreenAssets.Width, GameScreenAssets.Height);
		BlackBg.setPosition(0, 0);

		BlackBg.setTextureRegion(GameScreenAssets.popUpBlack_bg, true);

		getStage().addActor(BlackBg);

		// The arrays line up by index: block i uses posX[i], falls for moveTime[i] seconds, is
		// sizeWidth[i] square and shows region[i].
		float[] posX = { 0, GameScreenAssets.Width * 0.25f,
				GameScreenAssets.Width * 0.4f, GameScreenAssets.Width * 0.55f,
				GameScreenAssets.Width * 0.7f, GameScreenAssets.Width * 0.85f };
		float[] moveTime = { 3.5f, 3.8f, 4f, 4.2f, 4.5f, 5f };
		float[] sizeWidth = { getStage().getWidth() * 0.10f,
				getStage().getWidth() * 0.09f, getStage().getWidth() * 0.08f,
				getStage().getWidth() * 0.11f, getStage().getWidth() * 0.07f,
				getStage().getWidth() * 0.12f };

		Random rand = new Random();
		TextureRegion[] region = { GameScreenAssets.fallingBlock_1,
				GameScreenAssets.fallingBlock_4, GameScreenAssets.fallingBlock_3,
				GameScreenAssets.fallingBlock_1, GameScreenAssets.fallingBlock_2,
				GameScreenAssets.fallingBlock_4 };

		for (int i = 0; i < 6; i++) {

			Group NumberFieldGroup = new Group();
			NumberFieldGroup.setSize(sizeWidth[i], sizeWidth[i]);

			NumberFieldGroup.setPosition(posX[i], GameScreenAssets.Height);

			final EmptyAbstractActorLight image = new EmptyAbstractActorLight(
					sizeWidth[i], sizeWidth[i], true);
			
			image.setTextureRegion(region[i], true);
			
			image.setPosition(posX[i], GameScreenAssets.Height);
			image.setSize(sizeWidth[i], sizeWidth[i]);
			
			NumberFieldGroup.addActor(image);
			getStage().addActor(image);
			final int count = i;
			// nextFloat() is in [0, 1), so the angle is in [−30, 30) degrees; a draw of 0.75 gives
			// 15 degrees. rotateBy without a duration turns the block at once at the end of each
			// fall, so the turns add up cycle after cycle.
			final float randomRotation = rand.nextFloat() * (60) + (-30);

			Action resetAction = new Action() {

				@Override
				public boolean act(float delta) {

					// Each cycle restarts at 1.2 times the screen height, while the first fall
					// starts at the screen height.
					image.setPosition(posX[count], GameScreenAssets.Height * 1.2f);

					return true;
				}
			};
			// Loops forever: fall to y = −100 over the block's time, turn, then jump back above
			// the screen.
			image.addAction(Actions.forever(Actions.sequence(Actions.moveTo(
					posX[i], -100, moveTime[i]), Actions.rotateBy(randomRotation),
					resetAction)));
		}

	}

	/**
	 * Moves panel centred horizontally: the background is half the width at 74 percent of the
	 * height, and the text sits 6 percent higher, spanning the same half width.
	 */
	void addMovesCountBG() {
		EmptyAbstractActorLight movesCountBg = new EmptyAbstractActorLight(
				GameScreenAssets.Width * 0.5f, GameScreenAssets.Height * 0.1f,
				true);

		movesCountBg.setTextureRegion(GameScreenAssets.movesCountBG, true);
		movesCountBg.setPosition(GameScreenAssets.Width * 0.25f,
				GameScreenAssets.Height * 0.74f);

		movesCountBg.setSize(GameScreenAssets.Width * 0.5f,
				GameScreenAssets.Height * 0.08f);

		movesCount = new Text(GameScreenAssets.movesFont,
				GameScreenAssets.Width, GameScreenAssets.Height * 0.1f, true);

		movesCount.setPosition(GameScreenAssets.Width * 0.25f, movesCountBg
				.getY()
				+ GameScreenAssets.Height * 0.06f);
		movesCount.setBounds(GameScreenAssets.Width * 0.25f, movesCountBg.getY()
				+ GameScreenAssets.Height * 0.06f, GameScreenAssets.Width * 0.5f,
				GameScreenAssets.Height * 0.1f);

		movesCount.getBitMapFont().setColor(Color.WHITE);

		// Needs the controller for the counts and the board for the alert animations, so it can
		// run only after both exist in show().
		refreshMovesText();

		getStage().addActor(movesCountBg);
		getStage().addActor(movesCount);
	}

	/**
	 * Stops the low-moves blink and leaves the shared moves font white, so the end screens do not
	 * keep flashing red.
	 */
	private void changeMovesColorToWhite() {
		movesCount.clearActions();
		movesCount.getBitMapFont().setColor(Color.WHITE);
	}

	/**
	 * Remaining moves are the maximum minus the moves used, shown as "Moves n". The same value
	 * drives three one-shot warnings.
	 */
	private void refreshMovesText() {

		int moves = controller.getMaxCountMoves()
				- controller.getTotalCurrentMoves();
		movesCount.setText("Moves " + moves);

		// Percentage of moves still left
		float percent = (float) moves / (float) controller.getMaxCountMoves()
				* 100;

		PrintLOG.logThis("percent" + percent + "\n\n");

		// The under-10-moves blink is tested first, and once it has fired the percentage alerts
		// are no longer checked. With a maximum of 40, 25 percent left equals 10 moves, so the 25
		// percent alert can fire only when the maximum is above 40, and the 10 percent alert only
		// when it is above 100. For example, with 100 moves and 80 used, 20 percent are left and
		// the 25 percent alert plays.
		if (controller.getMaxCountMoves()
				- controller.getTotalCurrentMoves() < 10) {
			if (!movesWarning_10Moves) {
				playMovesColorAnimation();
				movesWarning_10Moves = true;
			}

		} else if (percent < 10 && !movesWarning_10_percent) {
			movesWarning_10_percent = true;
			board.showMovesAlertAnimation(false);
		} else if (percent < 25 && !movesWarning_25_percent) {
			movesWarning_25_percent = true;
			board.showMovesAlertAnimation(true);
		}
	}

	/**
	 * Endless blink: red for one second, white for one second. It changes the font's colour, not
	 * the actor's, so anything sharing movesFont blinks too.
	 */
	private void playMovesColorAnimation() {
		Action changeColorToWhite = new Action() {

			@Override
			public boolean act(float delta) {
				GameScreen2048.this.movesCount.getBitMapFont().setColor(
						Color.WHITE);
				return true;
			}
		};

		Action changeColorToRed = new Action() {

			@Override
			public boolean act(float delta) {
				GameScreen2048.this.movesCount.getBitMapFont().setColor(
						Color.RED);
				return true;

			}
		};

		movesCount.addAction(Actions.forever(Actions.sequence(changeColorToRed,
				Actions.delay(1f), changeColorToWhite, Actions.delay(1f))));
	}

	/**
	 * Shake of the moves text. It goes right and back twice by a tenth of a board cell, pauses 0.1
	 * s, then goes up and back twice by the same amount; each step takes 0.1 s, 0.9 s in all.
	 */
	private void playMovesAnimation() {
		float percentageWidthShift = 0 * GameBoard.CELL_SIZE * 0.1f;
		float percentageHeightShift = 1 * GameBoard.CELL_SIZE * 0.1f;

		float percentageWidthShift1 = 1 * GameBoard.CELL_SIZE * 0.1f;
		float percentageHeightShift1 = 0 * GameBoard.CELL_SIZE * 0.1f;

		movesCount.addAction(Actions.sequence(Actions.moveBy(
				percentageWidthShift1, percentageHeightShift1, 0.1f), Actions
				.moveBy(-percentageWidthShift1, -percentageHeightShift1, 0.1f),
				Actions.moveBy(percentageWidthShift1, percentageHeightShift1,
						0.1f), Actions.moveBy(-percentageWidthShift1,
						-percentageHeightShift1, 0.1f), Actions.delay(0.1f),
				Actions.moveBy(percentageWidthShift, percentageHeightShift, 0.1f),
				Actions.moveBy(-percentageWidthShift, -percentageHeightShift, 0.1f),
				Actions.moveBy(percentageWidthShift, percentageHeightShift, 0.1f),
				Actions.moveBy(-percentageWidthShift, -percentageHeightShift, 0.1f)));

	}

	/**
	 * The back button comes from the base screen and is added on top of the actors already on the
	 * stage.
	 */
	void addBackButton() {
		SmartModel bckButton = getBackButton(CommonAssets.backButtonAppTexture);
		getStage().addActor(bckButton);

	}

	// ****************** text set value while changes ***********************//

	private void alignScoreAndTarget() {
		// Both value labels are offset using target_text's width, so they stay symmetric even when
		// the score text grows wider.
		target_text.setX((GameScreenAssets.Width / 2 - target_text.getWidth()) / 2);
		score_text.setX(GameScreenAssets.Width
				/ 2
				+ ((GameScreenAssets.Width / 2 - target_text.getWidth()) / 2));
	}

	/**
	 * Called after the board finishes a move. The moves text and the leaderboard values refresh at
	 * once. Spawning and the win or loss check wait 100 ms on libGDX's Timer, which runs them on
	 * the render thread, so the shift has already started animating. Nothing is spawned when the
	 * board did not shift.
	 */
	@Override
	public void action(boolean isBoardShifted, boolean isBoardMerged) {
		refreshMovesText();
		// The base screen is handed the moves used for both its move and score values. This fits
		// the "least moves" captions set in the constructor.
		setMoves(this.controller.getTotalCurrentMoves());
		setScore(this.controller.getTotalCurrentMoves());

		com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
			@Override
			public void run() {

				if (isBoardShifted) {
					PrintLOG.logThis("Timer Entered\n\n");
					PrintLOG.log("GameLogs:\t\t---board shifted....board beror new spawn");
					controller.printBoard();

					// On gravity levels the board is shifted down once more before spawning.
					// isBoardShifted is already known to be true here.
					if (controller.isGravityOn() && isBoardShifted)
						board.shiftGameBoardDown();

					isSwipedOnce = true;
					// Spins until spawnAtile reports a placed tile; each attempt asks the
					// controller again through setNumberInEmptyField.
					while (!spawnAtile(isBoardMerged))
						;
					// The end tests run after the spawn, so the board is judged with the new tile
					// in place.
					checkForGameWinLoose();
				}

			}
		}, .1f);

	}

	// *****************************************************************************//

	private boolean spawnAtile(boolean isBoardMerged) {
		// Asks the controller to fill an empty field and reads the number back from that cell. A
		// zero means nothing was placed, and the false result makes action() try again. When a
		// tile is placed, the board view for that cell is refreshed, the spawn animation plays and
		// gravity levels pull the board down again. isBoardMerged is not read.
		boolean spawned = false;

		Vector2 cellFilled = controller.setNumberInEmptyField();
		int spawnNumber = controller.getObjectAt((int) cellFilled.x, (int) cellFilled.y)
				.getNumber();
		if (spawnNumber != 0 && cellFilled != null) {

			board.updateNumberFieldForIndex((int) cellFilled.x, (int) cellFilled.y);
			board.showSpawnAnimation((int) cellFilled.x, (int) cellFilled.y);

			// ******** for gravity **************//
			if (controller.isGravityOn())
				board.shiftGameBoardDown();
			spawned = true;
		}
		return spawned;
	}

	// *********************** To check Gameover Situation ****************//

	void checkForGameWinLoose() {

		// The bomb timers tick first, then the fill feedback and the score label update, and only
		// then come the end tests.
		checkForBombTimer();

		calculateTotalBlocksInGrid();
		score_text.setText("" + controller.getScore());
		if (controller.isGameOver()) {

			sessionEvent("win");
			sessionEvent("gameplay_complete");

			calculatePercentageOfMovesUsed();
			// With the board in an end state, a reached target counts as a win. Otherwise the loss
			// condition decides between the extra-moves offer and a loss.
			if (controller.isGameWon(controller.getTarget_type())) {

				setScore(controller.getTotalCurrentMoves());
				// Stars come from the controller, based on the number of moves used.
				setStar(controller.getStarsForCurrentMoves());

				
				// Entered once per screen. The win state and the deactivated power-up mode stop
				// further swipes and power-up taps, and the win streak in preferences is updated
				// before the popup texts are set.
				if (isGameover == false) {
					changeMovesColorToWhite();

					controller.setGameState(Constants.GameState.state_win);
					controller.powerUpMode = Constants.PowerUpMode.Deactivated;
					disablePowerUpsIconButton();
					checkForPreferences(false);
					setWinPopUpText();
					setWinText2("Moves : " + controller.getTotalCurrentMoves());
					setWinText3("");
					Action showWinPopUp = new Action() {

						@Override
						public boolean act(float delta) {

							playBlockFallingAnimation();
							// The board runs this action after its win text animation. It starts
							// the falling blocks and reports the result with "moves,score", so 23
							// moves and a score of 512 give "23,512".
							end(true, "GameWon",
									(controller.getTotalCurrentMoves() + "," + controller
											.getScore()));

							PrintLOG.log("gamewin");
							board.clearActions();

							return true;
						}
					};
					board.showWinTextAnimation(showWinPopUp);
				
					isGameover = true;
				}
				PrintLOG.log("gamewin");
				PrintLOG.log("Game over win");

			} else {
				PrintLOG.log("Game over loose");
		
				if (isGameover == false) {

					// Running out of moves first opens the extra-moves offer in state_popUpMode,
					// which also blocks swipes. Every other loss condition, and a second run-out,
					// goes to performGameLoose.
					if (controller.looseCondtion.ordinal() == Constants.LooseCondition.MOVES_OVER
							.ordinal()) {

						if (isMoreMovesPopUpShown == false) {
							controller
									.setGameState(Constants.GameState.state_popUpMode);
							isMoreMovesPopUpShown = true;
							showMoreMovesPopup();

						} else {

							performGameLoose();
						}

					} else {
						performGameLoose();	
					}
				}
			}

		} else {
			// The target can be reached while play could continue. That case takes the same win
			// path, including the once-only latch.
			if (controller.isGameWon(controller.getTarget_type())) {
				PrintLOG.log("Game over win");
				sessionEvent("win");
				sessionEvent("gameplay_complete");

				calculatePercentageOfMovesUsed();
				setScore(controller.getTotalCurrentMoves());
				
				setStar(controller.getStarsForCurrentMoves());
				if (isGameover == false) {
					changeMovesColorToWhite();
					controller.setGameState(Constants.GameState.state_win);
					controller.powerUpMode = Constants.PowerUpMode.Deactivated;
					checkForPreferences(false);
					disablePowerUpsIconButton();
				
					setWinPopUpText();
					setWinText2("Moves : " + controller.getTotalCurrentMoves());
					setWinText3("");
					Action showWinPopUp = new Action() {

						@Override
						public boolean act(float delta) {

							playBlockFallingAnimation();
							end(true, "GameWon",
									(controller.getTotalCurrentMoves() + "," + controller
											.getScore()));
							PrintLOG.log("gamewin");
							board.clearActions();

							return true;
						}
					};
					board.showWinTextAnimation(showWinPopUp);
				
					isGameover = true;
				}

			}
		}

		PrintLOG.log("GameLogs:\t\tboard after new spawn");
		controller.printBoard();

		// Only a transition state goes back to normal. After a win, a loss or the extra-moves
		// popup the state is left as set, so swipes stay blocked.
		if (controller.getGameState().ordinal() == Constants.GameState.state_transition
				.ordinal())
			controller.setGameState(Constants.GameState.state_normal);

	}// ************************* end of method *************************//

	/**
	 * Shared loss path, used both by checkForGameWinLoose and by the replay button of the
	 * extra-moves popup. It sets state_loose, updates the loss streak and the per-level loss
	 * count, stops the blink, disables power-ups and hands the board an end action to run after
	 * its loss animation.
	 */
	private void performGameLoose() {
		sessionEvent("gameplay_complete");

		controller.setGameState(Constants.GameState.state_loose);
		checkForPreferences(true);
		changeMovesColorToWhite();
		controller.powerUpMode = Constants.PowerUpMode.Deactivated;
		setScore(controller.getTotalCurrentMoves());
		setLoosePopUpText();
		disablePowerUpsIconButton();
		setLoseText2("Moves : "
				+ controller.getTotalCurrentMoves());
		Action showLoosePopUp = new Action() {
			// Guards the body of act() so end(), the falling blocks and the coupon check run once
			// even if the action is run again.
			private boolean endCalled = false;

			@Override
			public boolean act(float delta) {

				if (endCalled == false) {

					playBlockFallingAnimation();
					end(false, (controller.looseCondtion.toString()),
							(controller.getTotalCurrentMoves() + "," + controller
									.getScore()));

					PrintLOG.log("gamelost");
					// Runs after checkForPreferences has already counted this loss, so the coupon
					// test sees the loss just recorded.
					checkPrefrencesForCoupons();
					board.clearActions();
					endCalled = true;

				}
				return true;
			}
		};

		this.board.showLooseAnimation(showLoosePopUp);
	
		isGameover = true;
	}

	public void removePopUpScreen() {

		result.remove();
		final_score.remove();
		restart.remove();
		next.remove();

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void playWinSound() {
		if (game.isSoundEnabled()) {
			SoundUtils.getInstance().playWinSound();
		}

	}

	// ******************** Prefrences Setting for Game Loose/Win ********//

	private void setLooseKeyInPrefrences() {

		// Per-level loss count stored as text under gameLooseCounts_<level>. A missing key becomes
		// "1", and a stored "3" becomes "4".
		String prefKey = "gameLooseCounts_" + currentLevelNumber;
		if (pref.contains(prefKey)) {
			int looseTimes = Integer.parseInt(pref.getString(prefKey));
			int newLooseCount = looseTimes + 1;
			pref.putString(prefKey, "" + newLooseCount);
		} else {
			pref.putString(prefKey, "1");
		}

		pref.flush();

	}

	private int getLooseKeyFromPrefrences() {

		String prefKey = "gameLooseCounts_" + currentLevelNumber;

		// A level with no stored losses reads as 0.
		int LooseCount = pref.contains(prefKey) ? Integer.parseInt(pref
				.getString(prefKey)) : 0;

		return LooseCount;

	}

	private boolean checkPrefrencesToShowTipForCurrentLevel() {

		String prefKey = "gameLooseCounts_" + currentLevelNumber;
		// True once the losses stored for this level reach the tip threshold. A level with no
		// stored losses gets no tip.
		int numberOfLooseTimes = Constants.Loose_Counts_For_Tip;
		if (pref.contains(prefKey)) {
			int looseTimes = Integer.parseInt(pref.getString(prefKey));
			if (looseTimes >= numberOfLooseTimes) {

				return true;
			}
		}
		return false;
	}

	private void checkPrefrencesForCoupons() {

		int LooseCount = getLooseKeyFromPrefrences();
		// Asks for a coupon only on the highest level reached, and only when the stored loss count
		// is a positive multiple of Coupons_Loose_Counts. With a step of 3, counts 3 and 6 ask and
		// count 4 does not.
		if ((currentLevelNumber == game.getMaxLevelReached()) &&
				LooseCount % Constants.Coupons_Loose_Counts == 0 && LooseCount > 0) {
			AskCoupon();
		}
	}

	private boolean checkIfPrefrencesContainsPowerUps(String powerUpTypeName) {

		// The flag is stored as powerUps<type name> = YES, and only whether the key exists is
		// checked.
		String prefKey = "powerUps" + powerUpTypeName;

		return pref.contains(prefKey);

	}

	private void setPowerUpsInPreferences(String powerUpTypeName) {

		pref.putString("powerUps" + powerUpTypeName, "YES");

		pref.flush();

	}

	/**
	 * Keeps a streak entry for consecutive results of one kind under gameWinCounts or
	 * gameLooseCounts, stored as "dd MM yyyy hh:mm:ss;count".
	 */
	private void checkForPreferences(boolean checkLooseKey) {

		String prefKEY;
		if (checkLooseKey) {
			prefKEY = "gameLooseCounts";
		} else {
			prefKEY = "gameWinCounts";
		}

		// A win deletes the loss streak and a loss deletes the win streak, so each entry counts
		// consecutive results. A loss also bumps the separate per-level loss count.
		if (checkLooseKey) {
			setLooseKeyInPrefrences();
			pref.remove("gameWinCounts");
		} else {
			pref.remove("gameLooseCounts");
		}

		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd MM yyyy hh:mm:ss");

		if (pref.contains(prefKEY)) {
			// The stored date is parsed and written back, so the date of the first result in the
			// streak is kept. If it does not parse, the current time is written instead.
			String dateString = pref.getString(prefKEY).split(";")[0];

			try {
				date = dateFormat.parse(dateString);
			} catch (Exception e) {
			}
			dateString = dateFormat.format(date);

			// The count after the semicolon is increased by one: "<stored date>;2" is written back
			// as "<stored date>;3", and the new count also goes to the board.
			int totalGameLoose = Integer.parseInt(pref.getString(prefKEY)
					.trim().split(";")[1]);
			int currentGameLoose = totalGameLoose + 1;

			// ******* checking number of times game Lost ********//
			checkNumberOfGameWinLoose(currentGameLoose, checkLooseKey);

			pref.putString(prefKEY, dateString + ";" + currentGameLoose);
		} else {
			String dateString = dateFormat.format(date);
			// First result of a new streak: the current time with a count of 1.
			pref.putString(prefKEY, dateString + ";1");

			// ******* checking number of times game Lost ********//
			checkNumberOfGameWinLoose(1, checkLooseKey);
		}
		pref.flush();
	}

	private void setWinPopUpText() {

		// The last branch takes any value above 3, so the fourth message covers 4 and anything
		// higher the helper returns.
		int count = SpiceUtils.getRandomNumberBetweenRange(1, 4);

		if (count == 1) {

			setWinText1("Hurray!\n Level clear");
		} else if (count == 2) {

			setWinText1("Good Job!\n Move to next level.");
		} else if (count == 3) {

			setWinText1("Applause!");
		}

		else if (count > 3) {

			setWinText1("You are a \n ROCKSTAR!");
		}
	}

	private void setLoosePopUpText() {

		int count = SpiceUtils.getRandomNumberBetweenRange(1, 4);

		if (count == 1) {

			setWinText1("Hurray!\n Level clear");
		} else if (count == 2) {

			setWinText1("Good Job!\n Move to next level.");
		} else if (count == 3) {

			setWinText1("Applause!");
		}

		else if (count > 3) {

			setWinText1("You are a \n ROCKSTAR!");
		}
	}

	private void checkNumberOfGameWinLoose(int times, boolean isLooseCheck) {
		if (isLooseCheck) {
			// Passes the streak length to the board's GameLostTime or GameWinTime field, chosen by
			// the kind of result.
			board.GameLostTime = times;
		} else {
			board.GameWinTime = times;
		}
	}

	// ************** Decrease Time of Bomb *************//

	private void checkForBombTimer() {
		// Delegates the bomb countdown to the board. It runs first in checkForGameWinLoose, ahead
		// of the end tests.
		board.checkForBombTimer();
	}

	// ******************** Calculate for total blocks in the board ***********//
	private void calculateTotalBlocksInGrid() {

		// Fill percentage is (total − empty) / total × 100. A 25-cell grid with 7 empty cells is
		// 72 percent full and falls in the 70 percent band.
		int totalBlocks = controller.calculateTotalBlocksInGrid();
		int leftBlocks = controller.calculateEmptyBlocksInGrid();

		float perCentage = (float) (totalBlocks - leftBlocks)
				/ (float) totalBlocks * 100;

		// Only the 70 percent band shows a toast; the 80 and 90 percent bands just move the flags.
		// A fill that goes 72, 84, 76 shows the 70 percent toast twice, because reaching the 80
		// percent band cleared its flag.
		if (perCentage >= 70 && perCentage < 80 && !isFeedBackToast70Shown) {

			isFeedBackToast70Shown = true;
			isFeedBackToast80Shown = false;
			isFeedBackToast90Shown = false;

			// show Toast with 70 % grid filled label
			FeedbackToast.showFeedbackToast(
					GameScreenAssets.feedbackToast_70_percent_Grid_filled, 0, 0,
					false, Constants.FeedBackPriority.LOW);

		} else if (perCentage >= 80 && perCentage < 90 && !isFeedBackToast80Shown) {

			isFeedBackToast70Shown = false;
			isFeedBackToast80Shown = true;
			isFeedBackToast90Shown = false;

		} else if (perCentage >= 90 && !isFeedBackToast90Shown) {

			isFeedBackToast70Shown = false;
			isFeedBackToast80Shown = false;
			isFeedBackToast90Shown = true;

		}

	}

	// *******************Calculate for total blocks in the board end**********//
	private void playTip() {
		float readingTipDelay = 8f;
		Action changeText = new Action() {

			@Override
			public boolean act(float delta) {
				msg.setPosition(GameScreenAssets.Width * 1, msg.getY());

				return false;
			}
		};

		Action moveTipAnimationText = new Action() {

			@Override
			public boolean act(float delta) {
				msgTip.setPosition(GameScreenAssets.Width * 1, msgTip.getY());
				msgTip.setText("Tip" + " : " + controller.getTip());
				msgTip.addAction(Actions.sequence(Actions.moveTo(0f,
						msgTip.getY(), 1f), Actions.delay(1.0f), changeText));
				return false;
			}

		};

		Action clearAction = new Action() {

			@Override
			public boolean act(float delta) {
				return false;
			}
		};

		Action addAnimationOnMsgText = new Action() {

			@Override
			public boolean act(float delta) {

				msgTip.clearActions();
				msg.clearActions();
				msgTip.addAction(Actions.sequence(Actions.moveTo(
						-GameScreenAssets.Width, msgTip.getY(), 1f)));
				msg.addAction(Actions.sequence(Actions.moveTo(0f, msg.getY(),
						1f)));
				return false;
			}
		};

		msg.addAction(Actions.forever(Actions.sequence(Actions.delay(1.5f),
				Actions.moveTo(-GameScreenAssets.Width, msg.getY(), 1f),
				moveTipAnimationText, Actions.delay(readingTipDelay),
				addAnimationOnMsgText, clearAction)));

	}

	private void playTip2() {

		// Two endless loops of 11.5 s each (1.5 + 1 + 4 + 1 + 4) that stay in step. At 1.5 s msg
		// slides out to the left as the tip slides in from the right; 5 s later the tip slides out
		// to the left as msg, already moved to the right edge, slides back in.
		Action resetMsgPosition = new Action() {

			@Override
			public boolean act(float delta) {
				PrintLOG.logThis("called msg");
				msg.setPosition(GameScreenAssets.Width, msg.getY());

				return true;
			}
		};

		Action resetMsgTextPosition = new Action() {

			@Override
			public boolean act(float delta) {
				PrintLOG.logThis("called msg tip");

				msgTip.setText("Tip" + " : " + controller.getTip());
				msgTip.setPosition(GameScreenAssets.Width, msgTip.getY());
				return true;
			}
		};

		// The tip is set and parked at the right edge before the loop starts. show() had put
		// msgTip at x = 0 through setBounds.
		msgTip.setText("Tip" + " : " + controller.getTip());
		msgTip.setPosition(GameScreenAssets.Width, msgTip.getY());
		msg.addAction(Actions.forever(Actions.sequence(Actions.delay(1.5f),
				Actions.moveBy(-GameScreenAssets.Width, 0f, 1f), resetMsgPosition,
				Actions.delay(4f), Actions.moveBy(-GameScreenAssets.Width, 0f, 1f),
				Actions.delay(4f))));

		// At the end of each cycle the tip text is read from the controller again and the tip
		// returns to the right edge, ready for the next pass.
		msgTip.addAction(Actions.forever(Actions.sequence(Actions.delay(1.5f),
				Actions.moveBy(-GameScreenAssets.Width, 0f, 1f), Actions.delay(4f),
				Actions.moveBy(-GameScreenAssets.Width, 0f, 1f), Actions.delay(4f),
				resetMsgTextPosition)));

	}

	@Override
	public void onStart() {
		PrintLOG.logThis("on start called\n\n");

		super.onStart();
		// Swipes and the undo button work only in state_normal, so this is set after the base
		// start.
		controller.setGameState(Constants.GameState.state_normal);

	}

	// ******************* Added Touch Listener On Board ********************//

	private void addTouchListnerOnBoard() {

		// While a power-up is armed, a touch on the board is passed to the board in board-local
		// coordinates and returning true claims it. Otherwise false leaves the touch unhandled by
		// this listener.
		board.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				if (controller.powerUpMode.ordinal() == Constants.PowerUpMode.Activated
						.ordinal()) {

					board.getTouchPoints(x, y);
					return true;

				} else
					return false;

			}

		});

	}

	// ************************** PowerUps Button ***********************//

	private PowerUpButton createPowerUpsButton(
			final Constants.PowerUpType powerupType, final String appItemName,
			final boolean popUpToBeShown) {

		// Every button takes its size from the disabled cage-break texture, scaled from a 720 ×
		// 1280 layout to the stage. A 120-wide region on a 1080-wide stage gives 120 / 720 × 1080
		// = 180.
		float sizeWidth = GameScreenAssets.powerUp_Disable_CageBreak
				.getRegionWidth();
		float sizeHeight = GameScreenAssets.powerUp_Disable_CageBreak
				.getRegionHeight();

		final PowerUpButton Button = new PowerUpButton(0f, 0f,
				getStage().getWidth() * (sizeWidth / 720f),
				getStage().getHeight() * (sizeHeight / 1280f), new Random(),
				appItemName);

		Button.setSize(sizeWidth / 720 * getStage().getWidth(), sizeHeight
				/ 1280 * getStage().getHeight());
		Button.setPowerUpType(powerupType);

		// Press highlights the button. On release, a power-up the level supports is either bought,
		// used at once or armed, and one the level lacks shows an explanation and drops the
		// highlight.
		Button.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Button.setHighLighted(true);
				return true;

			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				if (!popUpToBeShown) {
					int count = getCountOfItem(Button.getItemName());

					// With no items left, the purchase popup opens if in-app is enabled, and the
					// tutorial for this type plays the first time only.
					if (count <= 0) {
						callInApp2(Button.getItemName());

						showPowerUpTutorial(powerupType);

					}

					if (count > 0) {
						// Undo acts at once, and only after the first handled swipe and in
						// state_normal. The item is not spent here; powerUpsDone does that.
						if (powerupType.ordinal() == Constants.PowerUpType.UNDO
								.ordinal()) {

							if (isSwipedOnce
									&& controller.getGameState().ordinal() == Constants.GameState.state_normal
											.ordinal()) {

								currentInAppItemNameSelected = Button
										.getItemName();

								controller.performUndoOperation();

							}
						}

						else {
							// Other power-ups are armed: swipes are blocked and the next board
							// touch goes to getTouchPoints with this type.
							currentInAppItemNameSelected = Button.getItemName();

							controller.powerUpMode = Constants.PowerUpMode.Activated;
							controller.powerUpType = powerupType;
						}
					}

					refreshPowerUpsTextCheck();

				} else {
					showPopUpOnDisabledPowerUpsClicked(appItemName);
					Button.setHighLighted(false);
				}

				super.touchUp(event, x, y, pointer, button);
			}

		});

		return Button;
	}

	private void addScroll() {

		// powerUpStripHeight is the strip's y position, 70 percent up the stage, not its height.
		float powerUpStripHeight = getStage().getHeight() * 0.7f;
		powerUpCountCheck = new ArrayList<Text>();
		powerUpButtons = new ArrayList<PowerUpButton>();
		powerUpGroup = new Group();

		// Buttons start at 10 percent of the width and step 20 percent, landing at 10, 30, 50 and
		// 70 percent, all at the strip's y.
		float startingX = getStage().getWidth() * 0.1f;
		float gap = getStage().getWidth() * 0.2f;
		Constants.PowerUpType[] powerUpType = { Constants.PowerUpType.Remove_Block,
				Constants.PowerUpType.Increase_Bomb_Timer,
				Constants.PowerUpType.UNDO, Constants.PowerUpType.Cage_Break };

		final String[] appItemName = new String[] { "blockRemove",
				"bombTimer", "undoMove", "cageRemove" };

		final boolean isBomb = controller.isBombLevel();
		boolean isCage = controller.isCageLevel();

		// The type, item-name and flag arrays must stay in the same order. Only the bomb-timer and
		// cage-break buttons can be turned off, when the level has no bomb or no cage.
		boolean popUpToBeShown[] = new boolean[] { false, !isBomb, false,
				!isCage };

		TextureRegion powerUp_count_display = GameScreenAssets.powerUp_count_display;
		final EmptyAbstractActorLight powerUpStrip = new EmptyAbstractActorLight(
				GameScreenAssets.powerUp_strip_texture.getRegionWidth(),
				GameScreenAssets.powerUp_strip_texture.getRegionHeight(), true);

		powerUpStrip.setTextureRegion(GameScreenAssets.powerUp_strip_texture,
				true);
		powerUpStrip
				.setSize(GameScreenAssets.powerUp_strip_texture.getRegionWidth()
						/ 720f * getStage().getWidth(),
						GameScreenAssets.powerUp_strip_texture.getRegionHeight()
								/ 1280f * getStage().getHeight());
		powerUpStrip.setPosition(0, powerUpStripHeight);

		powerUpGroup.addActor(powerUpStrip);
		for (int i = 0; i < 4; i++) {
			PowerUpButton button = createPowerUpsButton(powerUpType[i],
					appItemName[i], popUpToBeShown[i]);
			button.setPosition(startingX, powerUpStripHeight);

			SmartModel displayCircle = SpiceGraphicsUtils
					.getSmartImage(powerUp_count_display);

			// Count badge in the button's top-right corner: x is the right edge minus the badge
			// width, and y is the top edge minus the badge height.
			displayCircle.setPosition(button.getX() + button.getWidth()
					- displayCircle.getWidth(), button.getTop()
					- displayCircle.getHeight());

			Text text = SpiceGraphicsUtils.getText(
					GameScreenAssets.powerUp_font, displayCircle.getX(),
					displayCircle.getY() + (displayCircle.getHeight() * 0.8f),
					displayCircle.getWidth(), displayCircle.getHeight());

			startingX += gap;

			powerUpGroup.addActor(button);
			powerUpGroup.addActor(displayCircle);
			powerUpGroup.addActor(text);
			powerUpCountCheck.add(text);
			powerUpButtons.add(button);

		}

		refreshPowerUpsTextCheck();
		getStage().addActor(powerUpGroup);
		// The strip starts one stage width to the left, out of view, which matches
		// ispowerUpGroupHidden starting true.
		powerUpGroup.setPosition(-getStage().getWidth(), 0f);
		powerUpsHidingButton = new EmptyAbstractActorLight(
				getStage().getWidth() * 0.16f, getStage().getWidth() * 0.16f,
				true);

		powerUpsHidingButton.setSize(getStage().getWidth() * 0.16f,
				getStage().getWidth() * 0.16f);
		powerUpsHidingButton.setTextureRegion(GameScreenAssets.powerUpIcon,
				true);
		powerUpsHidingButton.setPosition(0, powerUpStripHeight);
		getStage().addActor(powerUpsHidingButton);

		// Touching the icon slides the strip to x = 0 in 0.2 s and hides the icon until
		// hidePowerUpGroup brings it back.
		powerUpsHidingButton.addListener(new ActorGestureListener() {
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				powerUpGroup.addAction(Actions.sequence(Actions.moveTo(0, 0,
						0.2f)));
				powerUpsHidingButton.setVisible(false);
				ispowerUpGroupHidden = false;
				super.touchDown(event, x, y, pointer, button);
			};
		});
	}

	/**
	 * Rewrites each badge from the store count of the button at the same index. render calls this
	 * every frame.
	 */
	private void refreshPowerUpsTextCheck() {
		for (int i = 0; i < powerUpCountCheck.size(); i++)
			powerUpCountCheck.get(i).setText("" + getCountOfItem(powerUpButtons.get(i).getItemName()));
	}

	@Override
	public void playJellyBreakSound(boolean isDoubleJelly) {
		if (game.isSoundEnabled()) {
			if (isDoubleJelly) {
				SoundUtils.getInstance().playDoubleJellyBreakSound();
			} else {
				SoundUtils.getInstance().playJellyBreakSound();
			}
		}
	}

	@Override
	public void playBombBreakSound() {
		if (game.isSoundEnabled()) {
			SoundUtils.getInstance().playBombBreakSound();
		}
	}

	@Override
	public void RefreshMoves() {

	}

	// ******************Handling purchase flow *********** //
	@Override
	public void powerUpsDone(boolean isDone) {

		// A finished power-up clears its highlight, records its tutorial as seen, spends one item,
		// refreshes the badges and runs any follow-up. With or without success, the selected type
		// is reset and the strip slides away after one second.
		if (isDone) {

			getPowerUpButtonFromName(currentInAppItemNameSelected)
					.setHighLighted(false);
			setPowerUpsInPreferences(getPowerUpButtonFromName(
					currentInAppItemNameSelected).getPowerUpType().toString());
			useItem(currentInAppItemNameSelected);

			refreshPowerUpsTextCheck();

			performOperationsAfterPowerUpsDone();
		}

		controller.powerUpType = Constants.PowerUpType.NONE;
		hidePowerUpGroup(1.0f);
	}

	private void hidePowerUpGroup(float delay) {
		// The flag is set at once, so a second call during the delay does not queue another slide.
		// The icon reappears only after the strip has left.
		if (ispowerUpGroupHidden)
			return;
		ispowerUpGroupHidden = true;
		powerUpGroup.addAction(Actions.sequence(Actions.delay(delay),
				Actions.moveTo(-getStage().getWidth(), 0, 0.2f), Actions.run(new Runnable() {
					public void run() {
						powerUpsHidingButton.setVisible(true);
					}
				})));
	}

	private void performOperationsAfterPowerUpsDone() {

		// After a block is removed, one tile is spawned if more than two fields are empty. This is
		// a single attempt, unlike the retry loop in action().
		if (currentInAppItemNameSelected.equals("blockRemove")) {
			if (controller.getEmptyFieldVector().size() > 2) {
				spawnAtile(true);
			}
		}
	}

	/**
	 * Linear search over the four buttons by item name, returning null when no button has that
	 * name. The names come from the list in addScroll.
	 */
	private PowerUpButton getPowerUpButtonFromName(String itemName) {

		for (int count = 0; count < powerUpButtons.size(); count++) {
			if (powerUpButtons.get(count).getItemName().equals(itemName)) {
				return powerUpButtons.get(count);
			}
		}
		return null;
	}

	private void callInApp2(String appitemName) {

		// Opens the single-item purchase popup only when in-app purchases are enabled in the game.
		if (game.isInAppEnabled()) {
			InAppPopupMangerNew.getInstance(game, getStage())
					.showItemPurchasePopup(appitemName);
		}
	}

	private void callPurchasePopUp() {

		InAppPopupMangerNew.getInstance(game, getStage()).showPurchasePopup();

	}

	/**
	 * Passes −1 for the item to VirtualStore.setItemCount. The badges read the result back through
	 * getItemCount.
	 */
	private void useItem(final String appItemName) {
		VirtualStore.getInstance().setItemCount(appItemName, -1);
	}

	private int getCountOfItem(String apItemName) {
		return VirtualStore.getInstance().getItemCount(apItemName);
	}

	private void showPopUpOnSecondTimeUse() {

		// Message popup that slides to 30 percent of the stage height with a swing-out ease over
		// 0.5 s and hides itself after 3 s.
		JustTextPopup popUp = new JustTextPopup(CommonAssets.popUpBoardTexture,
				getStage());
		popUp.txt1.setText("You can use only one Power Up in a Game");
		popUp.txt1.setPosition(popUp.txt1.getX(), popUp.txt1.getY() * 0.9f);
		popUp.txt1.setBitMapFont(CommonAssets.popUp48.font, true);
		popUp.addAction(Actions.sequence(Actions.moveTo(popUp.getX(),
				getStage().getHeight() * 0.3f, 0.5f, Interpolation.swingOut)));
		popUp.hidePopupAfterSomeTime(3f);
		getStage().addActor(popUp);
	}

	// *************************** PowerUps Main Actions *********************//

	private void showPopUpOnDisabledPowerUpsClicked(String appItemName) {

		JustTextPopup popUp = new JustTextPopup(CommonAssets.popUpBoardTexture,
				getStage());
		// Only the bomb-timer and cage-break buttons can be disabled, so these two names cover
		// every call.
		if (appItemName.equals("bombTimer")) {

			popUp.txt1.setText("There is No Bomb\nin this Level");
		} else if (appItemName.equals("cageRemove")) {
			popUp.txt1.setText("There is No Cage\nin this Level");
		}
		popUp.txt1.setPosition(popUp.txt1.getX(), popUp.txt1.getY() * 0.9f);
		popUp.txt1.setBitMapFont(CommonAssets.popUp48.font, true);
		popUp.addAction(Actions.sequence(Actions.moveTo(popUp.getX(),
				getStage().getHeight() * 0.3f, 0.5f, Interpolation.swingOut)));
		popUp.hidePopupAfterSomeTime(3f);
		getStage().addActor(popUp);
	}

	private void showPowerUpTutorial(Constants.PowerUpType powerupType) {

		// Plays the tutorial once per power-up type. powerUpsDone sets the same key, so a power-up
		// already used skips it.
		if (!checkIfPrefrencesContainsPowerUps(powerupType.toString())) {

			createTutorialPopup(powerupType);
			setPowerUpsInPreferences(powerupType.toString());
		}

	}

	// ***************Power Up handling *****************//
	@Override
	public void changeUndoButtonTouch(boolean isTouchable) {
		// Looks the button up by its fixed item name and turns its touch on or off.
		getPowerUpButtonFromName("undoMove").setTouchable(isTouchable ? Touchable.enabled : Touchable.disabled);
	}

	private void disablePowerUpsIconButton() {
		// Stops the strip from being opened once the level has ended. A strip that is already open
		// stays as it is.
		powerUpsHidingButton.setTouchable(Touchable.disabled);
	}

	// ****************** show more Moves pop up ***************//

	private void showMoreMovesPopup() {

		popUp = new MoreMovesPopUp(game, currentLevelNumber);

		// The price is read once, when the popup is built, while the coin balance is read again on
		// each tap.
		final int costOfAddMoves = VirtualStore.getInstance().appItems.get(
				"addMoves").getCost();

		// The number of moves offered comes from the board, is shown on the popup and is the same
		// number handed to the controller on purchase.
		final int decreasemoves = board.getCountOfAddMovesToIncrease();
		popUp.setCountOfMovesText(decreasemoves);

		Action BuyButtonaction = new Action() {

			@Override
			public boolean act(float delta) {

				// balance is read on tap, coins may be bought while the popup is open
				if (CloudSynchronizer.getInstance().getInAppCoins() >= costOfAddMoves) {

					CloudSynchronizer.getInstance()
							.addInappCoins(-costOfAddMoves);
			
					AddTranscationHistory.addItem(
							SpiceTimeUtils.getDateYYYYMMDD(), "" + costOfAddMoves,
							"Bought Moves", 0);

					// Hands the offered count to the controller. refreshMovesText then recomputes
					// the remaining moves as the maximum minus the moves used.
					controller.decreaseCurrentMoves(decreasemoves);

					refreshMovesText();
					popUp.remove();

					logRestart("Started With New Moves",
							(controller.getTotalCurrentMoves() + "," + controller
									.getScore()));

					// Play resumes in state_normal. isGameover is still false, but
					// isMoreMovesPopUpShown is now true, so running out of moves again ends in a
					// loss.
					controller.setGameState(Constants.GameState.state_normal);

				} else {

					// Without enough coins the offer stays open and the purchase popup opens.
					// render refreshes the offer's coin text every frame, so bought coins show up
					// before the next tap.
					callPurchasePopUp();
				}

				return true;
			}
		};

		Action replayButtonaction = new Action() {

			@Override
			public boolean act(float delta) {

				// Declining removes the popup and takes the normal loss path.
				popUp.remove();
				performGameLoose();
				return true;
			}
		};

		popUp.setPosition(0.0f, 0.0f);
		popUp.setBuyButtonTouchAction(BuyButtonaction);
		popUp.setReplayButtonTouchAction(replayButtonaction);

		getStage().addActor(popUp);
	}

	private void refreshMovePopUpText() {
		// Does nothing until the extra-moves popup has been created once.
		if (popUp != null) {
			popUp.refreshInAppCoins();

		}
	}

	/**
	 * Animated how-to for a power-up, shown on a 3 × 3 demo grid in its own group. Step 1 points
	 * the hand at the power-up icon, step 2 moves it to the top-left tile, and the effect plays on
	 * that tile before every piece is removed.
	 */
	private void createTutorialPopup(Constants.PowerUpType powerupType) {

		final Group tutorialGroup = new Group();
		final SmartModel popUpImage = SpiceGraphicsUtils
				.getSmartImage(CommonAssets.popUpBigBoardTexture);
		final SmartModel dialogBox = SpiceGraphicsUtils
				.getSmartImage(GameScreenAssets.dialog_box);
		final SmartModel handCursor = SpiceGraphicsUtils
				.getSmartImage(CommonAssets.hand_cursor_1);
		final SmartModel dialogBoxArow = SpiceGraphicsUtils
				.getSmartImage(GameScreenAssets.dialog_box_arrow);

		String[] text = new String[] {
				"Then Tap On Tile to activate Remove Block power up",
				"Then Tap On Tile to activate Bomb Reset power up",
				"Then Tap On Tile to activate Undo power up",
				"Then Tap On Tile to activate Cage Break power up" };
		final String dialogBoxText;

		if (powerupType == Constants.PowerUpType.Remove_Block) {
			dialogBoxText = text[0];
		} else if (powerupType == Constants.PowerUpType.Increase_Bomb_Timer) {
			dialogBoxText = text[1];
		} else if (powerupType == Constants.PowerUpType.UNDO) {
			dialogBoxText = text[2];
		} else {
			dialogBoxText = text[3];
		}

		popUpImage.setPosition(
				(getStage().getWidth() / 2) - (popUpImage.getWidth() / 2),
				(getStage().getHeight() / 2) - (popUpImage.getHeight() / 2));
		tutorialGroup.addActor(popUpImage);

		final TextureRegion[] powerUpRegion = new TextureRegion[4];
		powerUpRegion[0] = GameScreenAssets.powerUp_Enable_singleBlockRemove;
		powerUpRegion[1] = GameScreenAssets.powerUp_Enable_increaseBombTimer;

		powerUpRegion[2] = GameScreenAssets.powerUp_Enable_Undo;
		powerUpRegion[3] = GameScreenAssets.powerUp_Enable_cageBreak;
		// Rows are built bottom-up because TilePositionY grows with each row. {4, 2, 4} is
		// therefore the bottom row and {64, 0, 128} the top, with 64 top-left and an empty 0 cell
		// in the middle.
		int GridNumber[][] = new int[3][];

		GridNumber[0] = new int[] { 4, 2, 4 };
		GridNumber[1] = new int[] { 8, 16, 32 };
		GridNumber[2] = new int[] { 64, 0, 128 };
		// Initializing the actors //

		float TilePositionX = popUpImage.getX() + popUpImage.getWidth() * 0.12f;
		float TilePositionY = popUpImage.getY() + popUpImage.getHeight() * 0.40f;
		float tileSize = popUpImage.getWidth() * 0.25f;
		float tileGap = popUpImage.getWidth() * 0.02f;

		final NumberFieldTutorial[][] tileArray = new NumberFieldTutorial[3][3];
		final NumberFieldObject[][] tileObjArray = new NumberFieldObject[3][3];
		// Tiles are 25 percent of the popup width with 2 percent gaps, starting at 12 percent, so
		// the columns start at 12, 39 and 66 percent and the last ends at 91 percent.
		for (int countX = 0; countX < GridNumber.length; countX++) {

			for (int countY = 0; countY < GridNumber.length; countY++) {
				NumberFieldTutorial tile = new NumberFieldTutorial(1, 3,
						GameScreenAssets.fiveByFiveBigFont,
						GameScreenAssets.fiveByFiveSmallFont, tileSize);

				NumberFieldObject tileObj = new NumberFieldObject();
				tileObj.setNumber(GridNumber[countX][countY]);
				tileObj.setPowerMode(false);
				tileObj.setBlockType(Constants.BLOCK_TYPE_GRID);
				tile.setObject(tileObj);
				tile.setSize(tileSize, tileSize);
				tile.setPosition(TilePositionX, TilePositionY);
				tutorialGroup.addActor(tile);
				TilePositionX += tileGap + tileSize;
				tileArray[countX][countY] = tile;
				tileObjArray[countX][countY] = tileObj;

			}
			TilePositionX = popUpImage.getX() + popUpImage.getWidth() * 0.12f;
			TilePositionY += tileGap + tileSize;
		}

		// The top-left tile (64) is the demo target. It becomes a cage for cage break, or gets a
		// bomb with timer 4 for the bomb-timer demo.
		final NumberFieldTutorial defTile = tileArray[2][0];
		final NumberFieldObject defTileObj = tileObjArray[2][0];
		int blockType = powerupType.ordinal() == Constants.PowerUpType.Cage_Break
				.ordinal() ? Constants.BLOCK_TYPE_CAGE : Constants.BLOCK_TYPE_GRID;
		defTileObj.setBlockType(blockType);
		if (powerupType.ordinal() == Constants.PowerUpType.Increase_Bomb_Timer
				.ordinal()) {
			defTileObj.setBomb(true);
			defTileObj.setBobmTimer(4);
		}
		defTile.setObject(defTileObj);

		float posX = popUpImage.getX() + popUpImage.getWidth() * 0.04f;
		float posY = popUpImage.getY() + popUpImage.getHeight() * 0.05f;
		float gap = popUpImage.getWidth() * 0.23f;
		final Actor[] powerUpIcons = new Actor[4];

		// The four icons sit along the popup's lower edge at 4, 27, 50 and 73 percent of its
		// width, in the same order as the types.
		for (int count = 0; count < 4; count++) {
			SmartModel powerUpIcon = SpiceGraphicsUtils
					.getSmartImage(powerUpRegion[count]);
			powerUpIcon.setPosition(posX, posY);
			posX += gap;
			powerUpIcons[count] = powerUpIcon;
			tutorialGroup.addActor(powerUpIcon);
		}

		final float handcursorPositions;
		// The hand starts below the popup at 20, 40, 60 or 80 percent of its width, chosen by
		// type.
		if (powerupType == Constants.PowerUpType.Remove_Block) {
			handcursorPositions = popUpImage.getX() + popUpImage.getWidth() * 0.20f;
		} else if (powerupType == Constants.PowerUpType.Increase_Bomb_Timer) {
			handcursorPositions = popUpImage.getX() + popUpImage.getWidth() * 0.40f;
		} else if (powerupType == Constants.PowerUpType.UNDO) {
			handcursorPositions = popUpImage.getX() + popUpImage.getWidth() * 0.60f;
		} else {
			handcursorPositions = popUpImage.getX() + popUpImage.getWidth() * 0.80f;
		}

		handCursor.setPosition(handcursorPositions, popUpImage.getY()
				- popUpImage.getHeight() * 0.1f);

		final float dialogBoxPositions;
		if (powerupType == Constants.PowerUpType.Remove_Block) {
			dialogBoxPositions = popUpImage.getX() + popUpImage.getWidth()
					* 0.02f;
		} else if (powerupType == Constants.PowerUpType.Increase_Bomb_Timer) {
			dialogBoxPositions = popUpImage.getX() + popUpImage.getWidth()
					* 0.20f;
		} else if (powerupType == Constants.PowerUpType.UNDO) {
			dialogBoxPositions = popUpImage.getX() + popUpImage.getWidth()
					* 0.30f;
		} else {
			dialogBoxPositions = popUpImage.getX() + popUpImage.getWidth()
					* 0.42f;
		}

		final float dialogBoxPositionsArrow;
		if (powerupType == Constants.PowerUpType.Remove_Block) {
			dialogBoxPositionsArrow = popUpImage.getX() + popUpImage.getWidth()
					* 0.12f;
		} else if (powerupType == Constants.PowerUpType.Increase_Bomb_Timer) {
			dialogBoxPositionsArrow = popUpImage.getX() + popUpImage.getWidth()
					* 0.32f;
		} else if (powerupType == Constants.PowerUpType.UNDO) {
			dialogBoxPositionsArrow = popUpImage.getX() + popUpImage.getWidth()
					* 0.62f;
		} else {
			dialogBoxPositionsArrow = popUpImage.getX() + popUpImage.getWidth()
					* 0.82f;
		}

		dialogBox.setPosition(dialogBoxPositions, popUpImage.getY()
				+ popUpImage.getHeight() * 0.25f);
		dialogBoxArow.setPosition(dialogBoxPositionsArrow,
				popUpImage.getY() + popUpImage.getHeight() * 0.183f);

		final Text dialogBoxText1 = SpiceGraphicsUtils.getText("STEP 1 :",
				CommonAssets.popUp40.font, dialogBox.getX(), dialogBox.getY()
						+ dialogBox.getHeight() * 0.80f, dialogBox.getWidth(),
				dialogBox.getHeight());

		final Text dialogBoxText2 = SpiceGraphicsUtils.getText(
				"Click on Power Up", CommonAssets.popUp40.font,
				dialogBox.getX(), dialogBox.getY() + dialogBox.getHeight()
						* 0.6f, dialogBox.getWidth(), dialogBox.getHeight());

		tutorialGroup.addActor(dialogBox);
		tutorialGroup.addActor(dialogBoxText1);
		tutorialGroup.addActor(dialogBoxText2);
		tutorialGroup.addActor(handCursor);

		tutorialGroup.addActor(dialogBoxArow);

		// Final step of both sequences. It removes every piece and then the group, which leaves
		// the screen as it was.
		final Action allActionOver = new Action() {

			@Override
			public boolean act(float delta) {
				popUpImage.remove();
				dialogBox.remove();
				dialogBoxText1.remove();
				dialogBoxText2.remove();

				dialogBoxArow.remove();
				handCursor.remove();
				tutorialGroup.remove();

				for (NumberFieldTutorial[] tileRow : tileArray) {

					for (NumberFieldTutorial tile : tileRow) {
						tile.remove();
					}
				}

				for (Actor actor : powerUpIcons) {
					actor.remove();
				}

				return true;
			}
		};

		Action changeHandTexture = new Action() {

			@Override
			public boolean act(float delta) {
				// The sequence without undo toggles four times and the undo sequence twice, so the
				// shared flag ends where it started and the next tutorial opens with the same
				// cursor texture.
				isHandCurSorClicked = !isHandCurSorClicked;
				handCursor.setTextureRegion(
						isHandCurSorClicked ? CommonAssets.hand_cursor_2
								: CommonAssets.hand_cursor_1, true);

				return true;
			}
		};

		Action handMoveStarted = new Action() {

			@Override
			public boolean act(float delta) {
				dialogBox.setVisible(false);
				dialogBoxText1.setVisible(false);
				dialogBoxText2.setVisible(false);
				dialogBoxArow.setVisible(false);

				return true;
			}
		};

		// Step 2 moves the dialog near the top of the popup, with its arrow at 83.3 percent of the
		// height, and rewrites the texts as "STEP 2 :" plus the type's instruction.
		Action handMovedEnd = new Action() {

			@Override
			public boolean act(float delta) {

				dialogBox.setPosition(popUpImage.getX() + popUpImage.getWidth()
						* 0.02f,
						popUpImage.getY() + popUpImage.getHeight() * 0.90f);
				dialogBoxArow.setPosition(popUpImage.getX()
						+ popUpImage.getWidth() * 0.12f,
						popUpImage.getY() + popUpImage.getHeight() * 0.833f);

				dialogBox.setVisible(true);
				dialogBoxText1.setVisible(true);
				dialogBoxText2.setVisible(true);
				dialogBoxArow.setVisible(true);
				dialogBoxText1.setText("STEP 2 :");
				dialogBoxText2.setText(dialogBoxText);
				dialogBoxText1.setBounds(dialogBox.getX(), dialogBox.getY()
						+ dialogBox.getHeight() * 0.80f, dialogBox.getWidth(),
						dialogBox.getHeight());
				dialogBoxText2.setBounds(dialogBox.getX(), dialogBox.getY()
						+ dialogBox.getHeight() * 0.60f, dialogBox.getWidth(),
						dialogBox.getHeight());
				return true;
			}
		};

		// The effect follows the demo tile: a cage plays the cage sprite and is cleared, a bomb
		// has its timer reset, and anything else falls away with the board's falling-tile
		// animation.
		Action playblockFallAnimation = new Action() {

			@Override
			public boolean act(float delta) {

				if (defTileObj.isCage()) {
					board.playSpriteAnimationForCage(defTile.getX(),
							defTile.getY(), null, tutorialGroup);
					defTileObj.setCage(false);
					defTile.setObject(defTileObj);
				} else if (defTileObj.isBomb()) {
					defTileObj.resetBombTimer();
					defTile.setObject(defTileObj);

				} else
					board.createFallingTilesAnimation(tileArray[2][0], null);
				return true;
			}
		};

		// The undo demo slides the 128 tile into the empty middle cell of the top row over 0.5 s.
		Action playUndoAction = new Action() {

			@Override
			public boolean act(float delta) {

				tileArray[2][2].addAction(Actions.moveTo(
						tileArray[2][1].getX(), tileArray[2][1].getY(), 0.5f));
				return true;
			}
		};

		// The sequence without undo takes 1 + 3 + 2 + 2 + 1 = 9 s. The undo one takes 1 + 2 = 3 s,
		// and the tile slide runs alongside it.
		if (powerupType.ordinal() != Constants.PowerUpType.UNDO.ordinal()) {
			handCursor
					.addAction(Actions.sequence(
							Actions.delay(1f),
							changeHandTexture,
							Actions.delay(3.0f),
							handMoveStarted,
							changeHandTexture,
							Actions.moveTo(popUpImage.getX()
									+ popUpImage.getWidth() * 0.20f, popUpImage
									.getY()
									+ popUpImage.getHeight() * 0.5f, 2f),
							handMovedEnd, Actions.delay(2f), changeHandTexture,
							playblockFallAnimation, Actions.delay(1f),
							changeHandTexture, allActionOver));
		} else {
			handCursor.addAction(Actions.sequence(Actions.delay(1f),
					changeHandTexture, playUndoAction, Actions.delay(2f),
					changeHandTexture, allActionOver));
		}

		getStage().addActor(tutorialGroup);
	}

	/**
	 * Builds a banner area with the free-coin banner (hidden at first) and the refer-a-friend
	 * image, squashed to 80 percent height. Tapping the referral image starts a share through the
	 * game SDK.
	 */
	private void addFreebBanner() {
		Group group = new Group();

		Group freeCoinBanner = game.getFreeCoinBanner(null);
		freeCoinBanner.setVisible(false);
		group.addActor(freeCoinBanner);

		Group referFriendBanner = new Group();
		Image banner = new Image(GameScreenAssets.banner_referToFriend);
		banner.setSize(freeCoinBanner.getWidth(), freeCoinBanner.getHeight() * 0.9f);
		referFriendBanner.setSize(freeCoinBanner.getWidth(), freeCoinBanner.getHeight());
		referFriendBanner.addActor(banner);

		group.addActor(referFriendBanner);
		group.setScaleY(0.8f);
		getStage().addActor(group);

		referFriendBanner.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

				game.getSdkObject().getShareBackHelper().sendCouponThroghWhatsapp();
				super.touchDown(event, x, y, pointer, button);
			};
		});

		// When free coins are enabled, after one second the banners swap in turn every 5 s, a full
		// cycle of 10 s, each swap using one of the flip styles in addFlipAction.
		float flipDuration = 5;

		if (game.isFreeCoinEnable()) {
			group.addAction(Actions.sequence(Actions.delay(1),
					Actions.forever(Actions.sequence(new Action() {
						@Override
						public boolean act(float delta) {
							addFlipAction(freeCoinBanner, referFriendBanner);
							return true;
						}
					}, Actions.delay(flipDuration), new Action() {
						@Override
						public boolean act(float delta) {
							addFlipAction(referFriendBanner, freeCoinBanner);
							return true;
						}
					}, Actions.delay(flipDuration)))));
		}
	}

	private void addFlipAction(Group toFrontGroup, Group toBackGroup) {
		if (random == null) {
			random = new Random();
		}
		float duration = 0.5f;
		// nextInt(9) returns 0 to 8, so all nine cases occur and the default is never taken. Each
		// case brings toFrontGroup in over 0.5 s and takes toBackGroup out. Once hidden, the
		// outgoing group has its position, scale or alpha reset, so it can come back on the next
		// flip.
		switch (random.nextInt(9)) {
		case 0:
			// Slide: the incoming group enters from the right edge while the outgoing one leaves
			// to the left, is hidden and is moved back to x = 0.
			toFrontGroup.setPosition(AppSettings.SCREEN_W, 0);
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true), Actions.moveTo(0, 0, duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true), Actions.moveTo(-AppSettings.SCREEN_W, 0, duration),
					Actions.visible(false), Actions.moveTo(0, 0)));
			break;
		case 1:
			toFrontGroup.setPosition(-AppSettings.SCREEN_W, 0);
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true),Actions.moveTo(0, 0, duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true),Actions.moveTo(AppSettings.SCREEN_W, 0, duration),
					Actions.visible(false), Actions.moveTo(0, 0)));
			break;
		case 2:
			// Vertical squash: the incoming group grows from zero height around its top edge while
			// the outgoing one shrinks towards its bottom. The origins are set after addAction,
			// but the scale actions only run on the next act, so the new origins apply.
			toFrontGroup.setScaleY(0);
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 1,
					duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 0,
					duration), Actions.visible(false), Actions.scaleTo(1,
					1)));
			toFrontGroup.setOriginY(toFrontGroup.getHeight());
			toBackGroup.setOriginY(0);
			break;
		case 3:
			toFrontGroup.setScaleY(0);
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 1,
					duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 0,
					duration), Actions.visible(false), Actions.scaleTo(1,
					1)));
			toFrontGroup.setOriginY(0);
			toBackGroup.setOriginY(toFrontGroup.getHeight());
			break;
		case 4:
			toFrontGroup.setScaleY(0);
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 1,
					duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 0,
					duration), Actions.visible(false), Actions.scaleTo(1,
					1)));
			toFrontGroup.setOriginY(toFrontGroup.getHeight() * 0.5f);
			toBackGroup.setOriginY(toFrontGroup.getHeight() * 0.5f);
			break;
		case 5:
			// Horizontal squash: the same pattern as the vertical cases, applied to scaleX with
			// left, right or centre origins.
			toFrontGroup.setScaleX(0);
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 1,
					duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(0, 1,
					duration), Actions.visible(false), Actions.scaleTo(1,
					1)));
			toFrontGroup.setOriginX(toFrontGroup.getWidth());
			toBackGroup.setOriginX(0);
			break;
		case 6:
			toFrontGroup.setScaleX(0);
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 1,
					duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(0, 1,
					duration), Actions.visible(false), Actions.scaleTo(1,
					1)));
			toFrontGroup.setOriginX(0);
			toBackGroup.setOriginX(toFrontGroup.getWidth());
			break;
		case 7:
			toFrontGroup.setScaleX(0);
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(1, 1,
					duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true),Actions.scaleTo(0, 1,
					duration), Actions.visible(false), Actions.scaleTo(1,
					1)));
			toFrontGroup.setOriginX(toFrontGroup.getWidth() * 0.5f);
			toBackGroup.setOriginX(toFrontGroup.getWidth() * 0.5f);
			break;
		case 8:
			// Fade: the outgoing group fades to zero and is hidden, while the incoming one waits
			// 0.5 s before showing and moving its alpha to 1. It is not set transparent first.
			toFrontGroup.addAction(Actions.sequence(Actions.delay(duration), Actions.visible(true),Actions.alpha(
					1, duration)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(true),Actions.alpha(0, duration),
					Actions.visible(false), Actions.alpha(1)));
			break;
		default:
			toFrontGroup.addAction(Actions.sequence(Actions.visible(true)));
			toBackGroup.addAction(Actions.sequence(Actions.visible(false)));
			break;
		}
	}

	private void rotateBanner() {

		// java.util.Timer calls changeBanner every 5000 ms, starting at once, on the timer's own
		// thread rather than libGDX's render thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				changeBanner();

			}
		}, 0, 5 * 1000);

	}

	private void changeBanner() {

		isReferBannerFriendShown = !isReferBannerFriendShown;
		if (isReferBannerFriendShown) {
			referFriendBanner.setVisible(false);
			freeCoinBanner.setVisible(true);

		} else {
			referFriendBanner.setVisible(true);
			freeCoinBanner.setVisible(false);
		}
	}

	public void sessionEvent(String eventName) {
		System.out.println("Session String : " + eventName);

		// Achievements are logged only when the game has a session interface; the event name is
		// printed either way.
		if (this.game.getSessionMInterface() != null) {
			this.game.getSessionMInterface().logAchievement(eventName);
		}
	}

	private String getSessionMEventsForMoves() {
		// Share of the moves used, as a percentage, turned into an event bucket. 10 of 40 is 25,
		// which is not below 25, so it gives "moves_used_35". 18 of 40 is 45 and gives
		// "moves_used_55". Anything from 65 up gives "moves_used_75".
		float totalMoves = controller.getMaxCountMoves();
		float currentMoves = controller.getTotalCurrentMoves();
		float movesUsed = (currentMoves / totalMoves) * 100;

		PrintLOG.logThis("Moves Used" + movesUsed + "\n\n");
		return movesUsed < 25 ? "moves_used_25" : movesUsed < 35 ? "moves_used_35"
				: movesUsed < 45 ? "moves_used_45" : movesUsed < 55 ? "moves_used_55"
						: movesUsed < 65 ? "moves_used_65"
								: movesUsed < 75 ? "moves_used_75" : "moves_used_75";
	}

	private void calculatePercentageOfMovesUsed() {

		// Sends the move-usage bucket as a session event. Both win paths and the MOVES_OVER
		// game-over path call it.
		sessionEvent(getSessionMEventsForMoves());
	}

}
