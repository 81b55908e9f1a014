/*
 * Keeps the player's best score per board in their HighScore object, creating and linking that
 * object on the first post, and saves it to the server only when a score beats the best.
 * fetchLeaderBoard queries every HighScore object whose FBId belongs to the player or to a friend
 * from the last friends-list fetch. It groups their LevelNumber_ fields into rows per board, and
 * the getters then return sorted copies of those rows.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import in.veltafen.games.LeaderBoardListener;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.games.ScoreHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's high scores (kept in their HighScore object) and the leaderboards of the player
 * and their Facebook friends, fetched from the HighScore objects that carry their ids.
 */
public class ScoreHandlerImpl implements ScoreHandler {
	/**
	 * Only fields with this prefix count as boards; FBId and any other fields are skipped.
	 */
	private static final String BOARD_PREFIX = "LevelNumber_";

	/** Board -> rows, from the last fetchLeaderBoard. */
	private final Map<String, List<LeaderBoardRow>> leaderBoards = new HashMap<String, List<LeaderBoardRow>>();

	/**
	 * The first post creates the object and links it to the user, so later posts and reads find it
	 * through the user.
	 */
	private HighScoreParseObject highScores() {
		ParseGamesUser user = ParseGamesUser.getCurrentGameUser();
		HighScoreParseObject hsObj = user.getHighScoreParseObject();
		if (hsObj == null) {
			hsObj = new HighScoreParseObject(new ParseObject(HighScoreParseObject.PARSE_CLASS_HIGHSCORE));
			user.setHighScoreParseObject(hsObj);
		}
		return hsObj;
	}

	private void post(String board, int score, boolean ascending) {
		HighScoreParseObject hsObj = highScores();
		int best = hsObj.getScore(board);
		// On ascending boards lower is better and a stored 0 means no score yet: best 0 accepts
		// any score, and best 120 accepts 95 but not 130. Otherwise the score must beat the best
		// strictly: best 50 rejects 50 and accepts 51.
		if (ascending ? (best == 0 || score < best) : score > best) {
			hsObj.setScore(board, score);
			// hsObj is the save listener, so once the server save ends its local copy is rewritten
			// with the object id.
			GamesUtilImpl.saveParseObject(hsObj.getParseObject(), hsObj);
		}
	}

	@Override
	public void postHighScore(String board, int score) {
		post(board, score, false);
	}

	@Override
	public void postHighScoreAscending(String board, int score) {
		post(board, score, true);
	}

	@Override
	public int getHighScore(String board) {
		HighScoreParseObject hsObj = ParseGamesUser.getCurrentGameUser().getHighScoreParseObject();
		// Reads without creating the object; with no object every board reads 0.
		return hsObj == null ? 0 : hsObj.getScore(board);
	}

	@Override
	public void fetchLeaderBoard(final LeaderBoardListener listener) {
		final ParseGamesUser user = ParseGamesUser.getCurrentGameUser();
		// Copied so that adding the player's own entry does not change the user's friends map.
		final Map<String, String> names = new HashMap<String, String>(user.getFriends());
		// The player is added so their own score appears among the rows.
		names.put(user.getUserFBId(), user.getUserName());
		ParseQuery<ParseObject> query = ParseQuery.getQuery(HighScoreParseObject.PARSE_CLASS_HIGHSCORE);
		query.whereContainedIn(HighScoreParseObject.KEY_FB_ID, names.keySet());
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> hsObjects, ParseException e) {
				// On failure the boards from the previous fetch stay in place; the listener runs
				// either way.
				if (e != null) {
					Log.e(GamesSDKImpl.TAG_SOCIAL_SDK, "Could not fetch the leaderboard", e);
				} else {
					// Cleared only after a successful query, so rows never mix two fetches.
					leaderBoards.clear();
					for (ParseObject hs : hsObjects) {
						String fbId = hs.getString(HighScoreParseObject.KEY_FB_ID);
						for (String board : hs.keySet()) {
							if (!board.startsWith(BOARD_PREFIX))
								continue;
							if (!leaderBoards.containsKey(board))
								leaderBoards.put(board, new ArrayList<LeaderBoardRow>());
							// Each board field of each object becomes one row, named through the
							// id map by the object's FBId.
							leaderBoards.get(board).add(new LeaderBoardRow(names.get(fbId), fbId, hs.getInt(board)));
						}
					}
				}
				listener.done();
			}
		});
	}

	private List<LeaderBoardRow> sorted(String board, final int order) {
		List<LeaderBoardRow> rows = leaderBoards.get(board);
		if (rows == null)
			return null;
		// Sorts a copy, so the stored list keeps its order and callers' changes to the returned
		// list do not reach it.
		rows = new ArrayList<LeaderBoardRow>(rows);
		Collections.sort(rows, new Comparator<LeaderBoardRow>() {
			public int compare(LeaderBoardRow a, LeaderBoardRow b) {
				// Integer.compare gives -1, 0 or 1, so multiplying by order cannot overflow the
				// way subtracting scores could. Order -1 flips the comparison: scores 3 and 9 come
				// out as 9, 3.
				return order * Integer.compare(a.score, b.score);
			}
		});
		return rows;
	}

	@Override
	public List<LeaderBoardRow> getLeaderBoard(String board) {
		// Highest first; null when no fetch has produced this board.
		return sorted(board, -1);
	}

	@Override
	public List<LeaderBoardRow> getLeaderBoardAscending(String board) {
		return sorted(board, 1);
	}
}
