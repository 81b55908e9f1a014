/*
 * Help screen that shows six tutorial images in a swipeable carousel built from two groups that
 * leapfrog each other. One group sits centred while the other waits off-screen. On a swipe, the
 * hidden group is loaded with the neighbouring image, parked on the far side, and both groups
 * slide over duration seconds. A trailing action then updates currentPopupScreen. At either end of
 * the list the shown group only bounces, and the screen disposes the textures it created.
 */
package in.veltafen.newscreens.implemtation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.IScreen;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.basicScreens.AbstractHelpScreen;
import in.veltafen.game.SpiceGame;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceGraphicsUtils;

/**
 * Implementation of Help Screen objects.
 */
public class HelpScreenBasicGalary2 extends AbstractHelpScreen implements IScreen {

	

	private Texture cageTutorialTexture;
	private Texture doubleJellyTutorialTexture;
	private Texture jellyTutorialTexture;
	private Texture mergeTutorialTexture;
	private Texture bombTutorialTexture;
	private Texture starTutorialTexture;
	private Texture t7;
	

	/**
	 * Static, so all instances share it; addHelpImages rebuilds it on every construction.
	 */
	private static TextureRegion[] helpScreenImages;

	private Group Popup1;
	private SmartModel popupImage1;
	private Group Popup2;
	private SmartModel popupImage2;

	/** animation duration of a slide action */
	private float duration = 0.2f;
	/**
	 * 1-based index of the image on screen; an odd value means Popup1 is the visible group and an
	 * even value means Popup2.
	 */
	private int currentPopupScreen;

	/**
	 * Constructor
	 * 
	 * @param game
	 */
	public HelpScreenBasicGalary2(SpiceGame game, String screenName) {
		super(game, screenName);
		// Must run before the counter is set, and addHelpImages runs before addSliderPopUp because
		// the popups read helpScreenImages[0].
		setUpScreenElements();
		
		if (game.isBackButtonEnabled())
			addBackButtonforHomeScreen();

		currentPopupScreen = 1;
	}

	@Override
	public void setUpScreenElements() {
		// Set background texture
		setBackgroundTexture(CommonAssets.homescreenBG);

		addHelpImages();
		addSliderPopUp();
		addSliderListener();
		setBackButtonActive(true);
	}

	/**
	 * Drag to go to next screen
	 */
	private void addSliderListener() {
		getStage().addListener(new ClickListener() {
			private float x;

			@Override
			public boolean touchDown(InputEvent e, float x, float y,
					int pointer, int button) {

				// Returning true for the first pointer makes the listener receive the matching
				// touchUp; the start x is kept for the swipe test.
				if (pointer == 0) {
					this.x = x;
					return true;
				} else {
					return super.touchDown(e, x, y, pointer, button);
				}
			}

			@Override
			public void touchUp(InputEvent e, float x, float y, int pointer,
					int button) {
				super.touchUp(e, x, y, pointer, button);
				if (pointer == 0) {
					// A swipe must move more than 10% of SCREEN_W; with SCREEN_W 800 that is 80
					// units. A leftward drag calls moveSlider(false), which runs moveRight and
					// advances to the next image.
					if (x < this.x - AppSettings.SCREEN_W * 0.1f) {
						moveSlider(false);
					} else if (x > this.x + AppSettings.SCREEN_W * 0.1f) {
						moveSlider(true);
					}
				}
			}
		});
	}
	
	/**
	 * Adds images for the help screen slider to be shown one by one
	 */
	public void addHelpImages(){
		cageTutorialTexture = new Texture("tutorials/tuts_cage.jpg");
		doubleJellyTutorialTexture = new Texture("tutorials/tuts_double_jelly.jpg");
		jellyTutorialTexture = new Texture("tutorials/tuts_jelly.jpg");
		mergeTutorialTexture = new Texture("tutorials/tuts_merge.jpg");
		bombTutorialTexture = new Texture("tutorials/tuts_bomb.jpg");
		starTutorialTexture = new Texture("tutorials/tuts_star.jpg");
		
		// The length of 6 is the upper bound that moveRight compares currentPopupScreen against.
		helpScreenImages = new TextureRegion[6];
		
		helpScreenImages[0] = new TextureRegion(cageTutorialTexture);
		helpScreenImages[1] = new TextureRegion(doubleJellyTutorialTexture);
		helpScreenImages[2] = new TextureRegion(jellyTutorialTexture);
		helpScreenImages[3] = new TextureRegion(mergeTutorialTexture);
		helpScreenImages[4] = new TextureRegion(bombTutorialTexture);
		helpScreenImages[5] = new TextureRegion(starTutorialTexture);
	}

	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		if (!ScreenManager.isIgnoreKeyBackEvent())
			ScreenManager.loadHomeScreen();
	}

	@Override
	public void setUpInfoPanel() {
		// No info panel for help screen
	}

	@Override
	public void setUpMenu() {
		// No menu panel for help screen
	}

	/**
	 * Add image slider popup to the stage
	 */
	private void addSliderPopUp() {
		Popup1 = new Group();
		popupImage1 = SpiceGraphicsUtils.getSmartImage(helpScreenImages[0]);
		// Centres the image horizontally on the group origin and places it 45% of its height
		// below, so the group position marks the image's reference point.
		popupImage1.setPosition(-popupImage1.getWidth() / 2,-popupImage1.getHeight() * 0.45f);
		Popup1.addActor(popupImage1);
		Popup1.setPosition(getStage().getWidth() / 2, getStage().getHeight() / 2);

		Popup2 = new Group();
		// Popup2 starts one full stage width to the right of centre, off-screen.
		Popup2.setPosition(3 * getStage().getWidth() / 2, getStage().getHeight() / 2);
		popupImage2 = SpiceGraphicsUtils.getSmartImage(helpScreenImages[0]);
		popupImage2.setPosition(-popupImage2.getWidth() / 2,	-popupImage2.getHeight() * 0.45f);
		Popup2.addActor(popupImage2);
		getStage().addActor(Popup1);
		getStage().addActor(Popup2);
	}

	/*
	 * move left or right slider controller
	 * 
	 * @param isleft
	 */
	private void moveSlider(Boolean isleft) {
		if (isleft) {
			moveLeft();
		} else {
			moveRight();
		}
	}

	private void moveLeft() {
		Group shownPopup, hiddenPopup;
		// The previous image is index currentPopupScreen - 2 because the counter is 1-based; at 3
		// (odd), Popup2 is loaded with helpScreenImages[1].
		if (currentPopupScreen % 2 == 1) {
			shownPopup = Popup1;
			hiddenPopup = Popup2;
			if (currentPopupScreen >= 2)
				popupImage2.setTextureRegion(helpScreenImages[currentPopupScreen - 2], true);
		} else {
			shownPopup = Popup2;
			hiddenPopup = Popup1;
			if (currentPopupScreen >= 2)
				popupImage1.setTextureRegion(helpScreenImages[currentPopupScreen - 2], true);
		}
		// Appended after the slide, so the counter changes only when the move animation finishes.
		Action newAct = new Action() {

			@Override
			public boolean act(float delta) {
				if (currentPopupScreen >= 2)
					currentPopupScreen--;
				return true;
			}
		};

		if (currentPopupScreen >= 2) {
			shownPopup.clearActions();
			hiddenPopup.clearActions();
			// The hidden group is parked half a stage width left of the screen so it slides in
			// from the left.
			hiddenPopup.setPosition(-(getStage().getWidth() / 2), hiddenPopup.getY());
			shownPopup.addAction(Actions.sequence(Actions.moveTo( 3 * getStage().getWidth() / 2, shownPopup.getY(), duration),newAct));
			hiddenPopup.addAction(Actions.sequence(Actions.moveTo(getStage().getWidth() / 2,hiddenPopup.getY(), duration)));
		} else {
			// On the first image, the shown group moves to the stage width over half the duration
			// and then back to its current x, giving a bounce.
			shownPopup.addAction(Actions.sequence(Actions.moveTo(getStage().getWidth(), hiddenPopup.getY(), duration * 0.5f),Actions.moveTo(shownPopup.getX(),hiddenPopup.getY(), duration * .5f)));
		}
	}

	private void moveRight() {
		Group shownPopup, hiddenPopup;
		if (currentPopupScreen % 2 == 1) {
			shownPopup = Popup1;
			hiddenPopup = Popup2;
			// At the last image (currentPopupScreen 6 with 6 images) nothing is loaded; otherwise
			// index currentPopupScreen is the next image in 1-based terms.
			if (helpScreenImages.length > currentPopupScreen)
				popupImage2.setTextureRegion(helpScreenImages[currentPopupScreen], true);
		} else {
			shownPopup = Popup2;
			hiddenPopup = Popup1;
			if (helpScreenImages.length > currentPopupScreen)
				popupImage1.setTextureRegion(helpScreenImages[currentPopupScreen], true);

		}
		Action newAct = new Action() {

			@Override
			public boolean act(float delta) {
				if (helpScreenImages.length > currentPopupScreen)
					currentPopupScreen++;
				return true;
			}
		};

		if (helpScreenImages.length > currentPopupScreen) {
			shownPopup.clearActions();
			hiddenPopup.clearActions();
			// The hidden group is parked one and a half stage widths right so it slides in from
			// the right while the shown one exits left.
			hiddenPopup.setPosition(3 * getStage().getWidth() / 2, hiddenPopup.getY());
			
			shownPopup.addAction(Actions.sequence(
					Actions.moveTo(-(getStage().getWidth() / 2), shownPopup.getY(), duration),
					newAct));
			
			hiddenPopup.addAction(Actions
					.sequence(Actions.moveTo(getStage().getWidth() / 2,	hiddenPopup.getY(), duration)));
		} else {
			// On the last image the shown group bounces toward x = 0 and back instead of sliding
			// away.
			shownPopup.addAction(Actions.sequence(Actions.moveTo( 0, hiddenPopup.getY(),
					duration * 0.5f), Actions.moveTo(shownPopup.getX(),
							hiddenPopup.getY(), duration * .5f)));
		}
	}

	/**
	 * force dispose all the image into related screen
	 */
	@Override
	public void dispose() {
		super.dispose();

		// Releases the six textures created in addHelpImages; the regions in helpScreenImages were
		// built over these textures.
		cageTutorialTexture.dispose();
		doubleJellyTutorialTexture.dispose();
		jellyTutorialTexture.dispose();
		mergeTutorialTexture.dispose();
		bombTutorialTexture.dispose();
		starTutorialTexture.dispose();
	}

}
