/*
 * AskCouponPopup calls the coupon methods; SetSendCouponString comes before the send ones, as
 * WhatsAppSendPopup notes.
 */
package in.veltafen.feedbackHelper;

/**
 * Sharing the app, and asking for or sending coupons, through the platform's share targets.
 */
public interface ShareAppHelper {

	public void ShareAppThroughAllMeduim();

	public String getShareTextOnPopup();

	public void AskCouponThroughAllMedium();

	public void SendCouponThroughAllMedium();

	public void SetSendCouponString(String CouponStr);

	public void sendCouponThroghWhatsapp();

	public void AskCouponThroughWhatsapp();
}
