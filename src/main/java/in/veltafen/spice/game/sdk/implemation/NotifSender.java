/*
 * Posts one notification that opens NotifClickListenerActivity when tapped. On API 16 and above it
 * is built with Notification.Builder using a fixed drawable. Below that, the deprecated
 * constructor is used with the app's own icon. Vibration, the default notification sound,
 * auto-cancel and lights are then set on either result, and any exception is printed and
 * swallowed.
 */
package in.veltafen.spice.game.sdk.implemation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import in.veltafen.game2048.poweroftwo.R;
import in.veltafen.games.push.NotifClickListenerActivity;

public class NotifSender {
	
		@SuppressWarnings("deprecation")
	public static void generateNotification(Context context, String title, String message) {
	        try
	        {
		        // The manifest icon, which ends up in the final notification only on the pre-16
		        // path.
		        int icon = context.getPackageManager().getApplicationInfo(context.getPackageName(),0).icon;
		        long when = System.currentTimeMillis();
		        NotificationManager notificationManager = (NotificationManager)
		        		context.getSystemService(Context.NOTIFICATION_SERVICE);
		        Notification notification = new Notification(icon, message, when);
		        Intent notificationIntent = new Intent(context,NotifClickListenerActivity.class);
		        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the activity at the top
		        // of the stack instead of stacking a new one.
		        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        // Uses request code 0 and no flags, so every notification gets the same
		        // PendingIntent.
		        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0); 
		        // Notification.Builder is only available from API 16 on
		        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
		        	notification = new Notification(icon, message, when);
		        else
		        {
		        	Notification.Builder builder = new Notification.Builder(context)
		            .setContentIntent(intent)
		            .setSmallIcon(R.drawable.icon)
		            .setContentText(message).setWhen(when)
		            .setContentTitle(title);
			        notification = builder.build();
		        } 
		        // The pattern waits 500 ms, then vibrates for 500 ms.
		        notification.vibrate=new long[]{500,500};
		        notification.sound=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		        notification.flags = Notification.FLAG_AUTO_CANCEL|Notification.FLAG_SHOW_LIGHTS;
		        // Uses the fixed id 0, so each new notification replaces the previous one instead
		        // of adding another.
		        notificationManager.notify(0, notification);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		 }
	}
