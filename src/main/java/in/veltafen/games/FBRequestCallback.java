package in.veltafen.games;

/**
 * Told how sending a Facebook app request ended.
 */
public interface FBRequestCallback {
}
