/*
 * Opens level 1 as the game does, in a window of its own, and walks through the tutorial aids in
 * order: the picture, the first tip, the combo toast and the undo hand demo. A loss count of two
 * is stored in preferences before the screen loads, because the tips depend on it. loadedGame and
 * region are also used by the other screen tests in this package.
 */
package in.veltafen.twozerofoureight.screens;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.GdxThread;
import in.veltafen.Assets.AssetsLoader;
import in.veltafen.Assets.CommonAssets;
import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.screens.ScreenManager;
import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;
import in.veltafen.twozerofoureight.model.Constants.GameState;
import in.veltafen.twozerofoureight.model.GameController;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Level 1 on GameScreen2048 as the game opens it, in an LWJGL3 window (run under Xvfb): its
 * tutorial picture, the level's tips once it has been lost twice, a combo's feedback toast, and
 * the hand that shows how to use a power-up the player has none of.
 */
public class TutorialTest {
	/**
	 * The game with its assets loaded as SpiceGame.create and the splash screen load them, in a
	 * window of its own (GdxThread.open); no launcher, no services.
	 */
	static TwoZeroFourEightGame loadedGame() throws Exception {
		// create fills this on the render thread and the test thread polls it.
		AtomicReference<TwoZeroFourEightGame> loaded = new AtomicReference<TwoZeroFourEightGame>();
		GdxThread.open(new ApplicationAdapter() {
			// Assigned in create; libGDX calls create before any render, so render always finds it
			// set.
			private TwoZeroFourEightGame game;

			@Override
			public void create() {
				game = new TwoZeroFourEightGame();
				// Settings first, then the game's assets added to the load list before the loader
				// is built, then the splash assets and the rest.
				AppSettings.setUp();
				AssetsLoader.addToAssetsToLoadList(game.getGameUtilities().getGameAssets());
				AssetsLoader loader = new AssetsLoader(game);
				loader.loadSplashAssets();
				loader.loadAllAssets();
				loaded.set(game);
			}

			@Override
			public void render() {
				game.render();
			}
		});
		waitFor("assets", () -> loaded.get() != null);
		return loaded.get();
	}

	/** The region an image actor draws. */
	static TextureRegion region(Actor actor) {
		// Any other kind of actor gives null, so callers can compare regions without checking
		// types first.
		return actor instanceof EmptyAbstractActorLight ? (TextureRegion) field(actor, "textureRegion") : null;
	}

	@Test
	public void levelOneShowsItsPictureTipsToastAndHand() throws Exception {
		TwoZeroFourEightGame game = loadedGame();
		call(() -> {
			Gdx.app.getPreferences("preferences").putString("gameLooseCounts_1", "2").flush(); // lost twice
			ScreenManager.loadGameScreen(1);
			return null;
		});
		GameScreen2048 screen = (GameScreen2048) game.getScreen();
		Actor start = call(() -> screen.getStage().getActors().select(a -> a instanceof GameStartPopUp).iterator().next());
		tap((Actor) field(start, "playButton"));
		GameController controller = (GameController) field(screen, "controller");
		waitFor("play", () -> controller.getGameState() == GameState.state_normal);

		// the merge picture covers the board until tapped
		Actor picture = (Actor) field(screen, "tutorialImage");
		assertTrue(picture.getStage() != null);
		// Tapping the picture removes it from the stage.
		tap(picture);
		assertNull(picture.getStage());

		// the goal slides out and the level's first tip slides in
		Text tip = (Text) field(screen, "msgTip");
		// The tip counts as in place once its x is within 1 of 0.
		waitFor("the tip", () -> Math.abs(tip.getX()) < 1);
		assertEquals("Tip : Keep your biggest tile in a corner", field(tip, "text"));

		// two merges in one swipe: the combo toast over the board
		GameBoard board = (GameBoard) field(screen, "board");
		call(() -> {
			// Row 0 becomes 2, 2, 4, 4; a left swipe makes 4, 8, which is two merges in one swipe.
			int[] numbers = { 2, 2, 4, 4 };
			for (int i = 0; i < 16; i++)
				controller.getObjectAt(i / 4, i % 4).setNumber(i < 4 ? numbers[i] : 0);
			board.updateAllNumberField();
			return null;
		});
		InputMultiplexer input = (InputMultiplexer) Gdx.input.getInputProcessor();
		GestureListener swipes = (GestureListener) field(input.getProcessors().get(0), "listener");
		call(() -> swipes.fling(-2000, 100, 0));
		TextureRegion combo = GameScreenAssets.feedbackToast_2_Merges;
		// Regions are matched by texture and coordinates rather than by reference, so any region
		// over the same area of the same texture counts.
		waitFor("the combo toast", () -> board.getChildren().select(a -> region(a) != null
				&& region(a).getTexture() == combo.getTexture() && region(a).getRegionX() == combo.getRegionX()
				&& region(a).getRegionY() == combo.getRegionY()).iterator().hasNext());

		// undo with none owned: the hand shows how, presses, and the demo goes
		tap((Actor) field(screen, "powerUpsHidingButton"));
		// Button 2 is undo; with none owned, the tap starts the demo instead.
		tap((Actor) ((List<?>) field(screen, "powerUpButtons")).get(2));
		// The hand's first frame, hand_cursor_1, is searched one level down in the stage's groups.
		Actor hand = call(() -> {
			for (Actor a : screen.getStage().getActors())
				if (a instanceof Group)
					for (Actor in : ((Group) a).getChildren())
						if (region(in) == CommonAssets.hand_cursor_1)
							return in;
			return null;
		});
		assertTrue(hand != null);
		// The hand switches to hand_cursor_2 for the press, then leaves the stage when the demo
		// ends.
		waitFor("the press", () -> region(hand) == CommonAssets.hand_cursor_2);
		waitFor("the demo's end", () -> hand.getStage() == null);
	}
}
