/*
 * One callback for the end of a video ad, telling whether its call to action was clicked.
 */
package in.veltafen.VideoAdsMediation;

/**
 * Told when a video ad has ended.
 */
public interface VideoAdListener {

	public void onAdEnd(boolean wasCallToActionClicked);
}
