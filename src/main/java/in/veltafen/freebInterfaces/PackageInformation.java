package in.veltafen.freebInterfaces;

import java.io.Serializable;

/**
 * Serializable, so every implementation's fields must be serializable as well.
 */
public interface PackageInformation extends Serializable {
	/**
	 * Install-progress codes, ranging 0 to 3.
	 */
	public int NOTINSTAL = 0, INSTAL = 1, PROCED = 2, LAUNCHED = 3;
	public static final String TOTAL_INSTALL = "TOTAL_INSTALL";
	int getVersionCode();
	String getVersionName();
	String getDetailedInstructions();


	byte[] getIconByteArray();


	String getPackageName();

	String getAppName();

	/**  Should return SPICE_MOB or API or any string using you File from server */
	String getOfferType();

	/**Spice_Mob_Id or any string to identify current object
	 * This value you will match while updating offer from array given to you */
	String getUniqueId();

	/**Extra String that want to keep pass by user like count of total installs*/
	String getTempUniqueId();

	int getValueType();

	String getUrl();

	String getAppSize();
	String getIconPath();
	
	String getDescription();
	
	String getVendorName();

	int getMobileNO();

	String getCategoryName();
	String getOfferId();
	/**Coin to give on installing this application*/
	int getAmount();
	
	/**Whether application is MOB_Demmy_package**/
	boolean isDammeyPackage();
	
	int getDeviceInstallledStatus();
	
}
