/*
 * Activity that wires platform services into the game before initialize starts it. onCreate turns
 * on the game's features, builds the SDK object, and adds billing, Google+ and Chartboost. It then
 * starts libGDX and lays the +1 button over it. When the games service is ready, the SDK is marked
 * initialized, and for a Facebook-connected user pending requests are fetched into done. Lifecycle
 * events, back presses and activity results go to Chartboost and billing first.
 */
package in.veltafen.game2048.blockpuzzle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.plus.PlusOneButton;

import in.veltafen.PolicyCaller;
import in.veltafen.ads.AndroidAdsHandler;
import in.veltafen.ads.ChartboostHelper;
import in.veltafen.biller.impl.SpiceBillerAndroid;
import in.veltafen.biller.impl.SpiceIabhelper;
import in.veltafen.game2048.poweroftwo.R;
import in.veltafen.facebook.FBAppRequestManager;
import in.veltafen.games.FBAppRequest;
import in.veltafen.games.FBRequestlistener;
import in.veltafen.games.GameUtilsInitCallback;
import in.veltafen.games.impl.FBUtilImpl;
import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.games.impl.GamesUtilImpl;
import in.veltafen.spice.freebImplemation.FreeBHelperImpl;
import in.veltafen.spice.game.sdk.implemation.AndroidFeedBackHelper;
import in.veltafen.spice.game.sdk.implemation.AndroidShareHelper;
import in.veltafen.spice.game.sdk.implemation.GooglePlusInterfaceImpl;
import in.veltafen.spice.game.sdk.implemation.SdkInterfaceImpl;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;

import java.util.List;

/**
 * The launcher: builds the platform objects the game uses, then starts the game.
 */
public class AndroidLauncher extends AndroidApplication implements PolicyCaller, FBRequestlistener {
	/**
	 * Kept so that onActivityResult can hand purchase results to it.
	 */
	private SpiceIabhelper iabHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TwoZeroFourEightGame game = new TwoZeroFourEightGame();
		game.setSocialEnabled(true);
		game.setFbNotificationEnabled(true);
		game.setInAppEnabled(true);
		game.setFreeBEnable(true);
		game.enableCouponSystem(true);
		game.enableBackButton(true);
		game.setCloudSyncOn(true);
		// The launcher itself opens the policy page through showPolicy.
		game.setPolicyCaller(this);

		SdkInterfaceImpl sdk = new SdkInterfaceImpl(new FBUtilImpl(this, this), GamesSDKImpl.getGamesSdk(),
				new AndroidAdsHandler(this), new AndroidFeedBackHelper(this), new AndroidShareHelper(this));
		game.setSdkObject(sdk);
		// FreeB is set after setSdkObject, on the SDK object already given to the game.
		sdk.setFeeBSdk(new FreeBHelperImpl(this, game));
		iabHelper = new SpiceIabhelper(this, getString(R.string.billing_public_key));
		// The biller reports the products to the game's own inventory callback, for the game's SKU
		// list.
		game.setBiller(new SpiceBillerAndroid(iabHelper, this, game.getQueryInventoryFinishedCallBack(),
				game.getSkusList()));
		PlusOneButton plusButton = new PlusOneButton(this);
		game.setGooglePlusObj(new GooglePlusInterfaceImpl(plusButton, this));
		ChartboostHelper.initFullScreen(this, getString(R.string.chartboost_app_id),
				getString(R.string.chartboost_app_signature));

		// initialize starts libGDX and sets its view; the +1 button is added after it so that it
		// sits on top.
		initialize(game, new AndroidApplicationConfiguration());
		addContentView(plusButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

		// The callback may run after the game has started; only then is the SDK marked ready and
		// the requests fetched.
		GamesSDKImpl.getGamesSdk().getGamesUtil().appLaunched(this, new GameUtilsInitCallback() {
			@Override
			public void done() {
				game.setSdkInitialized();
				if (GamesSDKImpl.getGamesSdk().getCurrentGameUser().isUserFbConnected())
					GamesUtilImpl.checkForFBNotification(AndroidLauncher.this, AndroidLauncher.this);
			}
		}, true);
	}

	/** The player's Facebook requests, fetched when the games service is ready and after a Facebook login. */
	@Override
	public void done(List<FBAppRequest> requests) {
		// Merged by requestId into the stored list.
		FBAppRequestManager.getInstance().addRequests(requests);
	}

	@Override
	public void showPolicy() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url))));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ChartboostHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		// Chartboost is stopped before super.onStop, the reverse of onStart's order.
		ChartboostHelper.stop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		ChartboostHelper.destroy(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Chartboost gets the back press first; the activity handles it only if Chartboost returns
		// false.
		if (!ChartboostHelper.onBackPressed(this))
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Purchase results go to the billing helper first; other results pass to the default
		// handler.
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
