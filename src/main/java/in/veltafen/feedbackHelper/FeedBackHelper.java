/*
 * AndroidFeedBackHelper implements this on Android, and the launcher passes it to the SDK object.
 */
package in.veltafen.feedbackHelper;

/**
 * The rate-us text and the way to the app's store page.
 */
public interface FeedBackHelper {

	public void redirectToAppStore();

	public String getPopupText();
}
