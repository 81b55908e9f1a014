/*
 * Builds a popup that offers skipping a level for in-app coins. The constructor reads the item's
 * name, description, cost and buy count from the VirtualStore, lays out boards, texts and a buy
 * button relative to the popup background, and shows the player's current coin balance. Pressing
 * buy runs an action that hides the black background, calls launchPopup and then removes this
 * popup. launchPopup either charges the coins and advances the reached level, or asks the popup
 * manager for the not-enough-coins popup.
 */
package in.veltafen.inappnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.InAppAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.screens.ScreenManager;
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.utils.SpiceTimeUtils;

public class SkipLevelPurchasePopup extends BaseInappPopupWithClose{
	SmartModel coinBoard, buyButton;
	Text coinBoardtxt;
	Group [] BtnArray;
	SkipLevelPurchasePopup(TextureRegion popUpBg, final Stage stage, final SpiceGame game,final String  ItemId) {
		super(popUpBg, stage,game);
		txt1.setY(popupBg.getHeight()*0.93f);
		txt2.setY(popupBg.getHeight()*0.13f);
		
		// These values are read once, for display only; launchPopup looks up cost and buy count
		// again when the button is pressed.
		String Desription= VirtualStore.getInstance().appItems.get(ItemId).getDescription();
		int Cost=VirtualStore.getInstance().appItems.get(ItemId).getCost();
		String Name=VirtualStore.getInstance().appItems.get(ItemId).getName();
		int BuyCount=VirtualStore.getInstance().appItems.get(ItemId).getBuyCount();
		int ItemCount =VirtualStore.getInstance().getItemCount(ItemId);
		TextureRegion texture=VirtualStore.getInstance().getTextureForItem(ItemId);
		
		SmartModel backBoard=SpiceGraphicsUtils.getSmartImage(InAppAssets.powerupBoxTexture);
		// Centred horizontally, with its vertical centre placed on the popup's top edge so the
		// board straddles it.
		backBoard.setPosition(popupBg.getWidth()*0.5f -backBoard.getWidth()/2, popupBg.getHeight()-backBoard.getHeight()/2);
		SmartModel powerupButton=SpiceGraphicsUtils.getSmartImage(texture);
		powerupButton.setPosition(backBoard.getX()+backBoard.getWidth()*0.038f,backBoard.getY()+backBoard.getHeight()*0.053f );
	
		
		txt1.setY(popupBg.getHeight()*0.88f);
		txt1.setText(Name.toUpperCase());
		
		
		
		txt2.setY(popupBg.getHeight()*0.13f);
		
		
		SmartModel partionline=SpiceGraphicsUtils.getSmartImage(InAppAssets.partitionBoardTexture);
		partionline.setPosition(popupBg.getWidth()*0.5f -partionline.getWidth()/2, popupBg.getHeight()*0.73f-partionline.getHeight()/2);
		addActor(partionline);
		SmartModel partionline2=SpiceGraphicsUtils.getSmartImage(InAppAssets.partitionBoardTexture);
		partionline2.setPosition(popupBg.getWidth()*0.5f -partionline2.getWidth()/2, popupBg.getHeight()*0.29f-partionline2.getHeight()/2);
		addActor(partionline2);
		
		
		Text txt3 =  SpiceGraphicsUtils.getText(CommonAssets.popUp24.font, popupBg.getWidth()*.05f, popupBg.getHeight()*.8f, popupBg.getWidth()*.9f, popupBg.getHeight()*.5f);
		txt3.setText(Desription);
		addActor(txt3);
		
		
	
		// Clearing the button's actions comes first so this step runs once per press, and
		// launchPopup runs before justRemovePopup so it still acts through this popup's game and
		// stage.
		Action act = new Action() {
			@Override
			public boolean act(float delta) {
				
				buyButton.clearActions();
				InAppPopupMangerNew.getInstance(game, stage).hideBlackBg();
				launchPopup(ItemId);
				justRemovePopup();
				return false;
			}
		};
		
		buyButton = SpiceGraphicsUtils.getShakeButtonOnToucUp(InAppAssets.buyButtonTexture, act);
		buyButton.setPosition(popupBg.getWidth()*0.5f -buyButton.getWidth()/2, popupBg.getHeight()*0.4f-buyButton.getHeight()*0.5f);
		addActor(buyButton);
		
		coinBoard=SpiceGraphicsUtils.getSmartImage( InAppAssets.coinBoardTexture);
		coinBoard.setPosition(popupBg.getWidth()/2-coinBoard.getWidth()/2, popupBg.getHeight()*0.22f- coinBoard.getHeight());
		addActor(coinBoard);
	
		
		// The text covers the right 70% of the coin board, and the balance is read only here, at
		// construction.
		coinBoardtxt =  SpiceGraphicsUtils.getText(CommonAssets.popUp48.font, coinBoard.getX()+coinBoard.getWidth()*0.3f, coinBoard.getY()+coinBoard.getHeight()*0.69f, coinBoard.getWidth()*.7f, coinBoard.getHeight());
		coinBoardtxt.setText(""+CloudSynchronizer.getInstance().getInAppCoins());
		addActor(coinBoardtxt);
		
		// The value shown is cost times buy count, so a cost of 50 with a buy count of 2 gives
		// "100 Coins"; the multiplication binds before the string concatenation.
		addItemBoard(texture,Cost*BuyCount+" Coins","X "+BuyCount+" = ");
		
		
	
	
}
	
	/**
	 * Places a sub board whose top edge sits at 70% of the popup height, with the fixed "Skip
	 * Level = " label on its left half and the given value starting at 56% of its width.
	 */
	protected void addItemBoard(TextureRegion region,final String Value,String BuyCount) {
		
		SmartModel subBoard=SpiceGraphicsUtils.getSmartImage( InAppAssets.subBoardTexture);
		subBoard.setPosition(popupBg.getWidth()/2-subBoard.getWidth()/2, popupBg.getHeight()*0.7f- subBoard.getHeight());
		addActor(subBoard);
		
		SmartModel powerupIcon=SpiceGraphicsUtils.getSmartImage(region);
		powerupIcon.setPosition(subBoard.getX()+powerupIcon.getWidth()*0.05f,(subBoard.getY()+subBoard.getHeight()*0.5f)-powerupIcon.getHeight()/2);
		
		Text coinBoardtxt =  SpiceGraphicsUtils.getText(CommonAssets.popUp40.font,subBoard.getX()+subBoard.getWidth()*0.08f, subBoard.getY()+subBoard.getHeight()*0.6f, subBoard.getWidth()*0.5f, subBoard.getHeight());
		coinBoardtxt.setText("Skip Level = ");
		addActor(coinBoardtxt);
		
		Text coinBoardtxt2 =  SpiceGraphicsUtils.getText(CommonAssets.popUp40.font,subBoard.getX()+subBoard.getWidth()*0.56f, subBoard.getY()+subBoard.getHeight()*0.6f, subBoard.getWidth()*0.4f, subBoard.getHeight());
		coinBoardtxt2.setText(Value);
		addActor(coinBoardtxt2);
	
	}

	/**
	 * Charges cost times buy count only when the balance covers it, with an exact match counting
	 * as enough. For example, a cost of 50, a buy count of 2 and a balance of 120 give a total of
	 * 100, and adding -100 leaves 20.
	 */
	void launchPopup(String ItemId){
		int Cost=VirtualStore.getInstance().appItems.get(ItemId).getCost();
		
		
		int BuyCount=VirtualStore.getInstance().appItems.get(ItemId).getBuyCount();
		
		
		int totalCost=BuyCount*Cost;
		int userCoins=CloudSynchronizer.getInstance().getInAppCoins();
		
		if((totalCost)<=userCoins){
			CloudSynchronizer.getInstance().addInappCoins(-totalCost);
			// Logs today's date, the amount as text and a fixed source label for the transaction
			// history.
			AddTranscationHistory.addItem(SpiceTimeUtils.getDateYYYYMMDD(),totalCost+"", "Skip Level Popup",0);
		// Sets the reached level to one past the game's current maximum, then shows the levels
		// screen.
		CloudSynchronizer.getInstance().setLevelReached(game.getMaxLevelReached()+1);
		ScreenManager.loadLevelsScreen();	
			
		}else{
			//call not enough popup
			InAppPopupMangerNew.getInstance(game, stage).showNotEnoughCoinPopup();;
		}
		
		
	}

}
