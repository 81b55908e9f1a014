/*
 * Base scene2d group for sliding popups: the constructor builds a background image with two text
 * boxes and parks the group centred horizontally just above the stage. showPop adds it to the
 * stage and slides it to the vertical centre. hidePopup slides it upward, then hides the manager's
 * black layer and removes the group. Subclasses add buttons on top of this layout, and the manager
 * fills txt1 and txt2 after showing.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceGraphicsUtils;

public class BaseGameScreenPopup extends Group {
	public Text txt1, txt2;
	protected Stage stage;
	protected SpiceGame game;
	protected BaseGameScreenPopup instMain;
	public SmartModel popupBg;

	protected BaseGameScreenPopup(TextureRegion popUpBg, Stage stage,
			SpiceGame game) {
		this.stage = stage;
		this.game = game;
		instMain = this;
		this.popupBg = SpiceGraphicsUtils.getSmartImage(popUpBg);
		addActor(popupBg);
		// SetupPopup reads popupBg's size, so the image must exist first. A starting y of 1.1 ×
		// stage height keeps the popup off-screen until showPop.
		SetupPopup();
		setPosition((stage.getWidth() - popupBg.getWidth()) / 2,
				stage.getHeight() * 1.1f);
	}

	private void SetupPopup() {
		// Each box spans 90% of the background width from a 5% margin; for a 400×300 background
		// txt1 sits at (20, 210) and txt2 at (20, 90), each 360×150.
		txt1 = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font,
				popupBg.getWidth() * .05f, popupBg.getHeight() * .7f,
				popupBg.getWidth() * .9f, popupBg.getHeight() * .5f);
		addActor(txt1);

		txt2 = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font,
				popupBg.getWidth() * .05f, popupBg.getHeight() * .3f,
				popupBg.getWidth() * .9f, popupBg.getHeight() * .5f);
		addActor(txt2);
	}

	public void showPop() {
		instMain = this;
		// Showing any popup clears the Please Wait text left by ShowBlackBgandText.
		GameScreenPopupMangerNew.getInstance(game, stage).hideWaitText();
		stage.addActor(this);
		addAction(Actions.sequence(Actions.moveTo(getX(),
				(stage.getHeight() - popupBg.getHeight()) / 2, .5f,
				Interpolation.swingOut)));
	}

	public void hidePopup() {
		Action hideAction = new Action() {
			@Override
			public boolean act(float delta) {
				GameScreenPopupMangerNew.getInstance(game, stage)
						.hideBlackBg();
				justRemovePopup();
				// Returning false keeps this action alive, but justRemovePopup has just cleared
				// every action on the group.
				return false;
			}
		};

		addAction(Actions.sequence(Actions.moveTo(getX(), stage.getHeight()
				* 1.3f, .5f, Interpolation.swingIn), hideAction));
	}

	public void hidePopupAfterSomeTime(float seconds) {
		Action hideAction = new Action() {
			@Override
			public boolean act(float delta) {
				hidePopup();
				return true;
			}
		};

		addAction(Actions.sequence(Actions.delay(seconds), hideAction));
	}

	public void justRemovePopup() {
		// instMain must be non-null here; the constructor and showPop set it, and this method
		// nulls it afterwards.
		instMain.clearActions();
		instMain.setVisible(false);
		instMain.remove();
		instMain = null;
	}
}
