package in.veltafen.games;

/**
 * Receives the Facebook app requests fetched at launch.
 */
public interface FBRequestlistener {
}
