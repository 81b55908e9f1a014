/*
 * Interface grouping three handles: the current player, their properties and achievements, and
 * their scores.
 */
package in.veltafen.games;

/**
 * Entry point to the games service: the current player, their properties and achievements, and
 * the score tables.
 */
public interface GamesSDK {

	public GameUser getCurrentGameUser();

	public GamesUtil getGamesUtil();

	public ScoreHandler getScoreHandler();
}
