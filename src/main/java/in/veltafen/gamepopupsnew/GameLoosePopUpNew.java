/*
 * Builds the losing popup's buttons over its background. Replay reloads the same level and levels
 * opens the level list. When in-app purchases are on and this is the furthest level reached, a
 * middle button opens the purchase popup for the skip-level item. Every button comes from
 * addButton, which places it by fractions of the background's width and height.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.game.SpiceGame;
import in.veltafen.inappnew.InAppPopupMangerNew;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceGraphicsUtils;

/**
 * Lose popup with replay and levels buttons, as GameWinPopUpNew has replay and next. On the
 * highest level reached, with in-app on, it also offers to buy a skip of the level.
 */
public class GameLoosePopUpNew extends BaseGameScreenPopup {

	/**
	 * skipButton stays null unless the skip condition below holds.
	 */
	SmartModel replayButton, levelsButton, skipButton;

	GameLoosePopUpNew(TextureRegion popUpBg, final Stage stage, final SpiceGame game, final int level) {
		super(popUpBg, stage, game);
		replayButton = addButton(CommonAssets.replayButtonTexture, .05f, new Action() {
			@Override
			public boolean act(float delta) {
				// act returns false, so libGDX does not count the action as finished; clearing the
				// button's actions first keeps the load from repeating on later frames.
				replayButton.clearActions();
				ScreenManager.loadGameScreen(level);
				return false;
			}
		});
		levelsButton = addButton(CommonAssets.levelButtonTexture, .95f, new Action() {
			@Override
			public boolean act(float delta) {
				levelsButton.clearActions();
				ScreenManager.loadLevelsScreen();
				return false;
			}
		});
		// Shifted left by its own width, so its right edge sits at 95% of the popup width instead
		// of its left edge.
		levelsButton.setX(levelsButton.getX() - levelsButton.getWidth());
		// Only the highest level reached gets a skip button; levels below it do not.
		if (game.isInAppEnabled() && level == game.getMaxLevelReached()) {
			skipButton = addButton(CommonAssets.skiplevelButtonTexture, .5f, new Action() {
				@Override
				public boolean act(float delta) {
					skipButton.clearActions();
					InAppPopupMangerNew.getInstance(game, stage).showItemPurchasePopup(CloudSyncConstats.In_App_Skip_Level);
					return false;
				}
			});
			// Moved left by half its width to center it at 50%, and raised to 30% of the popup
			// height so it sits above the other two buttons.
			skipButton.setPosition(skipButton.getX() - skipButton.getWidth() / 2, popupBg.getHeight() * .3f);
		}
	}

	/**
	 * x is a fraction of the popup width, and every button's lower-left corner starts at 10% of
	 * the popup height.
	 */
	private SmartModel addButton(TextureRegion texture, float x, Action action) {
		SmartModel button = SpiceGraphicsUtils.getShakeButton(texture, action);
		button.setPosition(popupBg.getWidth() * x, popupBg.getHeight() * .1f);
		addActor(button);
		return button;
	}
}
