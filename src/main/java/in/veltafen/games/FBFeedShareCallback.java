package in.veltafen.games;

/**
 * Told how a post on the player's Facebook feed ended.
 */
public interface FBFeedShareCallback {
}
