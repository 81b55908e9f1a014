/*
 * Adds nothing to JustTextPopup; it passes the background and the stage straight through.
 */
package in.veltafen.coupons.system.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * The text notice of the home screens' coupon buttons.
 */
public class JustTextPopupSmallText extends JustTextPopup {

	public JustTextPopupSmallText(TextureRegion popUpBg, Stage stage) {
		super(popUpBg, stage);
	}
}
