/*
 * Tests GameController on its own, without GL, after GdxThread's headless setup so the controller
 * can read its level files. level() builds a controller for a level number, attaches a recording
 * UiPlayer, overwrites the board row by row and forces the normal state. The tests then call save,
 * shift, spawn and the win and lose checks in the order the screen uses. Events reported through
 * the UiPlayer pile up in the events field for the whole test, even across several controllers.
 */
package in.veltafen.twozerofoureight.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import in.veltafen.GdxThread;
import in.veltafen.twozerofoureight.Assets.GameScreenAssets.Target_Type;
import in.veltafen.twozerofoureight.model.Constants.GameState;
import in.veltafen.twozerofoureight.model.Constants.LooseCondition;
import in.veltafen.twozerofoureight.model.Constants.PowerUpType;
import in.veltafen.twozerofoureight.screens.UiPlayer;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The board's rules through GameController as GameScreen2048 drives it (save the move, shift,
 * spawn, then the game-over and win checks), on the level files in src/main/assets. No GL.
 */
public class GameControllerTest {
	/**
	 * Every event array the controller reports is appended here; it belongs to the test instance,
	 * so each test starts at zero.
	 */
	private final Array<GameEvents> events = new Array<GameEvents>();
	/**
	 * Set by undoOperationDone and read after performUndoOperation.
	 */
	private boolean undone;

	@BeforeClass
	public static void setUp() throws Exception {
		// Runs once for the class, before any controller loads a level file.
		GdxThread.headless();
	}

	/** The level with its board replaced by the given numbers (row by row), ready for a swipe. */
	private GameController level(int n, int... numbers) {
		GameController c = new GameController(n);
		c.setUiPlayer(new UiPlayer() {
			// The controller reads back whether a shift happened through isBoardShifted, so this
			// must keep what setBoardShifted stored.
			boolean shifted;
			public boolean isBoardShifted() { return shifted; }
			public void setBoardShifted(boolean b) { shifted = b; }
			public void setBoardMerged(boolean b) { }
			public void onEventOccured(Array<GameEvents> e) { events.addAll(e); }
			public void undoOperationStarted() { }
			public void undoOperationDone() { undone = true; }
		});
		// Index i maps to row i / cols and column i % cols: with 4 columns, i = 5 is row 1, column
		// 1. Cells past the given numbers keep what the level file put there.
		for (int i = 0; i < numbers.length; i++)
			c.getObjectAt(i / c.getColCount(), i % c.getColCount()).setNumber(numbers[i]);
		c.setGameState(GameState.state_normal);
		return c;
	}

	private static int number(GameController c, int row, int col) {
		return c.getObjectAt(row, col).getNumber();
	}

	@Test
	public void swipeShiftsMergesCountsAMoveAndScores() {
		// Row 0 starts 2, 2, 0, 4: the left shift merges the two 2s into a 4 at (0,0) and slides
		// the 4 to (0,1), and the merge adds 2 to the score.
		GameController c = level(2, 2, 2, 0, 4);
		c.saveCurrentMove();
		c.shiftGameBoardLeft();
		assertEquals(4, number(c, 0, 0));
		assertEquals(4, number(c, 0, 1));
		assertEquals(0, number(c, 0, 2));
		assertEquals(1, c.getTotalCurrentMoves());
		assertEquals(2, c.getScore());
		assertEquals(3, events.size); // slide, merge, slide
		assertEquals(Constants.EVENT_TYPE_MERGE, events.get(1).getEventType());

		c.shiftGameBoardUp(); // nothing can move up: no move is counted
		assertEquals(1, c.getTotalCurrentMoves());

		Vector2 spawn = c.setNumberInEmptyField(); // level 2 spawns 2s and 4s
		int spawned = number(c, (int) spawn.x, (int) spawn.y);
		// 16 cells minus the two 4s and the spawned tile leaves 13 empty.
		assertEquals(13, c.calculateEmptyBlocksInGrid());
		assertTrue(spawned == 2 || spawned == 4);
	}

	@Test
	public void reachingTheGoalWinsWithTheStarsOfStarsTxt() {
		// level 1: make a 32; Stars.txt "1->a=40,b=31,c=23"
		GameController c = level(1, 16, 16);
		// The two 16s merge into the level's 32 goal in one move.
		c.shiftGameBoardLeft();
		assertFalse(c.isGameOver());
		assertTrue(c.isGameWon(c.getTarget_type()));
		assertEquals(3, c.getStarsForCurrentMoves());
		// A negative decrease adds moves: 1 + 23 = 24 moves is past c's 23, so two stars; 8 more
		// gives 32, past b's 31, so one star.
		c.decreaseCurrentMoves(-23);
		assertEquals(2, c.getStarsForCurrentMoves());
		c.decreaseCurrentMoves(-8);
		assertEquals(1, c.getStarsForCurrentMoves());

		// a goal of two 32s: one on the board is not a win, however often the board is checked
		c = level(1, 32);
		// target_count is set directly so one 32 falls one short; checking twice shows that a
		// second check does not count the same tile again.
		c.target_count = 2;
		assertFalse(c.isGameWon(c.getTarget_type()));
		assertFalse(c.isGameWon(c.getTarget_type()));

		// level 5: jelly at the bottom corners clears when an equal tile merges into it
		c = level(5, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 2);
		assertEquals(Target_Type.JELLY, c.getTarget_type());
		c.shiftGameBoardDown();
		assertTrue(c.isGameWon(Target_Type.JELLY));
		assertEquals(4, number(c, 3, 0));

		// level 28: the cage (2 at the bottom right) must hold 8; it grows but stays put
		c = level(28, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4);
		c.getObjectAt(3, 3).setNumber(4);
		c.shiftGameBoardDown();
		assertTrue(c.getObjectAt(3, 3).isCage());
		assertTrue(c.isGameWon(Target_Type.CAGE));

		// level 7: three stars to collect; two are taken, then the third
		c = level(7, 0, 0, 0, 8, 0, 0, 0, 8, 4, 0, 0, 8);
		// The 8s in column 3 and the 4 at (2,0) move down first, then up; only after the second
		// swipe are all three stars collected.
		c.shiftGameBoardDown();
		assertFalse(c.isGameWon(Target_Type.CLEAR_STARS));
		c.shiftGameBoardUp();
		assertTrue(c.isGameWon(Target_Type.CLEAR_STARS));

		// level 8: the gems (2 and 4) must be gone and a 64 made
		c = level(8, 64, 0, 0, 0, 0, 2, 2, 0, 0, 4, 4, 0);
		assertFalse(c.isGameWon(Target_Type.GEMS));
		c.shiftGameBoardRight();
		assertTrue(c.isGameWon(Target_Type.GEMS));
	}

	@Test
	public void fullGridBombBlastAndRunningOutOfMovesLose() {
		// A checkerboard of 2s and 4s has no empty cell and no equal neighbours, so the game is
		// over before any swipe.
		GameController c = level(2, 2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 2);
		assertTrue(c.isGameOver());
		assertEquals(LooseCondition.GRID_FILLED, c.looseCondtion);
		assertFalse(c.isGameWon(c.getTarget_type()));

		c = level(34, 4);
		// The bomb goes on the only tile; swiping right and left in turn moves it every time, and
		// the loop checks that the game is not over until BombBlastCount swipes have passed.
		c.getObjectAt(0, 0).setBomb(true);
		for (int swipe = 1; swipe <= NumberFieldObject.BombBlastCount; swipe++) {
			assertFalse(c.isGameOver());
			if (swipe % 2 == 1)
				c.shiftGameBoardRight();
			else
				c.shiftGameBoardLeft();
		}
		assertTrue(c.isGameOver());
		assertEquals(LooseCondition.BOMB_BLASTS, c.looseCondtion);

		c = level(2, 2, 4);
		// The move count is raised to exactly the level's maximum.
		c.decreaseCurrentMoves(-c.getMaxCountMoves());
		assertTrue(c.isGameOver());
		assertEquals(LooseCondition.MOVES_OVER, c.looseCondtion);
	}

	@Test
	public void powerUpsUndoRemoveBlockResetBombTimerAndBreakCages() {
		// Level 28 has a cage at (3,3), which later refuses removal and is broken last; row 0 is
		// set to 2, 2, 8, 4.
		GameController c = level(28, 2, 2, 8, 4);
		c.saveCurrentMove(); // as before every swipe
		c.shiftGameBoardLeft();
		assertEquals(4, number(c, 0, 0));
		c.performUndoOperation();
		assertTrue(undone);
		// Undo restores the row saved by saveCurrentMove, so both 2s are back apart.
		assertEquals(2, number(c, 0, 0));
		assertEquals(2, number(c, 0, 1));

		c.powerUpType = PowerUpType.Remove_Block;
		assertFalse(c.powerUp.performPowerUps(3, 3)); // a cage is not removed
		assertTrue(c.powerUp.performPowerUps(0, 2));
		assertEquals(0, number(c, 0, 2));

		c.getObjectAt(0, 3).setBomb(true);
		c.getObjectAt(0, 3).setBobmTimer(7);
		c.powerUpType = PowerUpType.Increase_Bomb_Timer;
		assertTrue(c.powerUp.performPowerUps(0, 3));
		assertEquals(0, c.getObjectAt(0, 3).getBombTimer());

		c.powerUpType = PowerUpType.Cage_Break;
		assertTrue(c.powerUp.performPowerUps(3, 3));
		assertFalse(c.getObjectAt(3, 3).isCage());
		// Breaking the only cage also turns off isCageLevel.
		assertFalse(c.isCageLevel());
	}

	@Test
	public void everyLevelFileParsesAndEveryGoalAndBlockAppears() {
		Set<Target_Type> goals = EnumSet.noneOf(Target_Type.class);
		Set<String> blocks = new HashSet<String>();
		// Every level file from 1 to 110 must load with a positive move limit and a tip, and must
		// give 3 stars at zero moves.
		for (int n = 1; n <= 110; n++) {
			GameController c = new GameController(n);
			c.initializeGame();
			assertTrue("level " + n, c.getMaxCountMoves() > 0 && c.containsTip());
			assertEquals("level " + n, 3, c.getStarsForCurrentMoves());
			goals.add(c.getTarget_type());
			if (c.isBombLevel())
				blocks.add("bomb");
			for (int i = 0; i < c.getRowCount(); i++)
				for (int j = 0; j < c.getColCount(); j++) {
					NumberFieldObject o = c.getObjectAt(i, j);
					// Each index f stands for one cell kind, and kind 0 is any cell that is not a
					// block; 12 kinds plus "bomb" make the 13 expected, so every kind must appear
					// in some level.
					boolean[] flags = { !o.isBlock(), o.isStone(), o.isHole(), o.isCage(), o.isJelly(), o.isMinus(),
							o.isPlus(), o.isGems(), o.isSpecialStone(), o.isDoubleJelly(), o.isTrippleJelly(), o.isStar() };
					for (int f = 0; f < flags.length; f++)
						if (flags[f])
							blocks.add("type" + f);
				}
		}
		assertEquals(EnumSet.allOf(Target_Type.class), goals);
		assertEquals(13, blocks.size());
	}
}
