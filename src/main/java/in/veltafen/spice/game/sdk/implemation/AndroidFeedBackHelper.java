/*
 * Opens this app's store listing and supplies the text for the review popup. redirectToAppStore
 * first tries a market: URI, then retries the same intent with the web listing URL. It shows a
 * "Connection Failed" toast only when neither attempt finds an activity.
 */
package in.veltafen.spice.game.sdk.implemation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import in.veltafen.feedbackHelper.FeedBackHelper;

public class AndroidFeedBackHelper implements FeedBackHelper {
	Context context;
	/**
	 * Returned unchanged by getPopupText.
	 */
	String popUpText = "Leave us a nice review!\n&\n get 200 coins";
	public AndroidFeedBackHelper(Context context) {
		this.context = context;
	}

	@Override
	public void redirectToAppStore() {
		
		String packageName = context.getPackageName();
		System.out.println(packageName);
		final String LINK_FOR_APP_ON_GOOGLE_PLAY_STORE = "market://details?id="
				+ packageName;
		Intent aIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(LINK_FOR_APP_ON_GOOGLE_PLAY_STORE));
		
		System.err.println(LINK_FOR_APP_ON_GOOGLE_PLAY_STORE);

		// The context is cast to Activity, so this helper must be built with an Activity.
		if (!startActivity(aIntent, (Activity) context)) {
			final String LINK_FOR_APP_ON_GOOGLE_PLAY_STORE2 = "https://play.google.com/store/apps/details?id="
					+ packageName;
			
			System.err.println(LINK_FOR_APP_ON_GOOGLE_PLAY_STORE2);
			// The same intent is reused with only its data swapped, so the VIEW action carries
			// over.
			aIntent.setData(Uri.parse(LINK_FOR_APP_ON_GOOGLE_PLAY_STORE2));
			if (!startActivity(aIntent, (Activity) context)) {
				Toast.makeText(context, "Connection Failed", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	/**
	 * Returns false only on ActivityNotFoundException, and any other exception propagates to the
	 * caller.
	 */
	private boolean startActivity(Intent aIntent,
			Activity aActivity) {
		boolean activityStarted;

		try {
			aActivity.startActivity(aIntent);
			activityStarted = true;
		} catch (ActivityNotFoundException e) {
			activityStarted = false;
		}

		return activityStarted;
	}

	@Override
	public String getPopupText() {
		return popUpText;
	}

}
