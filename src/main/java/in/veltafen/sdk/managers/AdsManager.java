/*
 * Decides whether ads may show, and drives the ads handler reached through the game's SDK object.
 * The on/off flag is kept in two places, local persistence and the cloud synchronizer, and
 * enableAds and disableAds write both. isAdsEnabled combines the two values. The interstitial and
 * banner methods act only when it returns true and a handler is present.
 */
package in.veltafen.sdk.managers;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.game.SpiceGame;
import in.veltafen.logging.SystemLogger;
import in.veltafen.store.PersistenceData;

public class AdsManager {

	SpiceGame game;

	public AdsManager(SpiceGame game) {
		this.game = game;
	}

	public void loadInterstitial() {

		if (isAdsEnabled()) {
			if (game.getSdkObject() == null)
				return;
			if (game.getSdkObject().getAdsHandler() == null)
				return;
			game.getSdkObject().getAdsHandler().showInterstitial();
		}
	}

	/**
	 * Writes 0 to both stores, so isAdsEnabled reports false afterwards. Expects the SDK object
	 * and its ads handler to be set.
	 */
	public void disableAds() {
		CloudSynchronizer.getInstance().push(CloudSyncConstats.NO_ADS, 0 + "");
		PersistenceData.getInstance().setString(
				PersistanceStoreConstants.NO_ADS, 0 + "");
		game.getSdkObject().getAdsHandler().disableAds();
	}

	/**
	 * A missing value counts as enabled: the local read defaults to "1" and a null cloud value
	 * becomes 1. With the bitwise AND, local 1 and cloud 0 give 0, so false, and so do 2 and 1. A
	 * stored value that is not an integer makes parseInt throw.
	 */
	public boolean isAdsEnabled() {
		int localvalue = 1;
		int GlobalIntvalue = 1;

		localvalue = Integer.parseInt(PersistenceData.getInstance().getString(
				PersistanceStoreConstants.NO_ADS, "1"));

		String GlobalValue = CloudSynchronizer.getInstance().fetch(
				CloudSyncConstats.NO_ADS);
		if (GlobalValue == null) {
			GlobalIntvalue = 1;
		} else {
			GlobalIntvalue = Integer.parseInt(GlobalValue);
		}

		// Ads are enabled only if neither the local nor the cloud flag disables them
		int value = localvalue & GlobalIntvalue;
		if (value == 0) {
			SystemLogger.P3("ADS Disabled");
			return false;
		} else {
			SystemLogger.P3("ADS Enabled");
			return true;
		}
	}

	/**
	 * Writes 1 to both stores, so isAdsEnabled reports true unless either store is changed later.
	 */
	public void enableAds() {
		CloudSynchronizer.getInstance().push(CloudSyncConstats.NO_ADS, 1 + "");
		PersistenceData.getInstance().setString(
				PersistanceStoreConstants.NO_ADS, 1 + "");
		game.getSdkObject().getAdsHandler().enableAds();
	}

	public void addBannerAd() {
		if (isAdsEnabled()) {
			if (game.getSdkObject() == null)
				return;
			if (game.getSdkObject().getAdsHandler() == null)
				return;
			game.getSdkObject().getAdsHandler().showAdds(12, 14);
		}
		

	}

	/**
	 * Hides the banner only while ads are enabled; once they are disabled this call does nothing.
	 */
	public void HideBannerAd() {

		if (isAdsEnabled()) {
			if (game.getSdkObject() == null)
				return;
			if (game.getSdkObject().getAdsHandler() == null)
				return;
			game.getSdkObject().getAdsHandler().hideAdds();
		}
	}

}
