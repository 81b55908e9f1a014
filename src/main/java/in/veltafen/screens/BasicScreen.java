/*
 * Base screen that wires a stage-level key listener to keyBackPressed, counts rendered seconds and
 * offers helpers that add actors straight to the stage. A back press arrives as keyDown; its
 * release clears ScreenManager's ignore flag so that later presses on the new screen count.
 * Subclasses override keyBackPressed, and both the key listener and the on-screen back button call
 * it.
 */
package in.veltafen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.AbstractScreen;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.inappnew.InAppPopupMangerNew;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;

/**
 * The screen every screen of the game builds on: its stage, the device's back key (Escape on a
 * desktop) sent to keyBackPressed while the back button is active, the seconds shown so far, and
 * helpers that place icons, buttons, labels, a background and the coin board.
 */
public class BasicScreen extends AbstractScreen {

	protected SpiceGame game;
	private final String screenName;
	/**
	 * Read in show to set whether Android's back key is caught; a later change reaches keyDown at
	 * once, but the catch setting only changes on the next show.
	 */
	private boolean backButtonActive = true;
	/**
	 * Sum of render deltas since construction or the last setSecondsTime; SpiceGameScreen resets
	 * it to 0 when play starts.
	 */
	private float secondsTime;

	public BasicScreen(SpiceGame game, String screenName) {
		this.game = game;
		this.screenName = screenName;
		getStage().addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// Other keys return false so that other listeners still receive them.
				if (keycode != Keys.BACK && keycode != Keys.ESCAPE)
					return false;
				// BACK and ESCAPE are reported as handled even while the back button is inactive,
				// so nothing else acts on them.
				if (backButtonActive)
					keyBackPressed();
				return true;
			}

			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				// The release ends the press that ScreenManager.setScreen may have marked as
				// ignored; the event itself is not consumed.
				if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
					ScreenManager.setIgnoreKeyBackEvent(false);
				return false;
			}
		});
	}

	public BasicScreen(SpiceGame game, String screenName, TextureRegion backgroundTexture) {
		this(game, screenName);
		setBackgroundTexture(backgroundTexture);
	}

	public String getScreenName() {
		return screenName;
	}

	/**
	 * Does nothing here; subclasses give the back key its meaning.
	 */
	public void keyBackPressed() {
	}

	public void setBackButtonActive(boolean active) {
		backButtonActive = active;
	}

	@Override
	public void show() {
		super.show();
		// While catching is on, Android delivers the back key to the game instead of leaving the
		// app.
		Gdx.input.setCatchKey(Keys.BACK, backButtonActive);
	}

	@Override
	public void render(float delta) {
		// Added before super.render, so anything run during this frame already sees the new total.
		secondsTime += delta;
		super.render(delta);
	}

	public float getSecondsTime() {
		return secondsTime;
	}

	public void setSecondsTime(float secondsTime) {
		this.secondsTime = secondsTime;
	}

	/**
	 * A picture filling the stage, behind everything added before or after it.
	 */
	public void setBackgroundTexture(TextureRegion texture) {
		SmartModel background = SpiceGraphicsUtils.getSmartImage(texture);
		background.setSize(getStage().getWidth(), getStage().getHeight());
		getStage().addActor(background);
		// It is added on top of the stage's actors, then moved to z index 0 at the back.
		background.setZIndex(0);
	}

	public void addIcon(TextureRegion texture, float x, float y) {
		getStage().addActor(SpiceGraphicsUtils.getSmartImageWithPostion(texture, x, y));
	}

	public SpiceButton addButton(TextureRegion texture, float x, float y) {
		SpiceButton button = new SpiceButton(texture, x, y);
		getStage().addActor(button);
		return button;
	}

	public Label addLabel(String text, float x, float y, LabelStyle style) {
		Label label = new Label(text, style);
		label.setPosition(x, y);
		getStage().addActor(label);
		return label;
	}

	/**
	 * A button in the top-left corner that does what the back key does.
	 */
	public SmartModel getBackButton(TextureRegion texture) {
		SmartModel button = SpiceGraphicsUtils.getShakeButton(texture, new Action() {
			@Override
			public boolean act(float delta) {
				keyBackPressed();
				return true;
			}
		});
		// Top-left corner: x is 0 and y is the stage height minus the button's height.
		button.setPosition(0, getStage().getHeight() - button.getHeight());
		return button;
	}

	public void addBackButtonforHomeScreen() {
		// Adds the button to the stage; getBackButton alone leaves adding to the caller.
		getStage().addActor(getBackButton(CommonAssets.backButtonTexture));
	}

	/**
	 * Fills the group with the coin store button in the top-right corner, showing the player's
	 * coins, kept up to date. A tap opens the free coin offers, or the coin shop when those are off.
	 */
	public void addCoinBoard(Group group) {
		SmartModel board = SpiceGraphicsUtils.getSmartImage(CommonAssets.storeButton);
		// The right edge sits at 97% of the stage width and the bottom at 80% of its height; e.g.
		// on a 1280x720 stage with a board 200 wide, x = 1241.6 - 200 = 1041.6 and y = 576.
		group.setBounds(getStage().getWidth() * 0.97f - board.getWidth(), getStage().getHeight() * 0.8f, board.getWidth(),
				board.getHeight());
		group.addActor(board);
		// The coin text starts 30% into the board and 69% up it, spanning 70% of the board's
		// width.
		final Text coins = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font, board.getWidth() * 0.3f,
				board.getHeight() * 0.69f, board.getWidth() * 0.7f, board.getHeight());
		coins.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				coins.setText("" + CloudSynchronizer.getInstance().getInAppCoins());
				// Returning false keeps the action running, so the count is read again from
				// CloudSynchronizer on every frame.
				return false;
			}
		});
		group.addActor(coins);
		group.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				// Free coin offers take precedence; when neither free coins nor in-app purchases
				// are enabled, a tap does nothing.
				if (game.isFreeCoinEnable())
					game.showFreePopUp(getStage().getRoot());
				else if (game.isInAppEnabled())
					InAppPopupMangerNew.getInstance(game, getStage()).showPurchasePopup();
			}
		});
	}
}
