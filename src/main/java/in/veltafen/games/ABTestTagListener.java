/*
 * Carries no result, only the signal that the tag fetch is over.
 */
package in.veltafen.games;

/**
 * Told when the A/B test tag has been fetched (or could not be).
 */
public interface ABTestTagListener {

	public void done();
}
