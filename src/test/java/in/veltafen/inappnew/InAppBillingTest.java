package in.veltafen.inappnew;

import static in.veltafen.GdxThread.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayBillingStandIn;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.GdxThread;
import in.veltafen.Assets.AssetsLoader;
import in.veltafen.ads.AndroidAdsHandler;
import in.veltafen.biller.impl.SpiceBillerAndroid;
import in.veltafen.biller.impl.SpiceIabhelper;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.gamepopupsnew.HomeScreenMenu;
import in.veltafen.inapp.CoinPack;
import in.veltafen.sdk.managers.AdsManager;
import in.veltafen.spice.game.sdk.implemation.SdkInterfaceImpl;
import in.veltafen.store.PersistenceData;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;
import in.veltafen.utils.SpiceTimeUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * In-app billing as the store popups use it: SpiceBillerAndroid over IabHelper and the Play billing
 * stand-in, under Robolectric, with the game's popups in an LWJGL3 window (run under Xvfb) on
 * Robolectric's main thread. The billing objects are built as the launcher builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {
	/**
	 * These fields are set in create and read by the script and the helpers.
	 */
	private TwoZeroFourEightGame game;
	private Activity activity;
	private SpiceIabhelper helper;
	private Stage stage;
	/** The test's own key pair: the app's real billing key is not available here. */
	private final KeyPair keys = newKeyPair();

	private static KeyPair newKeyPair() {
		try {
			// An RSA pair at the provider's default size; only its halves are used below.
			return KeyPairGenerator.getInstance("RSA").generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns once the script ends and the app exits.
	 */
	private void inWindow(final Runnable script) throws IOException {
		new Lwjgl3Application(new ApplicationAdapter() {
			@Override
			public void create() {
				// Sets the screen size constants before the stage reads SCREEN_W and SCREEN_H.
				AppSettings.setUp();
				game = new TwoZeroFourEightGame();
				// In-app must be enabled for the store popups to offer purchases.
				game.setInAppEnabled(true);
				AssetsLoader loader = new AssetsLoader(game);
				loader.loadSplashAssets();
				// The popups need every asset loaded, not just the splash assets.
				loader.loadAllAssets();
				// A plain activity for the helper to start purchase screens from; its shadow
				// records them for buy.
				activity = Robolectric.buildActivity(Activity.class).create().get();
				game.setSdkObject(new SdkInterfaceImpl(null, null, new AndroidAdsHandler(activity), null, null));
				// The public key goes in as Base64 of its X.509 encoding.
				helper = new SpiceIabhelper(activity, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
				game.setBiller(new SpiceBillerAndroid(helper, activity, game.getQueryInventoryFinishedCallBack(),
						game.getSkusList()));
				// Waits, idling the main looper, until the biller's inventory query has set the
				// pack definitions.
				waitFor(() -> game.getSpiceGameCoinPacksDefinitions() != null);
				// The stage uses the game's logical size, and the viewport is fitted to the window
				// with the camera centred.
				stage = new Stage(new StretchViewport(AppSettings.SCREEN_W, AppSettings.SCREEN_H));
				stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
				// The script runs on the window's thread inside create, so it touches the stage
				// directly; the exit afterwards ends the loop.
				script.run();
				Gdx.app.exit();
			}
		}, GdxThread.config());
	}

	/** Runs Android's main looper and the stage until done. */
	private void waitFor(BooleanSupplier done) {
		// Up to 200 rounds of 20 ms, about 4 s plus whatever time the work itself takes.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(20_000_000);
			shadowOf(Looper.getMainLooper()).idle();
			// The stage acts 0.02 s per round, so popup animations and delayed actions move
			// forward while waiting.
			if (stage != null)
				stage.act(0.02f);
		}
		// Fails if the condition is still false after the last round.
		assertTrue(done.getAsBoolean());
	}

	/** The last actor on the stage that matches, searching groups depth first. */
	private Actor find(Group group, Predicate<Actor> match) {
		Actor found = null;
		for (Actor actor : group.getChildren()) {
			Actor inner = actor instanceof Group ? find((Group) actor, match) : null;
			// A match inside a child group wins over the child itself, and later children replace
			// earlier ones, so the result is the last match in drawing order.
			if (match.test(actor) || inner != null)
				found = inner != null ? inner : actor;
		}
		return found;
	}

	/** How many of SpiceBillerAndroid's log lines start so. */
	private static long logs(String start) {
		// Counting before and after an action tells a new line apart from the ones already logged.
		return ShadowLog.getLogsForTag("SpiceGame").stream().filter(l -> l.msg.startsWith(start)).count();
	}

	private void tap(Actor actor) {
		// Touches the centre directly, with no check for a covering actor.
		Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) at.x, (int) at.y, 0, 0);
		stage.touchUp((int) at.x, (int) at.y, 0, 0);
	}

	/**
	 * Taps the actor, then ends the purchase flow it starts with what the buy screen hands back,
	 * its purchase data forged into the biggest pack if asked.
	 */
	private void buy(Actor button, boolean forged) {
		// The request before the tap; comparing identity afterwards shows whether the tap started
		// a new purchase screen.
		Object before = shadowOf(activity).getLastIntentSenderRequest();
		// Counted before the tap, so a flow that ends without a screen shows up as a rise in this
		// count.
		long finished = logs("Purchase finished");
		tap(button);
		waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != before || logs("Purchase finished") > finished);
		// Only a started purchase screen needs a result handed back; otherwise the flow has
		// already finished.
		if (shadowOf(activity).getLastIntentSenderRequest() != before) {
			Intent result = PlayBillingStandIn.purchaseScreenResult();
			// Forging changes the product id in the purchase data but not its signature.
			if (forged)
				result.putExtra("INAPP_PURCHASE_DATA", result.getStringExtra("INAPP_PURCHASE_DATA").replace("coin_pack_1", "coin_pack_3"));
			// The request code ties the result to the flow the helper started; true means the
			// helper accepted it.
			assertTrue(helper.handleActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
					Activity.RESULT_OK, result));
		}
	}

	/** Buys the first pack on the coin shop popup; returns the title of the popup that follows. */
	private String buyFirstCoinPack(boolean forged) {
		InAppPopupMangerNew.getInstance(game, stage).showPurchasePopup();
		// One second of acting finishes the slide-in, so the buttons sit where the tap will land.
		stage.act(1f); // slid in
		buy(((CoinPurchasePopup) find(stage.getRoot(), a -> a instanceof CoinPurchasePopup)).BtnArray[0], forged);
		// Matching the exact class skips subclasses and finds the plain result popup.
		return (String) field(((BaseInappPopup) find(stage.getRoot(), a -> a.getClass() == BaseInappPopup.class)).txt1, "text");
	}

	private static String history() {
		// "NOVALUE" comes back while no history has been written.
		return PersistenceData.getInstance().getString(PersistanceStoreConstants.TranscationHistory, "NOVALUE");
	}

	@Test
	public void storePricesThenOnlyPaidPurchasesCreditCoinsOnceOrSwitchAdsOff() throws IOException {
		inWindow(() -> {
			Map<String, CoinPack> packs = game.getSpiceGameCoinPacksDefinitions().getCoinPacksMap();
			assertEquals("$0.99 $1.99 $4.99", packs.get("coin_pack_1").getPrice() + " "
					+ packs.get("coin_pack_2").getPrice() + " " + packs.get("coin_pack_3").getPrice());
			// Pack 1's coin count is the unit for every balance check below.
			int coins = packs.get("coin_pack_1").getCoins();

			// the coin shop: unpaid by default
			assertEquals("Purchase Failed", buyFirstCoinPack(false));
			// Neither coins nor a history entry for an unpaid purchase.
			assertEquals(0, CloudSynchronizer.getInstance().getInAppCoins());
			assertEquals("NOVALUE", history());
			// paid: credited once, in the history, consumed (so the store sells the pack again)
			PlayBillingStandIn.payNextPurchase(keys.getPrivate());
			assertEquals("Purchase Successful", buyFirstCoinPack(false));
			assertEquals(coins, CloudSynchronizer.getInstance().getInAppCoins());
			assertEquals(SpiceTimeUtils.getDateYYYYMMDD() + "___" + coins + "___Coin Pack Purchased___1", history());
			// Handing back the same result again is refused, and the balance stays at one pack.
			assertFalse(helper.handleActivityResult(1, Activity.RESULT_OK, PlayBillingStandIn.purchaseScreenResult()));
			assertEquals(coins, CloudSynchronizer.getInstance().getInAppCoins());
			// Waits until the first purchase is consumed, so the same pack can be bought again.
			waitFor(() -> logs("Consumption finished") == 1);
			PlayBillingStandIn.payNextPurchase(keys.getPrivate());
			assertEquals("Purchase Successful", buyFirstCoinPack(false));
			// A second paid purchase of pack 1 doubles the balance.
			assertEquals(2 * coins, CloudSynchronizer.getInstance().getInAppCoins());
			// purchase data that doesn't check out against the app's key credits nothing
			waitFor(() -> logs("Consumption finished") == 2);
			PlayBillingStandIn.payNextPurchase(keys.getPrivate());
			// The forged data fails, and the balance stays at two packs.
			assertEquals("Purchase Failed", buyFirstCoinPack(true));
			assertEquals(2 * coins, CloudSynchronizer.getInstance().getInAppCoins());

			// No ADs on the home screen's menu
			HomeScreenMenu menu = new HomeScreenMenu(game, 0, 0, stage.getWidth() * 0.7f, stage.getHeight() * 0.8f);
			stage.addActor(menu);
			menu.show();
			stage.act(1f);
			Actor noAds = find(menu, a -> a instanceof Label && ((Label) a).textEquals("No ADs"));
			// ads reads whether ads are shown, before and after each no-ads purchase.
			AdsManager ads = new AdsManager(game);
			// Unpaid: ads stay on.
			buy(noAds, false);
			assertTrue(ads.isAdsEnabled());
			PlayBillingStandIn.payNextPurchase(keys.getPrivate());
			// Paid: ads switch off.
			buy(noAds, false);
			assertFalse(ads.isAdsEnabled());
		});
	}
}
