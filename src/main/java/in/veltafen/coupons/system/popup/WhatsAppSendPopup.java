/*
 * Only fixes send to true in AskCouponPopup's package constructor, so the texts and both share
 * buttons are the send versions.
 */
package in.veltafen.coupons.system.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.game.SpiceGame;

/**
 * Sends the player's coupon (set on the share helper beforehand) through any app or WhatsApp.
 */
public class WhatsAppSendPopup extends AskCouponPopup {

	public WhatsAppSendPopup(TextureRegion popUpBg, Stage stage, SpiceGame game) {
		super(popUpBg, stage, game, true);
	}
}
