/*
 * Plays levels on GameScreen2048 in one window and game, created once in @BeforeClass and kept in
 * static fields, so whatever the game and its singletons hold is shared by every test here. play()
 * opens a level and presses play the way a player does, then overwrites the board. swipeLeft()
 * gives a fling to the screen's detector and waits until the move is counted and the transition
 * has ended. tiles() counts the occupied cells for the assertions.
 */
package in.veltafen.twozerofoureight.screens;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.GdxThread.waitOnWindow;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.scenes.scene2d.Actor;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.gamepopupsnew.BaseGameScreenPopup;
import in.veltafen.gamepopupsnew.GameScreenPopupMangerNew;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.screens.ScreenManager;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;
import in.veltafen.twozerofoureight.model.Constants.GameState;
import in.veltafen.twozerofoureight.model.GameController;
import in.veltafen.twozerofoureight.powerUps.PowerUpButton;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A level played on GameScreen2048 as the game opens it (ScreenManager.loadGameScreen, then play on
 * the start popup), in an LWJGL3 window (run under Xvfb): swipes go through the screen's
 * SimpleDirectionGestureDetector, power-ups through taps on the strip and the board.
 */
public class GameScreen2048Test {
	/**
	 * Created once for the class; screen and controller are replaced by each play().
	 */
	private static TwoZeroFourEightGame game;
	private static GameScreen2048 screen;
	private static GameController controller;

	@BeforeClass
	public static void openWindow() throws Exception {
		game = TutorialTest.loadedGame();
		call(() -> {
			// The store is initialised with the game before any test sets power-up counts.
			VirtualStore.getInstance().initialize(game);
			return null;
		});
	}

	/** Opens the level, presses play and sets the board to the given numbers (row by row). */
	private static void play(int level, int... numbers) throws Exception {
		call(() -> {
			ScreenManager.loadGameScreen(level);
			return null;
		});
		screen = (GameScreen2048) game.getScreen();
		// The start popup is found by type among the stage's actors, on the render thread.
		Actor startPopUp = call(() -> {
			for (Actor a : screen.getStage().getActors())
				if (a instanceof GameStartPopUp)
					return a;
			return null;
		});
		tap((Actor) field(startPopUp, "playButton"));
		controller = (GameController) field(screen, "controller");
		waitFor("play", () -> controller.getGameState() == GameState.state_normal);
		call(() -> {
			// Cells past the given numbers are cleared, so play(1, 16, 16) leaves exactly two 16s
			// at (0,0) and (0,1).
			for (int i = 0; i < controller.getRowCount() * controller.getColCount(); i++)
				controller.getObjectAt(i / controller.getColCount(), i % controller.getColCount())
						.setNumber(i < numbers.length ? numbers[i] : 0);
			((GameBoard) field(screen, "board")).updateAllNumberField();
			return null;
		});
	}

	/** A fling to the left, as the screen's own gesture detector reports it. */
	private static void swipeLeft() throws Exception {
		InputMultiplexer input = (InputMultiplexer) Gdx.input.getInputProcessor(); // given back by the start popup
		GestureDetector detector = (GestureDetector) input.getProcessors().get(0);
		// Read before the fling so the wait can tell apart the count this swipe adds.
		int moves = controller.getTotalCurrentMoves();
		call(() -> ((GestureListener) field(detector, "listener")).fling(-2000, 100, 0));
		// The move count alone is not enough: the spawn and the checks finish only once the state
		// has left transition.
		waitOnWindow("the swipe's spawn and checks", () -> controller.getTotalCurrentMoves() == moves + 1
				&& controller.getGameState() != GameState.state_transition);
	}

	private static int tiles() {
		int n = 0;
		for (int i = 0; i < controller.getRowCount(); i++)
			for (int j = 0; j < controller.getColCount(); j++)
				n += controller.getObjectAt(i, j).getNumber() > 0 ? 1 : 0;
		return n;
	}

	@Test
	public void aSwipeMergesAndWinningOpensTheNextLevelWithItsStars() throws Exception {
		assertEquals(1, game.getMaxLevelReached());
		play(1, 16, 16); // level 1: make a 32
		swipeLeft();
		assertEquals(32, controller.getObjectAt(0, 0).getNumber());
		// The score grows by one merged tile's value: two 16s give 16, just as two 2s gave 2 in
		// GameControllerTest.
		assertEquals(16, controller.getScore());
		assertEquals(2, tiles()); // the 32 and one spawn
		waitOnWindow("the win popup", () -> game.getMaxLevelReached() == 2); // the stars follow in the same frame
		assertEquals(GameState.state_win, controller.getGameState());
		assertEquals(3, CloudSynchronizer.getInstance().getStar(1));
		assertEquals(1, CloudSynchronizer.getInstance().getHighScore(1)); // the level's score: its moves
		CloudSynchronizer.getInstance().setHighScore(1, 3); // scores in descending order: a higher one
		CloudSynchronizer.getInstance().setHighScore(1, 2); // is kept, and a lower one leaves it
		// After 3 and then 2 are stored, 3 is kept.
		assertEquals(3, CloudSynchronizer.getInstance().getHighScore(1));

		// the win popup: a cheer over the moves, and replay plays the level again
		BaseGameScreenPopup win = ScriptedWindow.find(screen.getStage(), BaseGameScreenPopup.class);
		// Any of the four cheers is accepted, so which one the popup picks is not pinned.
		assertTrue(List.of("Hurray!\n Level clear", "Good Job!\n Move to next level.", "Applause!", "You are a \n ROCKSTAR!")
				.contains(field(win.txt1, "text")));
		// One swipe, so one move.
		assertEquals("Moves : 1", field(win.txt2, "text"));
		tap((Actor) field(win, "replayButton"));
		// Replay loads a new GameScreen2048, hence the check that the screen is not the same
		// object.
		waitFor("the level again", () -> game.getScreen() != screen && game.getScreen() instanceof GameScreen2048);
	}

	@Test
	public void aPopupOverTheWaitScreenLeavesNoDimmingBehind() throws Exception {
		play(1, 2);
		// Showing and hiding the black background and wait text in this order must leave the
		// stage's actor count as it was, so no overlay stays behind.
		int actors = call(() -> {
			int before = screen.getStage().getActors().size;
			GameScreenPopupMangerNew popups = GameScreenPopupMangerNew.getInstance(game, screen.getStage());
			popups.ShowBlackBgandText();
			popups.ShowBlackBg();
			popups.hideWaitText();
			popups.hideBlackBg();
			return before - screen.getStage().getActors().size;
		});
		assertEquals(0, actors);
	}

	@Test
	public void powerUpsFromTheStripDoTheirWorkAndTheirCountsDrop() throws Exception {
		VirtualStore store = VirtualStore.getInstance();
		// Counts are set before the level opens, so the badges start from them.
		store.setItemCount("undoMove", 2);
		store.setItemCount("blockRemove", 1);
		// Level 2 with 2s at (0,0) and (0,1) and an 8 at (3,3); the left swipe merges the 2s and
		// moves the 8 to (3,0).
		play(2, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8);
		swipeLeft();
		assertEquals(4, controller.getObjectAt(0, 0).getNumber());
		assertEquals(8, controller.getObjectAt(3, 0).getNumber());

		@SuppressWarnings("unchecked")
		List<PowerUpButton> buttons = (List<PowerUpButton>) field(screen, "powerUpButtons");
		List<?> badges = (List<?>) field(screen, "powerUpCountCheck");
		Actor icon = (Actor) field(screen, "powerUpsHidingButton");
		// The icon slides the strip in; button 2 is undo and button 0 is remove block.
		tap(icon);
		tap(buttons.get(2)); // undo
		waitOnWindow("undo", () -> store.getItemCount("undoMove") == 1);
		assertEquals(2, controller.getObjectAt(0, 0).getNumber());
		assertEquals(2, controller.getObjectAt(0, 1).getNumber());
		// Undo restores the board before the swipe: the two 2s, and the 8 back at (3,3) with the
		// spawn gone, so 3 tiles.
		assertEquals(3, tiles());
		// After use the badge shows 1, the strip slides off to x = -stage width, and the icon
		// shows again.
		waitOnWindow("the badge, then the strip hidden", () -> "1".equals(field(badges.get(2), "text")) && icon.isVisible()
				&& ((Actor) field(screen, "powerUpGroup")).getX() == -screen.getStage().getWidth());

		tap(icon);
		tap(buttons.get(0)); // remove block, then the tile to remove
		// cellViews is indexed [row][col]; (3,3) holds the 8 that the undo put back.
		Actor[][] cells = (Actor[][]) field(field(screen, "board"), "cellViews");
		tap(cells[3][3]);
		waitOnWindow("remove block", () -> store.getItemCount("blockRemove") == 0);
		assertTrue(!controller.isBoardHaveNumber(8)); // level 2 spawns only 2s and 4s
	}
}
