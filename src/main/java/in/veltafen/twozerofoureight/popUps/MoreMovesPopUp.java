/*
 * Builds the out-of-moves pop-up: a centred background board, buy and cancel buttons, an image and
 * text labels, all placed as fractions of the board's size and position. The constructor builds
 * the background first because every later step reads popupBG's position and size. Button
 * behaviour is injected afterwards through the two action setters, and each button runs its stored
 * action when it is touched. The coin total stays empty until refreshInAppCoins is called, and the
 * move count can be changed later through setCountOfMovesText.
 */
package in.veltafen.twozerofoureight.popUps;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.ui.SpiceGraphicsUtils;

public class MoreMovesPopUp extends Group {

	Text totalMovesText;
	SmartModel popupBG;
	private Action buttonAction, replaybuttonAction;
	Text coinBoardtxt;
	int currentLevelumber;
	SpiceGame game;

	/**
	 * The order matters: createPopUpBG must run before the other three builders, since they read
	 * popupBG and would throw a NullPointerException on a null board.
	 */
	public MoreMovesPopUp(SpiceGame game, int currentLevelNumber) {
		currentLevelumber = currentLevelNumber;
		this.game = game;
		createPopUpBG();
		setUpButtons();
		addMovesImage();
		setUpText();

	}

	private void createPopUpBG() {
		popupBG = SpiceGraphicsUtils
				.getSmartImage(CommonAssets.popUpBoardTexture);
		// Centres the board on screen; for example, a 480-wide screen and a 400-wide board give x
		// = 240 - 200 = 40.
		popupBG.setPosition(GameScreenAssets.Width / 2 - popupBG.getWidth()
				/ 2, GameScreenAssets.Height / 2 - popupBG.getHeight() / 2);
		addActor(popupBG);
	}

	/**
	 * Both buttons sit at 10% of the board height, with the buy button at 10% and the cancel
	 * button at 50% of the board width.
	 */
	private void setUpButtons() {
		final SmartModel buyLevelButton = SpiceGraphicsUtils
				.getSmartImage(CommonAssets.buyButtonTexture);
		buyLevelButton.setPosition(popupBG.getX() + popupBG.getWidth() * 0.1f,
				popupBG.getY() + popupBG.getHeight() * 0.1f);
		final SmartModel replayButton = SpiceGraphicsUtils
				.getSmartImage(CommonAssets.cancelButtonTexture);
		replayButton.setPosition(popupBG.getX() + popupBG.getWidth() * 0.5f,
				popupBG.getY() + popupBG.getHeight() * 0.1f);
		buyLevelButton.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Reads the buttonAction field when the touch happens, not when the listener is
				// created, so setBuyButtonTouchAction can be called after construction.
				buyLevelButton.addAction(buttonAction);
				super.touchDown(event, x, y, pointer, button);
			}
		});

		replayButton.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Like the buy button, this reads replaybuttonAction at touch time, so the action
				// set most recently is the one that runs.
				replayButton.addAction(replaybuttonAction);
				super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(buyLevelButton);
		addActor(replayButton);
	}

	private void setUpText() {

		// Created without text; refreshInAppCoins fills it in later.
		coinBoardtxt = SpiceGraphicsUtils.getText(
				CommonAssets.popUp48.font, popupBG.getX() + popupBG.getWidth()
				* 0.08f, popupBG.getY() + popupBG.getHeight() * 0.34f,
				popupBG.getWidth() * 0.85f, popupBG.getHeight());
		Text outMoveText = SpiceGraphicsUtils.getText(
				CommonAssets.popUp48.font, popupBG.getX() + popupBG.getWidth()
				* 0.08f, popupBG.getY() + popupBG.getHeight() * 0.88f,
				popupBG.getWidth() * 0.9f, popupBG.getHeight());
		outMoveText.setText("Out Of Move!");

		Text totalCoins = SpiceGraphicsUtils.getText(
				CommonAssets.popUp48.font, popupBG.getX() + popupBG.getWidth()
				* 0.25f, popupBG.getY() + popupBG.getHeight() * 0.6f,
				popupBG.getWidth() * 0.9f, popupBG.getHeight());

		// Reads the "addMoves" cost from the store once, at construction, so later price changes
		// do not update this label.
		totalCoins.setText(" = "
				+ VirtualStore.getInstance().appItems.get("addMoves").getCost()
				+ " Coins");

		totalMovesText = SpiceGraphicsUtils.getText(
				CommonAssets.popUp32.font, popupBG.getX() + popupBG.getWidth()
				* 0.05f, popupBG.getY() + popupBG.getHeight() * 0.46f,
				popupBG.getWidth() * 0.5f, popupBG.getHeight());
		// The default label; setCountOfMovesText replaces it with the actual count.
		totalMovesText.setText("+10 Moves");

		addActor(outMoveText);
		addActor(coinBoardtxt);
		addActor(totalCoins);
		addActor(totalMovesText);
	}

	public void setBuyButtonTouchAction(Action action) {
		buttonAction = action;
	}

	public void setReplayButtonTouchAction(Action action) {
		replaybuttonAction = action;
	}

	private void addMovesImage() {
		SmartModel movesImage = SpiceGraphicsUtils
				.getSmartImage(GameScreenAssets.addMovesImage);
		movesImage.setPosition(popupBG.getX() + popupBG.getWidth()
				* 0.15f, popupBG.getY() + popupBG.getHeight() * 0.37f);
		addActor(movesImage);
	}

	/**
	 * Pulls the current coin balance from CloudSynchronizer each time it is called, so callers
	 * should call it whenever the pop-up is shown or the balance changes.
	 */
	public void refreshInAppCoins() {
		coinBoardtxt.setText("Total Coins : "
				+ CloudSynchronizer.getInstance()
						.getInAppCoins());
	}

	public void setCountOfMovesText(int count) {
		totalMovesText.setText("+" + count + " Moves");
	}
}
