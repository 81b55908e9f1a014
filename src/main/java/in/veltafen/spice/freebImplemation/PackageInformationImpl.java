/*
 * Holds the fields of one app entry behind PackageInformation, each read and written through a
 * plain getter and setter with no checks, so any value, null included, is stored as given.
 * versionCode and versionName have no setters and are package-private, so only code in this
 * package fills them. The icon is kept apart from the other fields and is turned into PNG bytes
 * only on request, by getIconByteArray.
 */
package in.veltafen.spice.freebImplemation;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import in.veltafen.freebInterfaces.PackageInformation;

import java.io.ByteArrayOutputStream;

/**
 * One offered or installed app. The icon is the device's own and is not serialized with the
 * entry.
 */
public class PackageInformationImpl implements PackageInformation {
	/**
	 * Entries serialized under one value of this number no longer deserialize once it changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No setter exists for these two, so they keep 0 and null unless code in this package assigns
	 * them.
	 */
	int versionCode;
	String versionName;
	private String detailedInstructions, packageName, appName, offerType, uniqueId, tempUniqueId,
			url, appSize, iconPath, description, vendorName, categoryName, offerId;
	/**
	 * These start at 0 and the booleans below at false until set.
	 */
	private int valueType, mobileNO, amount, deviceInstallledStatus;
	private boolean dammyPackage, playStorInfoLoaded;
	private transient Drawable icon;

	public int getVersionCode() { return versionCode; }
	public String getVersionName() { return versionName; }
	public String getDetailedInstructions() { return detailedInstructions; }
	public void setDetailedInstructions(String detailedInstructions) { this.detailedInstructions = detailedInstructions; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getOfferType() { return offerType; }
	public void setOfferType(String offerType) { this.offerType = offerType; }
	public String getUniqueId() { return uniqueId; }
	public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
	public String getTempUniqueId() { return tempUniqueId; }
	public void setTempUniqueId(String tempUniqueId) { this.tempUniqueId = tempUniqueId; }
	public int getValueType() { return valueType; }
	public void setValueType(int valueType) { this.valueType = valueType; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getAppSize() { return appSize; }
	public void setAppSize(String appSize) { this.appSize = appSize; }
	public String getIconPath() { return iconPath; }
	public void setIconPath(String iconPath) { this.iconPath = iconPath; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getVendorName() { return vendorName; }
	public void setVendorName(String vendorName) { this.vendorName = vendorName; }
	public int getMobileNO() { return mobileNO; }
	public void setMobileNO(int mobileNO) { this.mobileNO = mobileNO; }
	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
	public String getOfferId() { return offerId; }
	public void setOfferId(String offerId) { this.offerId = offerId; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	/**
	 * Reads dammyPackage; callers find it as isDammeyPackage, which is spelled unlike its setter.
	 */
	public boolean isDammeyPackage() { return dammyPackage; }
	public void setDammyPackage(boolean dammyPackage) { this.dammyPackage = dammyPackage; }
	public int getDeviceInstallledStatus() { return deviceInstallledStatus; }
	public void setDeviceInstallledStatus(int deviceInstallledStatus) { this.deviceInstallledStatus = deviceInstallledStatus; }
	public boolean isPlayStorInfoLoaded() { return playStorInfoLoaded; }
	public void setPlayStorInfoLoaded(boolean playStorInfoLoaded) { this.playStorInfoLoaded = playStorInfoLoaded; }
	public Drawable getIcon() { return icon; }
	public void setIcon(Drawable icon) { this.icon = icon; }

	/** The device icon as PNG bytes, or null when the entry holds no bitmap icon. */
	public byte[] getIconByteArray() {
		// A null icon also fails instanceof, so an entry with no icon, or with a drawable that is
		// not a BitmapDrawable, gives null rather than bytes.
		if (!(icon instanceof BitmapDrawable))
			return null;
		// PNG is lossless, so the quality of 100 below has no effect on the output.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		((BitmapDrawable) icon).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		// Every call encodes the bitmap again and returns a new array.
		return out.toByteArray();
	}
}
