/*
 * Builds a coin-shop popup on the given stage. It holds a board background, a label showing the
 * balance passed in, a close button wired through PopUpButtonListenersFactory, three coin-amount
 * icons and three price buttons laid out in rows. Releasing a price button asks the game's biller
 * to start a purchase of a fixed product id: coin_pack_1, coin_pack_2 and coin_pack_3 for the top,
 * middle and bottom rows. All positions are in popup-group coordinates, with the board placed at
 * 0,0.
 */
package in.veltafen.inapp.popUps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.InAppAssets;
import in.veltafen.biller.PurchaseFinishedListener;
import in.veltafen.game.SpiceGame;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.ui.SpiceButton;

public class GetCoinsPopUp extends PopUp {

	/**
	 * In scene2d, y grows upward, so the 660/590 row sits above the 470/390 row, which sits above
	 * the 280/200 row.
	 */
	private static final int ONE_COINS_LABEL_Y = 590;
	private static final int ONE_COINS_LABEL_X = 90;
	private static final int ONE_LABEL_Y = 660;
	private static final int ONE_LABEL_X = 290;
	private static final int TWO_COINS_LABEL_Y = 390;
	private static final int TWO_COINS_LABEL_X = 90;
	private static final int TWO_LABEL_Y = 470;
	private static final int TWO_LABEL_X = 290;
	private static final int FIVE_COINS_LABEL_Y = 200;
	private static final int FIVE_COINS_LABEL_X = 90;
	private static final int FIVE_LABEL_Y = 280;
	private static final int FIVE_LABEL_X = 290;
	/**
	 * Each icon sits 40 below its price button's y: 580 against 620, 390 against 430, and 200
	 * against 240.
	 */
	private static final int THOUSAND_ICON_Y = 200;
	private static final int TWOFIFTY_ICON_Y = 390;
	private static final int HUNDRED_ICON_Y = 580;
	private static final int THOUSAND_ICON_X = 100;
	private static final int TWOFIFTY_ICON_X = 100;
	private static final int HUNDRED_ICON_X = 100;
	private static final int CLOSE_BUTTON_X = 510;
	private static final int CLOSE_BUTTON_Y = 800;
	private static final int AVAILABLE_COINS_LABEL_X = 0;
	private static final int AVAILABLE_COINS_LABEL_Y = 70;
	/**
	 * All three buttons share x 300 and differ only in y, forming one column beside the icons at x
	 * 100.
	 */
	private static final int ONE_X = 300;
	private static final int TWO_X = 300;
	private static final int FIVE_X = 300;
	private static final int ONE_Y = 620;
	private static final int TWO_Y = 430;
	private static final int FIVE_Y = 240;	
	private int coinBalance;
	SpiceButton closeButton;
	EmptyAbstractActorLight hundredCoinsIcon;
	EmptyAbstractActorLight twoFiftyCoinsIcon;
	EmptyAbstractActorLight thousandCoinsIcon;
	SpiceButton oneDollarButton;
	SpiceButton twoDollarsButton;
	SpiceButton fiveDollarsButton;
	String message ;
	String appItem ;

	SpiceGame game;

	public GetCoinsPopUp(Stage stage, float popGroupPosX,
			float popUpGroupPosY ,
			EntryAnimationType entryAnimationType,
			ExitAnimationType exitAnimationType,
			int coinBalance,
			SpiceGame game,
			String appItem) {

		super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		this.game = game;
		this.coinBalance = coinBalance;
		this.appItem = appItem;
		
		addIconToPopUpGroup(CommonAssets.popUpBigBoardTexture, 0, 0);
		// The label spans the board's full width from x 0; for example, a balance of 120 reads
		// "You have 120".
		float textWidth = CommonAssets.popUpBigBoardTexture.getRegionWidth(); 
		addLabelToPopUpGroup("You have " + Integer.toString(coinBalance), 0 , AVAILABLE_COINS_LABEL_Y, textWidth, CommonAssets.popUp48);
		closeButton = addButtonToPopUpGroup(InAppAssets.closeButtonTexture, CLOSE_BUTTON_X, CLOSE_BUTTON_Y);
		// Closing reuses the factory's play-on listener for this popup instead of a listener
		// written here.
		closeButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
		
		hundredCoinsIcon = addIconToPopUpGroup(InAppAssets.hundredCoinsTexture, HUNDRED_ICON_X,HUNDRED_ICON_Y);
		twoFiftyCoinsIcon = addIconToPopUpGroup(InAppAssets.twoFiftyCoinsTexture, TWOFIFTY_ICON_X, TWOFIFTY_ICON_Y);
		thousandCoinsIcon = addIconToPopUpGroup(InAppAssets.thousandCoinsTexture, THOUSAND_ICON_X, THOUSAND_ICON_Y);
		
		// The three price buttons share one texture, so only their row position tells them apart.
		oneDollarButton = addButtonToPopUpGroup(InAppAssets.dollarButtonTexture, ONE_X, ONE_Y);
		twoDollarsButton = addButtonToPopUpGroup(InAppAssets.dollarButtonTexture, TWO_X, TWO_Y);
		fiveDollarsButton = addButtonToPopUpGroup(InAppAssets.dollarButtonTexture, FIVE_X, FIVE_Y);
		addButtonListeners();
	}

	private void addButtonListeners() {
		// The purchase starts in touchUp, so each release on the button makes a new startPurchase
		// call with the biller fetched from the game at that moment.
		oneDollarButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The product id is fixed here and does not depend on the appItem passed to the
				// constructor.
				game.getBiller().startPurchase("coin_pack_1",new PurchaseFinishedListener() {
					
					@Override
					public void successfulPurchase(String ItemName) {
						
					}
					
					@Override
					public void failedPurchase() {
						
					}

					@Override
					public void cancelledPurchase() {
						
					}
				});								
			}
		});
		twoDollarsButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Same flow as the top button, for the second coin pack id.
				game.getBiller().startPurchase("coin_pack_2",new PurchaseFinishedListener() {
					
					@Override
					public void successfulPurchase(String ItemName) {
						
					}
					
					@Override
					public void failedPurchase() {
						
					}

					@Override
					public void cancelledPurchase() {
						
					}
				});								
			}
		});
		fiveDollarsButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Same flow again, for the third coin pack id on the bottom row.
				game.getBiller().startPurchase("coin_pack_3",new PurchaseFinishedListener() {
					
					@Override
					public void successfulPurchase(String ItemName) {
						
					}
					
					@Override
					public void failedPurchase() {
						
					}

					@Override
					public void cancelledPurchase() {
						
					}
				});								
			}
		});
	}
}
