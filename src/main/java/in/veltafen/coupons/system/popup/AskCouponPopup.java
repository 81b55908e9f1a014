/*
 * Popup with two share buttons and a close button; the send flag picks either the ask texts and
 * actions or the send ones. Each button runs its share on the helper from the game's SDK object,
 * then hides the popup. The public constructor builds the ask version.
 */
package in.veltafen.coupons.system.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.CouponAssets;
import in.veltafen.feedbackHelper.ShareAppHelper;
import in.veltafen.game.SpiceGame;
import in.veltafen.gamepopupsnew.BaseGameScreenPopup;
import in.veltafen.ui.SpiceGraphicsUtils;

/**
 * Asks friends for a coupon, through any app or through WhatsApp; WhatsAppSendPopup sends one.
 */
public class AskCouponPopup extends BaseGameScreenPopup {

	public AskCouponPopup(TextureRegion popUpBg, Stage stage, SpiceGame game) {
		this(popUpBg, stage, game, false);
	}

	AskCouponPopup(TextureRegion popUpBg, Stage stage, SpiceGame game, final boolean send) {
		super(popUpBg, stage, game);
		txt1.setText(send ? "Send your coupon\nto a friend" : "Ask your friends\nfor a coupon");
		final ShareAppHelper share = game.getSdkObject().getShareBackHelper();
		addButton(send ? CouponAssets.send_coupon_button : CouponAssets.ask_button, .05f, new Runnable() {
			@Override
			public void run() {
				if (send)
					share.SendCouponThroughAllMedium();
				else
					share.AskCouponThroughAllMedium();
			}
		});
		addButton(CouponAssets.whatsapp_share_coupon, .55f, new Runnable() {
			@Override
			public void run() {
				if (send)
					share.sendCouponThroghWhatsapp();
				else
					share.AskCouponThroughWhatsapp();
			}
		});
		// Close has no share, so it only hides the popup; it is moved up from the button row to
		// the board's top edge.
		addButton(CommonAssets.closeButtonTexture, 1, null).setY(popupBg.getHeight() - CommonAssets.closeButtonTexture.getRegionHeight());
	}

	/**
	 * Each button closes the popup after its share (if any).
	 */
	private SmartModel addButton(TextureRegion texture, float x, final Runnable share) {
		// One-element array, so the anonymous Action can refer to the button that is built
		// together with it.
		final SmartModel[] button = new SmartModel[1];
		button[0] = SpiceGraphicsUtils.getShakeButton(texture, new Action() {
			@Override
			public boolean act(float delta) {
				button[0].clearActions();
				if (share != null)
					share.run();
				hidePopup();
				return false;
			}
		});
		// x is a fraction of the board width, clamped so the button ends inside the board: on a
		// board 400 wide, .55 gives 220 unless the button is wider than 180.
		button[0].setPosition(Math.min(popupBg.getWidth() * x, popupBg.getWidth() - button[0].getWidth()), popupBg.getHeight() * .1f);
		addActor(button[0]);
		return button[0];
	}
}
