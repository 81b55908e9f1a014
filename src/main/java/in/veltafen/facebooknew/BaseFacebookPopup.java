/*
 * Hooks FacebookPopupMangerNew into the show and remove steps of BaseGameScreenPopup.
 */
package in.veltafen.facebooknew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.game.SpiceGame;
import in.veltafen.gamepopupsnew.BaseGameScreenPopup;

/**
 * A game-screen popup whose wait text and black backdrop belong to FacebookPopupMangerNew.
 */
public class BaseFacebookPopup extends BaseGameScreenPopup {

	public BaseFacebookPopup(TextureRegion popUpBg, Stage stage, SpiceGame game) {
		super(popUpBg, stage, game);
	}

	@Override
	public void showPop() {
		super.showPop();
		// The manager is looked up with this popup's game and stage on each call.
		FacebookPopupMangerNew.getInstance(game, stage).hideWaitText();
	}

	@Override
	public void justRemovePopup() {
		// The backdrop is hidden before super removes the popup itself.
		FacebookPopupMangerNew.getInstance(game, stage).hideBlackBg();
		super.justRemovePopup();
	}
}
