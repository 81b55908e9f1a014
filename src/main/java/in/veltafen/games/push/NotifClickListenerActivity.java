/*
 * Acts as a pass-through activity opened when a notification is tapped. It builds the app's own
 * launch intent, copies the title, message and extra text from the JSON in the notif_data extra
 * onto it, logs the notification type, then starts the launch activity and finishes itself. The
 * raw JSON string is also kept in a static field that getNotificationData hands out once and then
 * clears.
 */
package in.veltafen.games.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import in.veltafen.logger.SpiceLoggerAgent;

import org.json.JSONObject;

public class NotifClickListenerActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("SocialSDK: ", "launched by notif clicked");
		
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		String pkgName = getPackageName();
		// SINGLE_TOP with CLEAR_TOP reuses a running instance of the launch activity and drops
		// anything above it, instead of stacking a new copy.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Only a present, non-empty notif_data extra is parsed; otherwise the app is launched with
		// a plain intent.
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("notif_data") != null
				&& getIntent().getExtras().getString("notif_data").length() != 0) {
			
			try {
				// Stored before parsing, so getNotificationData can return the string even if the
				// JSON below fails to parse.
				notifDataString = getIntent().getExtras().getString("notif_data");
				JSONObject jsonMsg = new JSONObject(notifDataString);
				String notif_type = jsonMsg.getString("notif_type");
				
				SpiceLoggerAgent.internalLogNotifClicked(notif_type);
				Log.d("SocialSDK: ", "notif clicked: " + notif_type);
				launchIntent.putExtra(NOTIF_TITLE, jsonMsg.getString("notif_title"));
				launchIntent.putExtra(NOTIF_MESSAGE, jsonMsg.getString("notif_msg"));
				
				if (jsonMsg.has("notif_additional_message")) {
					launchIntent.putExtra(NOTIF_ADDITIONAL_MESSAGE, jsonMsg.getString("notif_additional_message"));
				} else {
					// With no additional message, the main message is reused so the extra is
					// always set on this path.
					launchIntent.putExtra(NOTIF_ADDITIONAL_MESSAGE, jsonMsg.getString("notif_msg"));
				}
				
				//for notifs of type NOTIF_UPDATE or NOTIF_INFO set the intent action
				if (notif_type.equalsIgnoreCase(NOTIF_UPDATE) || notif_type.equalsIgnoreCase(NOTIF_INFO)) {
					// For example, type notif_update in package a.b gives action a.b.notif_update,
					// keeping the type's own case because the match ignores case.
					launchIntent.setAction(pkgName + "." + notif_type);
				}
				
			} catch (Exception e) {
				// A JSON error only prints; extras put before it stay, and the app is still
				// launched.
				e.printStackTrace();
			}
		}
		
		startActivity(launchIntent);
		finish();
	}

	private static String notifDataString = null;
	public static final String NOTIF_ADDITIONAL_MESSAGE = "NOTIF_ADDITIONAL_MESSAGE";
	public static final String NOTIF_TITLE = "NOTIF_TITLE";
	public static final String NOTIF_MESSAGE = "NOTIF_MSG";
	public static final String NOTIF_UPDATE = "NOTIF_UPDATE";
	public static final String NOTIF_INFO = "NOTIF_INFO";
	
	/**
	 * Returns the last stored string and resets it to null, so a second call gets null until
	 * another notification is clicked.
	 */
	public static String getNotificationData() {
		String ret = notifDataString;
		notifDataString = null;
		return ret;
	}
}
