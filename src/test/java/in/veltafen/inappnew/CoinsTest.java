/*
 * Plays through spending coins in the scripted window. The first level's 100 starting coins plus
 * 150 added pay for undos, more moves and a level skip, with the balance checked after each
 * purchase. With 10 coins left, the same offers must open the coin shop or the not-enough-coins
 * popup instead. Finally the home menu's transaction history must list every spend. play, lastMove
 * and names drive the screens, reading private fields through GdxThread.field, and game and
 * controller are shared state the script sets.
 */
package in.veltafen.inappnew;

import static in.veltafen.GdxThread.call;
import static in.veltafen.GdxThread.field;
import static in.veltafen.GdxThread.waitFor;
import static in.veltafen.GdxThread.waitOnWindow;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.find;
import static in.veltafen.game2048.blockpuzzle.ScriptedWindow.tap;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game2048.blockpuzzle.ScriptedWindow;
import in.veltafen.gamepopupsnew.GameLoosePopUpNew;
import in.veltafen.gamepopupsnew.HomeScreenMenu;
import in.veltafen.games.impl.GamesLaunch;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.leaderboard.map.TranscationSliderGroup;
import in.veltafen.newscreens.implemtation.HomeScreenGalaxyTheme;
import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.screens.BasicScreen;
import in.veltafen.screens.LeaderBoardMapScreen;
import in.veltafen.screens.ScreenManager;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;
import in.veltafen.twozerofoureight.model.Constants.GameState;
import in.veltafen.twozerofoureight.model.GameController;
import in.veltafen.twozerofoureight.popUps.MoreMovesPopUp;
import in.veltafen.twozerofoureight.powerUps.PowerUpButton;
import in.veltafen.twozerofoureight.screens.GameScreen2048;
import in.veltafen.utils.SpiceTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Coins in the game as the launcher starts it (ScriptedWindow): an item, more moves and a level
 * skip paid for, then the same offers with too few coins, and the transaction history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesLaunch.Device.class)
public class CoinsTest {
	/**
	 * Set at the start of the script; stage and play read it.
	 */
	private TwoZeroFourEightGame game;
	/**
	 * Replaced on every play call by the new screen's controller, which lastMove then edits.
	 */
	private GameController controller;

	private Stage stage() {
		// The stage of whatever screen is current, so every find searches the screen shown now.
		return ((BasicScreen) game.getScreen()).getStage();
	}

	private static String text(Object text) {
		// Reads the object's "text" field through GdxThread.field and casts it, so it works for
		// labels and any actor kept as Object.
		return (String) field(text, "text");
	}

	/** Opens the level from its start popup; returns its screen. */
	private GameScreen2048 play(int level) throws Exception {
		call(() -> {
			// The screen change runs on the window's thread, as screen loads must.
			ScreenManager.loadGameScreen(level);
			return null;
		});
		waitFor("level " + level, () -> game.getScreen() instanceof GameScreen2048);
		// The level starts only after its start popup's play button is tapped.
		tap((Actor) field(find(stage(), GameStartPopUp.class), "playButton"));
		// Read after the screen change, so it is the new level's controller.
		controller = (GameController) field(game.getScreen(), "controller");
		waitFor("play", () -> controller.getGameState() == GameState.state_normal);
		return (GameScreen2048) game.getScreen();
	}

	/** The last move: a pair to merge on the board, one move left, and a swipe. */
	private void lastMove() throws Exception {
		InputMultiplexer input = (InputMultiplexer) Gdx.input.getInputProcessor();
		// The first processor holds the swipe listener, which is called directly to fake a fling.
		GestureListener swipes = (GestureListener) field(input.getProcessors().get(0), "listener");
		call(() -> {
			// Cells are visited row by row: i / cols is the row and i % cols the column, so on a 4
			// by 4 board i = 5 is row 1, column 1. Only cells 0 and 1, the first two in the top
			// row, get a 2 and the rest are cleared, so a horizontal swipe merges them.
			for (int i = 0; i < controller.getRowCount() * controller.getColCount(); i++)
				controller.getObjectAt(i / controller.getColCount(), i % controller.getColCount()).setNumber(i < 2 ? 2 : 0);
			// Subtracting total + 1 - max from total leaves max - 1, one move short of the limit.
			// For example, with 12 used of 30 the argument is -17 and the count becomes 29.
			controller.decreaseCurrentMoves(controller.getTotalCurrentMoves() + 1 - (Integer) field(controller, "max_move"));
			// A mostly horizontal, leftward fling merges the pair and uses the last move.
			return swipes.fling(-2000, 100, 0);
		});
	}

	/** The names of the group's actors, depth first, their spaces as one. */
	private static List<String> names(Group group, List<String> names) {
		for (Actor actor : group.getChildren()) {
			// A named actor adds one entry and its children are skipped; only unnamed groups are
			// searched. Whitespace runs collapse, so "Skip Level\nPopup" becomes "Skip Level
			// Popup".
			if (actor.getName() != null)
				names.add(actor.getName().replaceAll("\\s+", " ").trim());
			else if (actor instanceof Group)
				names(((Group) actor), names);
		}
		return names;
	}

	@Test
	public void coinsBuyItemsMovesAndSkipsOrOpenTheShopAndTheHistoryListsThem() throws Throwable {
		ScriptedWindow.run((game, servers) -> {
			this.game = game;
			CloudSynchronizer coins = CloudSynchronizer.getInstance();
			// Waits for the SDK as well as the home screen before any coin checks.
			waitFor("home", () -> game.getScreen() instanceof HomeScreenGalaxyTheme && game.isSdkInitialized());
			GameScreen2048 screen = play(1);
			assertEquals(100, coins.getInAppCoins()); // the first level's start gives 100
			// Tapping the tutorial image clears it, so later taps are not covered.
			tap((Actor) field(screen, "tutorialImage"));
			coins.addInappCoins(150); // as a paid coin pack does (InAppBillingTest)

			// an undo, none owned: 3 for 3 x 30
			tap((Actor) field(screen, "powerUpsHidingButton"));
			// Index 2 is the undo button, as the purchase result below confirms.
			@SuppressWarnings("unchecked")
			List<PowerUpButton> powerUps = (List<PowerUpButton>) field(screen, "powerUpButtons");
			tap(powerUps.get(2));
			ItemPurchasePopup item = find(stage(), ItemPurchasePopup.class);
			// The coin board reads 250, that is 100 plus 150.
			assertEquals("250", text(item.coinBoardtxt));
			tap(item.buyButton); // once the power-up's tutorial over it leaves it free
			// Matching the exact class skips subclasses and finds the plain result popup.
			assertEquals("You now have 3 Undo", text(find(stage(), BaseInappPopup.class, p -> p.getClass() == BaseInappPopup.class).txt2));
			// 250 - 3 × 30 = 160.
			assertEquals(160, coins.getInAppCoins());
			assertEquals(3, VirtualStore.getInstance().getItemCount("undoMove"));
			// The badge is polled on the window's thread because it is updated on a later frame
			// than the purchase.
			waitOnWindow("its badge", () -> text(((List<?>) field(screen, "powerUpCountCheck")).get(2)).equals("3"));

			// out of moves: 10 more for 50
			lastMove();
			MoreMovesPopUp more = find(stage(), MoreMovesPopUp.class);
			waitOnWindow("the balance, which the screen writes on its next frame", () -> !text(field(more, "coinBoardtxt")).isEmpty());
			// The balance is unchanged since the undo purchase.
			assertEquals("Total Coins : 160", text(field(more, "coinBoardtxt")));
			int used = controller.getTotalCurrentMoves();
			tap(more.getChildren().get(1)); // buy
			waitOnWindow("more moves", () -> controller.getGameState() == GameState.state_normal);
			// 160 - 50 = 110.
			assertEquals(110, coins.getInAppCoins());
			// Buying moves lowers the used count by 10, giving ten more moves.
			assertEquals(used - 10, controller.getTotalCurrentMoves());

			// out of moves again: lost, and the level skipped for 100
			lastMove();
			tap((Actor) field(find(stage(), GameLoosePopUpNew.class), "skipButton"));
			tap(find(stage(), SkipLevelPurchasePopup.class).buyButton);
			waitOnWindow("the map", () -> game.getScreen() instanceof LeaderBoardMapScreen);
			// 110 - 100 = 10, and the skip unlocks level 2.
			assertEquals(10, coins.getInAppCoins());
			assertEquals(2, game.getMaxLevelReached());

			// too few coins: more moves and the skip open the coin shop, the skip through the
			// not-enough-coins popup
			play(2);
			lastMove();
			MoreMovesPopUp fewCoins = find(stage(), MoreMovesPopUp.class);
			// With 10 coins the buy button opens the coin shop instead of charging.
			tap(fewCoins.getChildren().get(1));
			CoinPurchasePopup shop = find(stage(), CoinPurchasePopup.class);
			assertEquals("You have 10 Coins", text(shop.txt2));
			tap(shop.CloseBtn);
			tap(fewCoins.getChildren().get(2)); // no thanks: lost
			tap((Actor) field(find(stage(), GameLoosePopUpNew.class), "skipButton"));
			tap(find(stage(), SkipLevelPurchasePopup.class).buyButton);
			NotEnoughCoinPopupInappPopup notEnough = find(stage(), NotEnoughCoinPopupInappPopup.class);
			assertEquals("Not Enough Coins", text(notEnough.txt1));
			// The not-enough-coins popup's buy also leads to the shop; the balance never changes.
			tap(notEnough.buyButton);
			find(stage(), CoinPurchasePopup.class);
			assertEquals(10, coins.getInAppCoins());
			assertEquals(2, game.getMaxLevelReached());

			// the home screen's balance and its menu's transaction history, newest first
			call(() -> {
				ScreenManager.loadHomeScreen();
				return null;
			});
			waitFor("home", () -> game.getScreen() instanceof HomeScreenGalaxyTheme);
			Group board = (Group) field(game.getScreen(), "coinBoardGroup");
			// Child 1 of the coin board is the balance label.
			waitFor("the balance", () -> text(board.getChildren().get(1)).equals("10"));
			HomeScreenMenu menu = (HomeScreenMenu) field(game.getScreen(), "menu");
			call(() -> {
				menu.show();
				return null;
			});
			// The history row is found by its label's text.
			tap(find(stage(), Label.class, l -> l.textEquals("Transaction history")));
			TranscationSliderGroup history = find(stage(), TranscationSliderGroup.class);
			List<String> rows = call(() -> names(history, new ArrayList<String>()));
			String today = SpiceTimeUtils.getDateYYYYMMDD();
			// Newest first after the header row: skip 100, moves 50, undo 90, then the level's
			// starting 100. The 150 from addInappCoins leaves no row.
			assertEquals(List.of("Date Event coins +", today + " Skip Level Popup 100 coins -", today + " Bought Moves 50 coins -",
					today + " Undo Bought 90 coins -", today + " Default Coins 100 coins +"), rows);
		});
	}
}
