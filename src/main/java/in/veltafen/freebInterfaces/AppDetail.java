/*
 * Read-only description of one offered app: name, icon, texts, install state, reward amount and
 * type, vendor and store link.
 */
package in.veltafen.freebInterfaces;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public interface AppDetail {

	public String getAppName();
	public Drawable getAppIcon();
	public String getAppDetailDescription();
	public String getAppShortDescription();

	public boolean isAppInstaled();
	public int getAppValueToGive();
	public String getAppValueType();
	public String getAppVendoeName();
	public String getPlayGoogleUrl();
	
}
