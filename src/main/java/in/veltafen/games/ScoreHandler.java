/*
 * Interface for scores on named boards. The plain methods treat higher as better and the Ascending
 * ones treat lower as better. Leaderboards must be fetched before they can be read.
 */
package in.veltafen.games;

import java.util.List;

/**
 * High scores per board ("LevelNumber_N") and the friends' leaderboards for them.
 */
public interface ScoreHandler {

	public void postHighScore(String board, int score);

	public void postHighScoreAscending(String board, int score);

	public int getHighScore(String board);

	public void fetchLeaderBoard(LeaderBoardListener listener);

	public List<LeaderBoardRow> getLeaderBoard(String board);

	public List<LeaderBoardRow> getLeaderBoardAscending(String board);
}
