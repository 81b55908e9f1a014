/*
 * Builds share, ask-coupon and send-coupon messages from the app name and package name, then sends
 * them with Android send intents. The general paths go through SharingTextMessage, which opens a
 * chooser carrying a subject, the text and, when the app has an icon, a resource URI for that
 * icon. The direct paths go through whatsAppSharing, which targets one messaging package. When
 * that package is not installed, it falls back to an SMS compose screen through SmsSharing. All
 * strings are fixed in the constructor, except the send-coupon text, which SetSendCouponString can
 * replace.
 */
package in.veltafen.spice.game.sdk.implemation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import in.veltafen.biller.impl.R;
import in.veltafen.feedbackHelper.ShareAppHelper;

import java.util.List;

public class AndroidShareHelper implements ShareAppHelper {

	private Context context;
	/**
	 * These initial values are defaults that the constructor overwrites, using the app_name
	 * resource in place of the fixed title.
	 */
	private String shareBody="Try to beat my score in awesome \"2048 Block Puzzle\" Puzzle Game";
	private String shareUrl="https://play.google.com/store/apps/details?id=in.veltafen.game2048.poweroftwo";
	private String TextOnIntentChooser="Share 2048 Block Puzzle with Friends";
	private String TextOnPopup="2048 Block Puzzle\nShare this game \n &\n Get 100 coins";
	
	//Strings used for Ask coupon
	private String AskCouponShareSubject="Please send me coupons for \"2048 Block Puzzle\"";
	private String AskCouponShareText="Download it from http://bit.ly/123YWA5 and play 5 levels";
	private String AskCouponIntentChooser="Ask Coupon from friend";
	// Strings used for share coupon
	private String SendCouponShareSubject="\"2048 Block Puzzle\" coupon received:";
	private String SendCouponShareText="Send Coupon to friend";
	private String SendCouponIntentChooser="Share Coupon  with Friends";
	
	/**
	 * SharingTextMessage casts this context to Activity, so it must be an Activity. Every string
	 * is built once here and not refreshed afterwards.
	 */
	public AndroidShareHelper(Context context) {
		this.context = context;
		shareBody="Try to beat my score in awesome \""+
		context.getString(R.string.app_name)+"\" Puzzle Game";
		// shareUrl stays on one fixed listing, while AskCouponShareText uses this package's own
		// name.
		shareUrl= "https://play.google.com/store/apps/details?id=in.veltafen.game2048.poweroftwo";
		TextOnIntentChooser="Share "+context.getString(R.string.app_name)+" with Friends";	
		TextOnPopup=context.getString(R.string.app_name)+"\nShare this game \n &\n Get 100 coins";	
		AskCouponShareSubject="Please send me coupons for "
				+ "\""+context.getString(R.string.app_name)+"\"";
		AskCouponShareText="Download it from https://play.google.com/store/apps/details?id="
				+context.getPackageName()+" and play 5 levels";
		AskCouponIntentChooser=
				"Ask Coupon from friend";
		SendCouponShareSubject="\""+context.getString(R.string.app_name)+
				"\" coupon received:";
		SendCouponShareText="Send Coupon to friend";
		SendCouponIntentChooser="Share Coupon  with Friends";
		
	}

	@Override
	public void ShareAppThroughAllMeduim() {
		// The share body goes in as the subject and the store URL as the text.
		SharingTextMessage(shareBody, shareUrl, TextOnIntentChooser);
	}

	@Override
	public String getShareTextOnPopup() {
		return TextOnPopup;
	}
	
	/**
	 * The subject goes to EXTRA_SUBJECT, the text to EXTRA_TEXT, and the header becomes the
	 * chooser title.
	 */
	void SharingTextMessage(String SharingSubject,String SharingText, String SharingHeader)
	{
		Activity mcontext=(Activity)context;
		ApplicationInfo ai = null;
		try 
		{
			ai = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), 0);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		Uri mUri=null;
		   if(ai.icon!=0) 
		   {
			   mUri=Uri.parse("android.resource://"+context.getApplicationContext().getPackageName()+"/"+ai.icon);
		   }

		final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, SharingSubject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, SharingText);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(sharingIntent, 0);
		for(final ResolveInfo app : activityList) 
		{
		    if (app.activityInfo.name.indexOf("facebook")!=-1)
		    {

		    }
		}   
		
		if(mUri!=null)
		{
			sharingIntent.putExtra(Intent.EXTRA_STREAM,mUri); 
		}
		// The chooser lets the user pick any app that handles a text/plain send, with
		// SharingHeader as its title.
		mcontext.startActivity(Intent.createChooser(sharingIntent, SharingHeader)); 
	}

	
	@Override
	public void AskCouponThroughAllMedium() {
		SharingTextMessage(AskCouponShareSubject,AskCouponShareText,AskCouponIntentChooser);
	}

	@Override
	public void SendCouponThroughAllMedium() {
		SharingTextMessage(SendCouponShareSubject,SendCouponShareText,SendCouponIntentChooser);
	}

	/**
	 * The new text stays in place for every later SendCouponThroughAllMedium and
	 * sendCouponThroghWhatsapp call, until it is set again.
	 */
	@Override
	public void SetSendCouponString(String CouponStr) {
		SendCouponShareText=CouponStr;
	}

	@Override
	public void sendCouponThroghWhatsapp() {
		whatsAppSharing(SendCouponShareSubject,SendCouponShareText);
	}
	
	@Override
	public void AskCouponThroughWhatsapp() {
		whatsAppSharing(AskCouponShareSubject,AskCouponShareText);
	}
	
	void whatsAppSharing(String SharingSubject,String SharingText)
	{
		String WhatsappString="com.whatsapp";
		// Checks by package name through appInstalledOrNot before targeting the package directly.
		boolean WhatsappInstalled=appInstalledOrNot(WhatsappString);
		if(!WhatsappInstalled)
			SmsSharing(SharingSubject+" "+SharingText);
		else
		{
			Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
			whatsappIntent.setType("text/plain");
			// Fixing the package sends the intent straight to that app, with no chooser shown.
			whatsappIntent.setPackage("com.whatsapp");
			whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, SharingSubject);
			whatsappIntent.putExtra(Intent.EXTRA_TEXT, SharingText);
			// If no activity accepts the intent, the exception is swallowed and nothing is shown.
			try
			{
				context.startActivity(whatsappIntent);
			}
			catch (ActivityNotFoundException ex)
			{

			}
		}
	}
	
	/**
	 * Takes a package name. Returns true when the package manager finds it, and false on
	 * NameNotFoundException.
	 */
	private boolean appInstalledOrNot(String uri)
	{
		PackageManager packageManager = context.getApplicationContext().getPackageManager();
		boolean app_installed = false;
		try
		{
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed;
	}
	
	/**
	 * Opens the SMS/MMS compose screen with the message prefilled in the sms_body extra. If no app
	 * handles it, nothing happens.
	 */
	void SmsSharing(String Message)
	{
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.putExtra("sms_body",Message);
		try
		{
			context.startActivity(smsIntent);
		}
		catch (ActivityNotFoundException ex)
		{

		}
	}
}
