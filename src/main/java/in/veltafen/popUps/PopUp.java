/*
 * Base for animated popups: a Group fixed at the stage origin that holds an optional full-screen
 * backdrop and an inner popUpGroup carrying all content. The constructor builds both and
 * immediately calls show, which adds the popup to the stage and slides popUpGroup toward its
 * target. Subclasses fill popUpGroup through the add methods. close or autoClose slides popUpGroup
 * out, then runs the caller's action and removes the popup once the slide is done. close also
 * hands input back to the game screen and closes any secondary popup set through
 * setSecondaryPopUp.
 */
package in.veltafen.popUps;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.moribitotech.mtx.settings.AppSettings.SCREEN_H;
import static com.moribitotech.mtx.settings.AppSettings.SCREEN_W;
import static in.veltafen.ui.SpiceUIUtils.convertFromTargetToActualDevice;
import static in.veltafen.ui.SpiceUIUtils.createLabel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceButton;

public class PopUp extends Group {

	/**
	 * Set to true by show and to false by close; autoClose leaves it unchanged.
	 */
	boolean displayed;

	protected EntryAnimationType entryAnimation;
	protected ExitAnimationType exitAnimation;
	protected Group popUpGroup;

	/**
	 * Target position of popUpGroup: the entry slide ends here, and the left and bottom exits move
	 * to its negation.
	 */
	float popUpGroupPosX, popUpGroupPosY;
	private PopUp secondaryPopUp;

	public void setSecondaryPopUp(PopUp secondaryPopUp) {
		this.secondaryPopUp = secondaryPopUp;
	}

	/**
	 * Builds nothing and leaves popUpGroup null, so the add methods, show and close all need the
	 * full constructor.
	 */
	public PopUp() {
	}

	public PopUp(Stage stage, float popUpGroupPosX, float popUpGroupPosY, boolean blackBackGroundNeeded,
			EntryAnimationType entryAnimation, ExitAnimationType exitAnimation) {
		
		this.popUpGroupPosX = popUpGroupPosX;
		this.popUpGroupPosY = popUpGroupPosY;
		this.entryAnimation = entryAnimation;
		this.exitAnimation = exitAnimation;
		this.secondaryPopUp = null;

		TextureRegion popUpBgTexture = null;
		if (blackBackGroundNeeded) {
			
			popUpBgTexture = CommonAssets.homescreenBG;
		}
		if (popUpBgTexture != null) {
			EmptyAbstractActorLight background = new EmptyAbstractActorLight(popUpBgTexture.getRegionWidth(),
					popUpBgTexture.getRegionHeight(), true);
			background.setTextureRegion(popUpBgTexture, true);
			// The backdrop is 5% larger than the screen and shifted 2% left and down, so it
			// overshoots every edge. With SCREEN_W 720, it spans x from -14.4 to 741.6.
			background.setSize(SCREEN_W * 1.05f, SCREEN_H * 1.05f);
			background.setPosition(-SCREEN_W * 0.02f, -SCREEN_H * 0.02f);
			this.addActor(background);
		}

		// The outer group stays at the origin and all placement and sliding happen on popUpGroup,
		// so the backdrop stays still while the content moves.
		setPosition(0, 0);
		popUpGroup = new Group();
		this.addActor(popUpGroup);

		// show runs last because the entry animation positions popUpGroup, which must already
		// exist.
		show(stage);
	}

	public EmptyAbstractActorLight addIconToPopUpGroup(TextureRegion texture, float posX, float posY) {
		float x = convertFromTargetToActualDevice(posX);
		float y = convertFromTargetToActualDevice(posY);
		EmptyAbstractActorLight icon = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(),
				true);
		icon.setTextureRegion(texture, true);
		icon.setPosition(x, y);
		popUpGroup.addActor(icon);
		return icon;
	}

	public SpiceButton addButtonToPopUpGroup(TextureRegion texture, float posX, float posY) {
		float x = convertFromTargetToActualDevice(posX);
		float y = convertFromTargetToActualDevice(posY);
		SpiceButton button = new SpiceButton(texture, x, y);
		popUpGroup.addActor(button);
		return button;
	}
	
	/**
	 * Unlike the texture overload, this adds the model at whatever position it already has; posX
	 * and posY are not applied and no device conversion happens.
	 */
	public SmartModel addButtonToPopUpGroup(SmartModel button, float posX, float posY) {
		popUpGroup.addActor(button);
		return button;
	}

	/**
	 * Label coordinates go to createLabel, which converts them through convertFromTargetToActualDevice
	 * as the button and icon positions are.
	 */
	public Label addLabelToPopUpGroup(String text, float posX, float posY, float width, LabelStyle style) {
		Label label = createLabel(text, posX, posY, width, style);
		popUpGroup.addActor(label);
		return label;
	}

	public void close(Action endAction) {
		displayed = false;
		animatePopUpOnExit(endAction);

		// A stored game-screen input processor is restored to Gdx.input, and the stored reference
		// is then cleared so that a later close does not restore it again.
		if (ScreenManager.getGameScreenInputProcessor() != null) {
			Gdx.input.setInputProcessor(ScreenManager.getGameScreenInputProcessor());
			ScreenManager.setGameScreenInputProcessor(null);
		}
		if (secondaryPopUp != null) {
			secondaryPopUp.close(null);
		}
	}

	public void show(Stage stage) {
		stage.addActor(this);
		animatePopUpOnEntry();
		setDisplayed(true);
	}

	/**
	 * Each swing starts popUpGroup off-screen on one axis and moves it to the target over 0.4
	 * seconds with swingOut. From the left it starts at the negated target x, so a target of 100
	 * starts at -100. NONE, or any value not matched here, places popUpGroup directly at the
	 * target.
	 */
	private void animatePopUpOnEntry() {
		if (entryAnimation == EntryAnimationType.SWING_FROM_TOP) {
			popUpGroup.setPosition(popUpGroupPosX, SCREEN_H);
			popUpGroup.addAction(moveTo(popUpGroup.getX(), popUpGroupPosY, 0.4f, Interpolation.swingOut));
		} else if (entryAnimation == EntryAnimationType.SWING_FROM_BOTTOM) {
			popUpGroup.setPosition(popUpGroupPosX, -SCREEN_H);
			popUpGroup.addAction(moveTo(popUpGroup.getX(), popUpGroupPosY, 0.4f, Interpolation.swingOut));
		} else if (entryAnimation == EntryAnimationType.SWING_FROM_LEFT) {
			popUpGroup.setPosition(-popUpGroupPosX, popUpGroupPosY);
			popUpGroup.addAction(moveTo(popUpGroupPosX, popUpGroup.getY(), 0.4f, Interpolation.swingOut));
		} else if (entryAnimation == EntryAnimationType.SWING_FROM_RIGHT) {
			popUpGroup.setPosition(SCREEN_W + popUpGroupPosX, popUpGroupPosY);
			popUpGroup.addAction(moveTo(popUpGroupPosX, popUpGroup.getY(), 0.4f, Interpolation.swingOut));
		} else {
			popUpGroup.setPosition(popUpGroupPosX, popUpGroupPosY);
		}
	}

	private void animatePopUpOnExit(Action endAction) {
		Action removeAction = new Action() {
			@Override
			public boolean act(float delta) {
				remove();
				return true;
			}
		};
		// Exits move popUpGroup over 0.4 seconds with swingIn. Top and right go to the screen
		// edge, while bottom and left go to the negated target position. NONE adds no move, but
		// removal is still delayed.
		if (exitAnimation == ExitAnimationType.SWING_TOWARDS_TOP) {
			popUpGroup.addAction(moveTo(popUpGroup.getX(), SCREEN_H, 0.4f, Interpolation.swingIn));
		} else if (exitAnimation == ExitAnimationType.SWING_TOWARDS_BOTTOM) {
			popUpGroup.addAction(moveTo(popUpGroup.getX(), -popUpGroupPosY, 0.4f, Interpolation.swingIn));
		} else if (exitAnimation == ExitAnimationType.SWING_TOWARDS_LEFT) {
			popUpGroup.addAction(moveTo(-popUpGroupPosX, popUpGroup.getY(), 0.4f, Interpolation.swingIn));
		} else if (exitAnimation == ExitAnimationType.SWING_TOWARDS_RIGHT) {
			popUpGroup.addAction(moveTo(SCREEN_W, popUpGroup.getY(), 0.4f, Interpolation.swingIn));
		}
		// The 0.4 second delay matches the exit move, so endAction and removal happen only after
		// the slide. endAction runs before removeAction, so it still runs while the popup is on
		// the stage.
		if (endAction != null) {
			this.addAction(sequence(delay(0.4f), endAction, removeAction));
		} else {
			this.addAction(sequence(delay(0.4f), removeAction));
		}
	}

	public static enum EntryAnimationType {
		NONE, SWING_FROM_TOP, SWING_FROM_BOTTOM, SWING_FROM_LEFT, SWING_FROM_RIGHT
	}

	public static enum ExitAnimationType {
		NONE, SWING_TOWARDS_TOP, SWING_TOWARDS_BOTTOM, SWING_TOWARDS_LEFT, SWING_TOWARDS_RIGHT
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public void setEntryAnimation(EntryAnimationType entryAnimation) {
		this.entryAnimation = entryAnimation;
	}
	
	/**
	 * Schedules the same exit as close, but only after waiting delay seconds. With delay 2, the
	 * slide runs from 2.0 to 2.4 seconds, and then closeAction runs and the popup is removed.
	 * Unlike close, it leaves displayed, the input processor and any secondary popup unchanged.
	 */
	public void autoClose(Action closeAction, float delay){
		Action removeAction = new Action() {
			@Override
			public boolean act(float delta) {
				remove();
				return true;
			}
		};
		float animTime = 0.4f;
		if (exitAnimation == ExitAnimationType.SWING_TOWARDS_TOP) {
			popUpGroup.addAction(sequence(delay(delay),moveTo(popUpGroup.getX(), SCREEN_H, animTime, Interpolation.swingIn)));
		} else if (exitAnimation == ExitAnimationType.SWING_TOWARDS_BOTTOM) {
			popUpGroup.addAction(sequence(delay(delay),moveTo(popUpGroup.getX(), -popUpGroupPosY, animTime, Interpolation.swingIn)));
		} else if (exitAnimation == ExitAnimationType.SWING_TOWARDS_LEFT) {
			popUpGroup.addAction(sequence(delay(delay),moveTo(-popUpGroupPosX, popUpGroup.getY(), animTime, Interpolation.swingIn)));
		} else if (exitAnimation == ExitAnimationType.SWING_TOWARDS_RIGHT) {
			popUpGroup.addAction(sequence(delay(delay),moveTo(SCREEN_W, popUpGroup.getY(), animTime, Interpolation.swingIn)));
		}
		if (closeAction != null) {
			this.addAction(sequence(delay(delay+animTime), closeAction, removeAction));
		} else {
			this.addAction(sequence(delay(delay+animTime), removeAction));
		}
	}
}
