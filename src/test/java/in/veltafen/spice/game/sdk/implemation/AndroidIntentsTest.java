/*
 * Drives the Android helpers under Robolectric and checks the intents they fire: the posted
 * notification and the chain its tap starts, the share chooser and the coupon message, and the
 * rate flow as fewer targets can be resolved. Every started intent is popped from a shadow's queue
 * with getNextStartedActivity. Each assertion therefore reads the intent of the call just before
 * it, and the steps inside a test must keep their order.
 */
package in.veltafen.spice.game.sdk.implemation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import in.veltafen.games.push.NotifClickListenerActivity;

/**
 * The Android side's own intents: the notification and its tap, share, rate us. A plain Application
 * serves them (the game's sets Parse up, which a process does once, not once per test).
 */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AndroidIntentsTest {
	/**
	 * The Application named in the Config annotation, fetched once per test instance.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A created plain Activity gives the helpers a Context that can start activities; JUnit builds
	 * a new test instance, and so a new activity, for every test method.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

	@Test
	public void notificationTapOpensTheLauncher() throws Exception {
		// The test reads the notification back under id 0, so getNotification(0) returns null if
		// the helper posts it under any other id.
		NotifSender.generateNotification(app, "Free coins", "Your coins are in");
		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		assertEquals("Free coins", shadowOf(posted).getContentTitle());
		assertEquals("Your coins are in", shadowOf(posted).getContentText());

		// Firing the pending intent stands for the user's tap; Robolectric records the activity it
		// starts on the application's shadow.
		posted.contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedActivity();
		assertEquals(NotifClickListenerActivity.class.getName(), tap.getComponent().getClassName());
		// The tap intent is handed to a real build of NotifClickListenerActivity so that its
		// onCreate runs and forwards to the launcher.
		Activity click = Robolectric.buildActivity(NotifClickListenerActivity.class, tap).create().get();
		Intent launch = shadowOf(click).getNextStartedActivity();
		assertEquals("in.veltafen.game2048.blockpuzzle.AndroidLauncher", launch.getComponent().getClassName());
		// The flags are compared exactly, so any extra flag the activity adds fails this.
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, launch.getFlags());
		assertTrue(click.isFinishing());
	}

	@Test
	public void shareOpensAChooserWithTheGameTextAndACouponGoesByMessage() {
		AndroidShareHelper share = new AndroidShareHelper(activity);
		share.ShareAppThroughAllMeduim();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Power of Two with Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the actual ACTION_SEND intent under EXTRA_INTENT, and the shared text
		// is read from that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Try to beat my score in awesome \"Power of Two\" Puzzle Game",
				send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=in.veltafen.game2048.poweroftwo",
				send.getStringExtra(Intent.EXTRA_TEXT));

		share.SetSendCouponString("Coupon code K7Q2");
		share.sendCouponThroghWhatsapp(); // no WhatsApp here: a text message
		// The message body carries the coupon string set just above, after a fixed prefix.
		assertEquals("\"Power of Two\" coupon received: Coupon code K7Q2",
				shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
	}

	@Test
	public void rateOpensTheStoreAppElseTheStorePageElseAToast() {
		AndroidFeedBackHelper rate = new AndroidFeedBackHelper(activity);
		// Robolectric treats every intent as startable until checkActivities is switched on, so
		// the first choice, the market scheme, is taken here.
		rate.redirectToAppStore();
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());

		// From here startActivity throws when no installed activity matches; with nothing
		// registered for market or https, the helper ends in the toast.
		shadowOf(app).checkActivities(true);
		rate.redirectToAppStore();
		assertEquals("Connection Failed", ShadowToast.getTextOfLatestToast());

		// Registering an activity for https VIEW makes the store web page resolvable while market
		// still is not, so the third call takes the https page.
		ComponentName browser = new ComponentName("web.browser", "web.browser.Open");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		rate.redirectToAppStore();
		assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
