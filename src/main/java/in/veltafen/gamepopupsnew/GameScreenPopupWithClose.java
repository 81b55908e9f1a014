/*
 * Generic popup that adds a close button in the top-right corner of the background; tapping it
 * slides the popup away through hidePopup.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceGraphicsUtils;

public class GameScreenPopupWithClose extends BaseGameScreenPopup {
	SmartModel CloseBtn;

	GameScreenPopupWithClose(TextureRegion popUpBg, Stage stage,
			final SpiceGame game) {
		super(popUpBg, stage, game);
		Action CloseAction = new Action() {
			@Override
			public boolean act(float delta) {
				hidePopup();
				System.out.println("CloseBtn");
				// act returns false, so the action would keep running; clearing the button's
				// actions ends it after one run.
				CloseBtn.clearActions();
				return false;
			}
		};
		CloseBtn = SpiceGraphicsUtils.getShakeButton(
				CommonAssets.closeButtonTexture, CloseAction);
		CloseBtn.setPosition(popupBg.getWidth() - CloseBtn.getWidth(), popupBg
				.getHeight() - CloseBtn.getHeight());
		addActor(CloseBtn);

	}

}
