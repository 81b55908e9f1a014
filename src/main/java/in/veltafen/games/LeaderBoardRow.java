/*
 * Plain mutable holder for one leaderboard entry, tied to its player by Facebook id.
 */
package in.veltafen.games;

/**
 * One friend's score on a leaderboard.
 */
public class LeaderBoardRow {

	public String userName;
	public String fbUserId;
	public int score;

	public LeaderBoardRow(String userName, String fbUserId, int score) {
		this.userName = userName;
		this.fbUserId = fbUserId;
		this.score = score;
	}
}
