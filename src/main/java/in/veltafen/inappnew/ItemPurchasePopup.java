/*
 * Builds a shop popup for one store item by reading its name, description, unit cost, buy count
 * and texture from the virtual store by id. The popup shows the item's icon, its description, a
 * line giving the bundle price, the player's current coins and a buy button. Pressing buy removes
 * the dark layer and calls launchPopup, which takes the coins and credits the item, or opens a
 * not-enough-coins popup, and then takes this popup down. Any id the virtual store does not know
 * makes building the popup throw.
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
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.utils.SpiceTimeUtils;

public class ItemPurchasePopup extends BaseInappPopupWithClose {

	Group[] BtnArray;
	SmartModel buyButton;
	SmartModel coinBoard;
	Text coinBoardtxt;

	ItemPurchasePopup(TextureRegion popUpBg, Stage stage, SpiceGame game,
			String ItemId) {
		super(popUpBg, stage, game);

		txt1.setY(popupBg.getHeight() * 0.93f);
		txt2.setY(popupBg.getHeight() * 0.13f);

		// These lookups assume the id is in the store's map; a missing id gives null and the
		// chained getter call fails.
		String Desription = VirtualStore.getInstance().appItems.get(ItemId)
				.getDescription();

		final int Cost = VirtualStore.getInstance().appItems.get(ItemId)
				.getCost();

		String Name = VirtualStore.getInstance().appItems.get(ItemId).getName();

		int BuyCount = VirtualStore.getInstance().appItems.get(ItemId)
				.getBuyCount();

		VirtualStore.getInstance().getItemCount(ItemId);

		TextureRegion texture = VirtualStore.getInstance().getTextureForItem(
				ItemId);

		// Adding Power Up Board
		SmartModel backBoard = SpiceGraphicsUtils
				.getSmartImage(InAppAssets.powerupBoxTexture);
		// The board is centred horizontally. Its vertical centre sits on the top edge of the
		// popup, so half of it sticks out above.
		backBoard.setPosition(popupBg.getWidth() * 0.5f - backBoard.getWidth()
				/ 2.0f, popupBg.getHeight() - backBoard.getHeight() / 2.0f);
		addActor(backBoard);

		SmartModel powerupButton = SpiceGraphicsUtils.getSmartImage(texture);
		// The 0.038 and 0.053 offsets place the item icon inside the board's frame.
		powerupButton.setPosition(
				backBoard.getX() + backBoard.getWidth() * 0.038f,
				backBoard.getY() + backBoard.getHeight() * 0.053f);
		addActor(powerupButton);

		// This replaces the heading position set a few lines above: 0.88 instead of 0.93, which
		// makes room for the board sticking out on top.
		txt1.setY(popupBg.getHeight() * 0.88f);
		txt1.setText(Name.toUpperCase());
		txt2.setY(popupBg.getHeight() * 0.13f);

		SmartModel partionline = SpiceGraphicsUtils
				.getSmartImage(InAppAssets.partitionBoardTexture);
		// The two dividers sit at 0.73 and 0.29 of the popup height.
		partionline.setPosition(
				popupBg.getWidth() * 0.5f - partionline.getWidth() / 2.0f,
				popupBg.getHeight() * 0.73f - partionline.getHeight() / 2.0f);
		addActor(partionline);

		SmartModel partionline2 = SpiceGraphicsUtils
				.getSmartImage(InAppAssets.partitionBoardTexture);
		partionline2.setPosition(
				popupBg.getWidth() * 0.5f - partionline2.getWidth() / 2.0f,
				popupBg.getHeight() * 0.29f - partionline2.getHeight() / 2.0f);
		addActor(partionline2);

		Text txt3 = SpiceGraphicsUtils.getText(CommonAssets.popUp24.font,
				popupBg.getWidth() * 0.05f, popupBg.getHeight() * 0.8f,
				popupBg.getWidth() * 0.9f, popupBg.getHeight() * 0.5f);
		txt3.setText(Desription);
		addActor(txt3);

		// Adding buy button

		Action act = new Action() {
			@Override
			public boolean act(float delta) {
				// Clearing the button's actions stops this action from running again on the next
				// frame, since it returns false.
				buyButton.clearActions();

				// The dark layer is removed before launchPopup opens its result popup, which lays
				// a new layer of its own. After that, justRemovePopup takes this popup down.
				InAppPopupMangerNew.getInstance(game, stage).hideBlackBg();
				launchPopup(ItemId);
				justRemovePopup();

				return false;
			}
		};
		buyButton = SpiceGraphicsUtils.getShakeButtonOnToucUp(
				InAppAssets.buyButtonTexture, act);
		buyButton.setPosition(
				popupBg.getWidth() * (0.5f) - buyButton.getWidth() / 2.0f,
				popupBg.getHeight() * 0.4f - buyButton.getHeight() * 0.5f);

		addActor(buyButton);

		// Adding coin board
		coinBoard = SpiceGraphicsUtils
				.getSmartImage(InAppAssets.coinBoardTexture);
		coinBoard.setPosition(
				popupBg.getWidth() / 2.0f - coinBoard.getWidth() / 2.0f,
				popupBg.getHeight() * 0.22f - coinBoard.getHeight());
		addActor(coinBoard);

		coinBoardtxt = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font,
				coinBoard.getX() + coinBoard.getWidth() * 0.3f,
				coinBoard.getY() + coinBoard.getHeight() * 0.69f,
				coinBoard.getWidth() * 0.7f, coinBoard.getHeight());
		// The balance is read once, when the popup is built, and is not refreshed while the popup
		// stays open.
		coinBoardtxt.setText(""
				+ CloudSynchronizer.getInstance().getInAppCoins());
		addActor(coinBoardtxt);

		// The price shown is the whole bundle: a unit cost of 10 and a buy count of 3 give "X 3 =
		// " and "30 Coins".
		addItemBoard(
				texture,
				Cost * BuyCount + " Coins",
				"X " + BuyCount + " = ");
	}

	/**
	 * Lays out the item's row: a sub-board at 0.7 of the popup height, the item icon at its left,
	 * then the count label and the total-cost label.
	 */
	protected void addItemBoard(TextureRegion region, String Value,
			String BuyCount) {
		SmartModel subBoard = SpiceGraphicsUtils
				.getSmartImage(InAppAssets.subBoardTexture);
		subBoard.setPosition(
				popupBg.getWidth() / 2.0f - subBoard.getWidth() / 2.0f,
				popupBg.getHeight() * 0.7f - subBoard.getHeight());
		addActor(subBoard);

		SmartModel powerupIcon = SpiceGraphicsUtils.getSmartImage(region);
		powerupIcon.setPosition(
				subBoard.getX() + powerupIcon.getWidth() * 0.05f,
				subBoard.getY() + subBoard.getHeight() * 0.5f
						- powerupIcon.getHeight() / 2.0f);
		addActor(powerupIcon);

		// This local has the same name as the field but only labels the count; the coin board text
		// field is not touched.
		Text coinBoardtxt = SpiceGraphicsUtils.getText(CommonAssets.popUp40.font,
				subBoard.getX() + subBoard.getWidth() * 0.28f,
				subBoard.getY() + subBoard.getHeight() * 0.6f,
				subBoard.getWidth() * 0.4f, subBoard.getHeight());
		coinBoardtxt.setText(BuyCount);
		addActor(coinBoardtxt);

		Text coinBoardtxt2 = SpiceGraphicsUtils.getText(CommonAssets.popUp40.font,
				subBoard.getX() + subBoard.getWidth() * 0.6f,
				subBoard.getY() + subBoard.getHeight() * 0.6f,
				subBoard.getWidth() * 0.4f, subBoard.getHeight());
		coinBoardtxt2.setText(Value);
		addActor(coinBoardtxt2);

	}

	/**
	 * The cost is recomputed from the store rather than taken from the labels. For example, a cost
	 * of 10 with a buy count of 3 needs 30 coins: a balance of 25 opens the not-enough-coins
	 * popup, and a balance of exactly 30 is enough.
	 */
	void launchPopup(String ItemId) {
		int Cost = VirtualStore.getInstance().appItems.get(ItemId).getCost();
		int BuyCount = VirtualStore.getInstance().appItems.get(ItemId)
				.getBuyCount();

		int totalCost = (BuyCount * Cost);

		if (totalCost <= CloudSynchronizer.getInstance().getInAppCoins()) {
			// Coins are taken by adding a negative amount, before the record is written and the
			// item is credited.
			CloudSynchronizer.getInstance().addInappCoins(-totalCost);

			// The last argument, 0, marks spending coins on an item, unlike the 1 recorded for
			// coin pack purchases.
			AddTranscationHistory.addItem(SpiceTimeUtils.getDateYYYYMMDD(),
					totalCost + "",
					VirtualStore.getInstance().appItems.get(ItemId).getName()
							+ " Bought", 0);

			// setItemCount receives the bundle's buy count.
			VirtualStore.getInstance().setItemCount(ItemId, BuyCount);

			InAppPopupMangerNew.getInstance(game, stage).showItemBoughtPopup(
					ItemId);
		} else {
			InAppPopupMangerNew.getInstance(game, stage)
					.showNotEnoughCoinPopup();
		}

	}

}
