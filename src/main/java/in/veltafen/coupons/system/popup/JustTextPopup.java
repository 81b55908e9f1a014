/*
 * Thin subclass that builds a BaseGameScreenPopup without being given the game, taking it from
 * ScreenManager instead, so callers need only the background and the stage.
 */
package in.veltafen.coupons.system.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.gamepopupsnew.BaseGameScreenPopup;
import in.veltafen.screens.ScreenManager;

/**
 * A board with a line of text, parked above the stage like every BaseGameScreenPopup.
 */
public class JustTextPopup extends BaseGameScreenPopup {

	public JustTextPopup(TextureRegion popUpBg, Stage stage) {
		super(popUpBg, stage, ScreenManager.getSpiceGame());
	}
}
