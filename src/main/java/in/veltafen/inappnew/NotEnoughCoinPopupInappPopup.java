/*
 * Adds a buy button centred near the bottom of the popup. Pressing it removes this popup and opens
 * InAppPopupMangerNew's purchase popup on the same stage.
 */
package in.veltafen.inappnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceGraphicsUtils;

/**
 * Tells the player the coins don't cover a purchase; buy opens the coin shop instead.
 */
public class NotEnoughCoinPopupInappPopup extends BaseInappPopupWithClose {

	SmartModel buyButton;

	public NotEnoughCoinPopupInappPopup(TextureRegion popUpBg, final Stage stage, final SpiceGame game) {
		super(popUpBg, stage, game);
		buyButton = SpiceGraphicsUtils.getShakeButton(CommonAssets.buyButtonTexture, new Action() {
			@Override
			public boolean act(float delta) {
				buyButton.clearActions();
				// justRemovePopup is overridden in BaseInappPopup, so this also hides the
				// manager's black backdrop before the purchase popup opens.
				justRemovePopup();
				InAppPopupMangerNew.getInstance(game, stage).showPurchasePopup();
				return false;
			}
		});
		// Centred horizontally; the bottom edge sits at a tenth of the background's height, e.g.
		// at 40 for a background 400 high.
		buyButton.setPosition(popupBg.getWidth() / 2 - buyButton.getWidth() / 2, popupBg.getHeight() * 0.1f);
		addActor(buyButton);
	}
}
