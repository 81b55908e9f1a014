/*
 * Adds a shaking close button to an in-app popup, pinned to the corner of the popup's background;
 * tapping it hides the popup.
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
 * An in-app popup with a close button in its top-right corner, as GameScreenPopupWithClose.
 */
public class BaseInappPopupWithClose extends BaseInappPopup {

	SmartModel CloseBtn;

	public BaseInappPopupWithClose(TextureRegion popUpBg, Stage stage, SpiceGame game) {
		super(popUpBg, stage, game);
		// The button's action hides the popup, then clears the button's own actions.
		CloseBtn = SpiceGraphicsUtils.getShakeButton(CommonAssets.closeButtonTexture, new Action() {
			@Override
			public boolean act(float delta) {
				hidePopup();
				CloseBtn.clearActions();
				return false;
			}
		});
		// x and y are the background's size minus the button's size, so the button's top-right
		// corner meets the background's top-right corner.
		CloseBtn.setPosition(popupBg.getWidth() - CloseBtn.getWidth(), popupBg.getHeight() - CloseBtn.getHeight());
		addActor(CloseBtn);
	}
}
