/*
 * Callback with no result; the fetched boards are read afterwards through ScoreHandler.
 */
package in.veltafen.games;

/**
 * Told when the friends' leaderboards have been fetched.
 */
public interface LeaderBoardListener {

	public void done();
}
