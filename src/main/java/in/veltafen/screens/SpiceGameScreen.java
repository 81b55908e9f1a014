/*
 * Keeps the per-level state the subclass reports (moves, score, stars, puzzle id, popup texts) and
 * turns it into logs, saved progress and popups. The order matters: the start popup appears on the
 * first render, onStart resets the timer, and end reads the seconds, score and moves gathered so
 * far, so the setters must be called before end. On a win the previous best is read before the new
 * score is stored, so the score-beaten check compares against the old best.
 */
package in.veltafen.screens;

import java.util.List;

import com.badlogic.gdx.Gdx;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.coupons.system.popup.AskCouponPopup;
import in.veltafen.facebook.ScoreBeatenPopUp;
import in.veltafen.game.SpiceGame;
import in.veltafen.gamepopupsnew.GameScreenPopupMangerNew;
import in.veltafen.games.GameUser;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.logging.MISLogger;
import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.popUps.PopUp;
import in.veltafen.ui.SpiceUIUtils;
import in.veltafen.utils.SpiceStringUtils;

/**
 * The screen of one level. Its first frame shows the start popup over it, which holds the screen's
 * input until play is pressed (onStart). The subclass reports the moves, score, stars and popup
 * texts and calls end() when the level is won or lost; end() records the result and shows the
 * win or lose popup. The back key opens the quit popup.
 */
public abstract class SpiceGameScreen extends BasicScreen {

	private final int level;
	private int moves, score, star;
	private String puzzleIdentifier, winText1, winText2, winText3, loseText2;
	/**
	 * False until the first render, which makes the start popup appear exactly once.
	 */
	private boolean startPopUpShown;

	public SpiceGameScreen(SpiceGame game, String screenName, int level) {
		super(game, screenName);
		this.level = level;
	}

	@Override
	public void render(float delta) {
		if (!startPopUpShown) {
			startPopUpShown = true;
			// Saves the active input processor and gives input to this stage so the popup receives
			// the touches; the saved processor is handed back when the popup closes.
			ScreenManager.setGameScreenInputProcessor(Gdx.input.getInputProcessor());
			Gdx.input.setInputProcessor(getStage());
			// Placed at x 0 and half the screen height; the score passed is whatever was set
			// before the first frame, 0 by default.
			new GameStartPopUp(getStage(), 0, AppSettings.SCREEN_H / 2, level, score,
					PopUp.EntryAnimationType.SWING_FROM_TOP, PopUp.ExitAnimationType.SWING_TOWARDS_TOP, "", null)
					.setStar(CloudSynchronizer.getInstance().getStar(level));
		}
		super.render(delta);
	}

	/**
	 * Play was pressed on the start popup: the level's time starts now.
	 */
	public void onStart() {
		setSecondsTime(0);
		// The level is logged through getNStringForInt with a width of 4, and the flag is true
		// when this level equals the highest level the game has recorded as reached.
		MISLogger.logGameStart(null, null, null, SpiceStringUtils.getNStringForInt(level, 4), null,
				level == game.getMaxLevelReached(), puzzleIdentifier, null, null, null);
	}

	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		// A back press carried over from the previous screen does nothing until its key is
		// released.
		if (!ScreenManager.isIgnoreKeyBackEvent())
			GameScreenPopupMangerNew.getInstance(game, getStage()).showQuitPopup();
	}

	/**
	 * Logs the result; a win opens the next level and keeps the stars and the high score.
	 */
	protected void end(boolean won, String reason, String data) {
		MISLogger.logGameEnd(won, reason, null, data, null, SpiceStringUtils.getNStringForInt(level, 4), null,
				(int) getSecondsTime(), score, null, null, puzzleIdentifier, null, moves);
		// Called for both outcomes, passing the won flag along.
		game.setMaxLevelReached(won, level);
		GameScreenPopupMangerNew popups = GameScreenPopupMangerNew.getInstance(game, getStage());
		// A loss shows only the lose popup; stars, high score and win count are left untouched.
		if (!won) {
			popups.showGameLoosePopUp(level, null, loseText2, null);
			return;
		}
		CloudSynchronizer.getInstance().incrementWinCount();
		CloudSynchronizer.getInstance().setStar(level, star);
		// Read before setHighScore stores the new score, so the check below compares against the
		// earlier best.
		int best = CloudSynchronizer.getInstance().getHighScore(level);
		CloudSynchronizer.getInstance().setHighScore(level, score);
		popups.showGameWinPopUp(level, winText1, winText2, winText3, star);
		showScoreBeatenPopUp(best);
	}

	/**
	 * Logs that the level goes on afresh (for instance with moves bought after running out).
	 */
	protected void logRestart(String reason, String data) {
		MISLogger.logGameEndWithRetry(reason, null, data, null, SpiceStringUtils.getNStringForInt(level, 4), null,
				(int) getSecondsTime(), score, null, null, puzzleIdentifier, null, moves);
	}

	/**
	 * When the new score passes a Facebook friend's score on this level that the player's best
	 * had not passed yet, tells the player so.
	 */
	private void showScoreBeatenPopUp(int best) {
		// Friends' rows are keyed by "LevelNumber_" plus the level, e.g. LevelNumber_7; with no
		// rows, no SDK object or no games SDK, no popup is shown.
		List<LeaderBoardRow> rows = game.getLeaderBoards().getMap().get("LevelNumber_" + level);
		if (rows == null || game.getSdkObject() == null || game.getSdkObject().getGamesSDK() == null)
			return;
		GameUser user = game.getSdkObject().getGamesSDK().getCurrentGameUser();
		// sign flips the comparisons: with ascending scoring (lower is better) sign is -1, so sign
		// * score > sign * row.score means score < row.score.
		int sign = game.isScoringAscending() ? -1 : 1;
		for (LeaderBoardRow row : rows) {
			// A friend other than the player qualifies when the new score beats theirs and the old
			// best did not, with a best of 0 taken as no earlier score; e.g. with descending
			// scoring, a friend's 500, a best of 450 and a score of 520 qualify, but a best of 510
			// would not.
			if (user.isUserFbConnected() && !row.fbUserId.equals(user.getUserFBId())
					&& sign * score > sign * row.score && (best == 0 || sign * best <= sign * row.score)) {
				// Centred horizontally from the board texture's width converted to device size, a
				// third of the way up the screen.
				new ScoreBeatenPopUp(getStage(), (AppSettings.SCREEN_W - SpiceUIUtils.convertFromTargetToActualDevice(CommonAssets.popUpBoardTexture.getRegionWidth())) / 2,
						AppSettings.SCREEN_H / 3, PopUp.EntryAnimationType.SWING_FROM_TOP,
						PopUp.ExitAnimationType.SWING_TOWARDS_TOP, game, level, score, row.fbUserId, row.userName);
				// Only the first friend who qualifies is shown.
				return;
			}
		}
	}

	/**
	 * Asks friends for a coupon to get past the level (when the coupon system is on).
	 */
	public void AskCoupon() {
		// With the coupon system off, the call does nothing.
		if (game.isCouponSystemActive())
			new AskCouponPopup(CommonAssets.popUpBigBoardTexture, getStage(), game).showPop();
	}

	public int getLevel() {
		return level;
	}

	public int getMoves() {
		return moves;
	}

	public void setMoves(int moves) {
		this.moves = moves;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getPuzzleIdentifier() {
		return puzzleIdentifier;
	}

	public void setPuzzleIdentifier(String puzzleIdentifier) {
		this.puzzleIdentifier = puzzleIdentifier;
	}

	public void setWinText1(String text) {
		winText1 = text;
	}

	public void setWinText2(String text) {
		winText2 = text;
	}

	public void setWinText3(String text) {
		winText3 = text;
	}

	public void setLoseText2(String text) {
		loseText2 = text;
	}

	// The three texts below are for Facebook wall posts, which the Android side doesn't publish
	// (GamesUtilImpl.publishOnFBFeed is empty), so they are not kept.

	public void setHighestScoreBeatenFBWallPostCaption(String text) {
	}

	public void setHighestScoreFBWallPostDescription(String text) {
	}

	public void setHighestScorePopUpAchievedHighestScoreText(String text) {
	}
}
