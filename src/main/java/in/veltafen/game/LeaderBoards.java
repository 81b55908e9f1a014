/*
 * A single map from board name to rows; the game argument is taken but not kept.
 */
package in.veltafen.game;

import java.util.HashMap;
import java.util.List;

import in.veltafen.games.LeaderBoardRow;

/**
 * Friends' leaderboard rows per board name ("LevelNumber_N"), filled by FbHandlerNew and read by
 * the level map and the leaderboard popup.
 */
public class LeaderBoards {

	private final HashMap<String, List<LeaderBoardRow>> map = new HashMap<String, List<LeaderBoardRow>>();

	public LeaderBoards(SpiceGame game) {
	}

	public HashMap<String, List<LeaderBoardRow>> getMap() {
		// Returns the live map, so callers fill and read it directly.
		return map;
	}
}
