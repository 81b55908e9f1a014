/*
 * Tutorial popup whose background image is itself tappable: a touch on it asks the game to open
 * its free popup, while a close button slides the popup away.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceGraphicsUtils;

public class FreeBTutorialPopupWithClose extends BaseGameScreenPopup {
	SmartModel CloseBtn;

	FreeBTutorialPopupWithClose(TextureRegion popUpBg, final Stage stage,
			final SpiceGame game) {
		super(popUpBg, stage, game);
		popupBg.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.showFreePopUp(stage.getRoot());
				super.touchDown(event, x, y, pointer, button);
			}
		});
		// Touches reach the background only if it is touchable, so the listener above depends on
		// this call.
		popupBg.setTouchable(Touchable.enabled);
		Action CloseAction = new Action() {
			@Override
			public boolean act(float delta) {
				hidePopup();
				System.out.println("CloseBtn");
				// act returns false, so the action never finishes by itself; clearing the button's
				// actions ends it after one run.
				CloseBtn.clearActions();
				return false;
			}
		};
		CloseBtn = SpiceGraphicsUtils.getShakeButton(
				CommonAssets.closeButtonTexture, CloseAction);
		// Aligns the button's top-right corner with the background's top-right corner.
		CloseBtn.setPosition(popupBg.getWidth() - CloseBtn.getWidth(), popupBg
				.getHeight() - CloseBtn.getHeight());
		addActor(CloseBtn);

	}
}
