/*
 * Builds the launcher activity under Robolectric and checks that the game it creates holds the
 * Android implementation of each platform object. It then checks that the policy call starts an
 * activity for the policy page. Finally it fakes the package version and the device build to check
 * what AndroidPlatformDependency reports.
 */
package in.veltafen.game2048.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import in.veltafen.ads.AndroidAdsHandler;
import in.veltafen.biller.impl.SpiceBillerAndroid;
import in.veltafen.games.impl.FBUtilImpl;
import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.social.utils.SdkInterface;
import in.veltafen.spice.freebImplemation.FreeBHelperImpl;
import in.veltafen.spice.game.mis.AndroidPlatformDependency;
import in.veltafen.spice.game.sdk.implemation.AndroidFeedBackHelper;
import in.veltafen.spice.game.sdk.implemation.AndroidShareHelper;
import in.veltafen.spice.game.sdk.implemation.GooglePlusInterfaceImpl;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;

/** As the window run builds it. One test: the game's app sets Parse up, which a process does once. */
@Config(application = WindowRun.Device.class)
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test
	public void launcherHandsOnTheGameOnThePlatformObjectsOfTheApp() {
		// create runs onCreate, which is where the launcher builds the game that the field holds.
		WindowRun.Launcher launcher = Robolectric.buildActivity(WindowRun.Launcher.class).create().get();
		TwoZeroFourEightGame game = (TwoZeroFourEightGame) launcher.game;
		SdkInterface sdk = game.getSdkObject();
		// assertSame requires the SDK to hand on the singleton itself, not a copy of it.
		assertSame(GamesSDKImpl.getGamesSdk(), sdk.getGamesSDK());
		assertTrue(sdk.getFbUtils() instanceof FBUtilImpl);
		assertTrue(sdk.getAdsHandler() instanceof AndroidAdsHandler);
		assertTrue(sdk.getFeedBackHelper() instanceof AndroidFeedBackHelper);
		assertTrue(sdk.getShareBackHelper() instanceof AndroidShareHelper);
		assertTrue(sdk.getFeeBSdk() instanceof FreeBHelperImpl);
		assertTrue(game.getBiller() instanceof SpiceBillerAndroid);
		assertTrue(game.getGooglePlusObj() instanceof GooglePlusInterfaceImpl);
		assertTrue(game.getGooglePlusObj().isPlusButtonVisible());
		// The policy opens through an activity start, which the shadow records instead of running.
		game.getPolicyCaller().showPolicy();
		assertEquals("http://game-host.example:8080/privacy_policy.html",
				shadowOf(launcher).getNextStartedActivity().getDataString());

		Application app = RuntimeEnvironment.getApplication();
		assertSame(app, SocialSdkAndroidApp.getContext());
		// The version is written into Robolectric's package info before AndroidPlatformDependency
		// reads it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5";
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G900");
		AndroidPlatformDependency platform = new AndroidPlatformDependency();
		assertEquals("Power of Two", platform.appName());
		assertEquals("2.5", platform.appVersion());
		// The manufacturer comes out capitalized and is followed by the model.
		assertEquals("Samsung SM-G900", platform.getDeviceModel());
		assertEquals("35", platform.getDeviceOS());
	}
}
