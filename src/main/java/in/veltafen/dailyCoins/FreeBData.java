/*
 * Holds one offer record as public string fields: display texts and images, action, target app,
 * price, category, start and end dates, a consumed flag and five fields named udf1 to udf5.
 */
package in.veltafen.dailyCoins;

public class FreeBData {

	public String rgbcode;
	public String iconUrl;
	public String shortDesc;
	public String longDesc;
	public String altText;
	public String offerAction;
	public String timeinSeconds;
	public String linkName;
	public String promoImage;
	public String udf1;
	public String udf2;
	public String udf3;
	public String udf4;
	public String udf5;
	public String uniqueId;
	public String alreadyConsumed;
	public String offerType;
	public String packageName;
	public String appName;
	public String offerPrice;
	public String offerId;
	public String offerCategory;
	public String startDate; 
	public String endDate;
}
