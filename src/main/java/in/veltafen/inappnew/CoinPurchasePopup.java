/*
 * Shows a coin shop with three coin packs, looked up by the ids "coin_pack_1" to "coin_pack_3",
 * each with an icon showing its coin count and a button showing its price. Pressing a price button
 * starts a store purchase through the game's biller. When the purchase succeeds, fails or is
 * cancelled, the listener hides the dark layer, asks the shared popup manager for a result popup,
 * and takes this shop off the stage. Only a successful purchase adds the pack's coins to the
 * synced balance and writes a transaction record.
 */
package in.veltafen.inappnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.InAppAssets;
import in.veltafen.biller.PurchaseFinishedListener;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.utils.SpiceTimeUtils;

public class CoinPurchasePopup extends BaseInappPopupWithClose {
	Group[] BtnArray;

	CoinPurchasePopup(TextureRegion popUpBg, Stage stage, SpiceGame game) {
		super(popUpBg, stage, game);

		txt1.setY(popupBg.getHeight() * 0.93f);
		txt2.setY(popupBg.getHeight() * 0.13f);

		// The pack is looked up by its id. If an id is missing from the map,
		// building the popup throws.
		Group grp = SpiceGraphicsUtils.getButtonGroupWithText(""
				+ game.getSpiceGameCoinPacksDefinitions().getCoinPacksMap()
						.get("coin_pack_1").getCoins(),
				InAppAssets.hundredCoinsTexture, CommonAssets.popUp40.font,
				InAppAssets.hundredCoinsTexture.getRegionWidth(),
				InAppAssets.hundredCoinsTexture.getRegionHeight(), 0.3f);
		// Each icon row sits at 0.65, 0.4 or 0.15 of the board height. All three icons are sized
		// from the hundred-coin texture, so they come out the same size even though their textures
		// differ.
		grp.setPosition(popupBg.getWidth() * 0.15f, popupBg.getHeight() * 0.65f);
		addActor(grp);

		Group grp1 = SpiceGraphicsUtils.getButtonGroupWithText(""
				+ game.getSpiceGameCoinPacksDefinitions().getCoinPacksMap()
						.get("coin_pack_2").getCoins(),
				InAppAssets.twoFiftyCoinsTexture, CommonAssets.popUp40.font,
				InAppAssets.hundredCoinsTexture.getRegionWidth(),
				InAppAssets.hundredCoinsTexture.getRegionHeight(), 0.3f);
		grp1.setPosition(popupBg.getWidth() * 0.15f, popupBg.getHeight() * 0.4f);
		addActor(grp1);

		Group grp2 = SpiceGraphicsUtils.getButtonGroupWithText(""
				+ game.getSpiceGameCoinPacksDefinitions().getCoinPacksMap()
						.get("coin_pack_3").getCoins(),
				InAppAssets.thousandCoinsTexture, CommonAssets.popUp40.font,
				InAppAssets.hundredCoinsTexture.getRegionWidth(),
				InAppAssets.hundredCoinsTexture.getRegionHeight(), 0.3f);
		grp2.setPosition(popupBg.getWidth() * 0.15f, popupBg.getHeight() * 0.15f);
		addActor(grp2);

		// The actions below index into this array, so it must be filled before any button can be
		// pressed.
		BtnArray = new Group[3];
		for (int i = 0; i < 3; i++) {

			// The anonymous action can only capture a final local, so the 1-based pack number is
			// copied out of the loop counter: i = 0 gives "coin_pack_1".
			final int indexi = i + 1;

			Action act = new Action() {
				@Override
				public boolean act(float delta) {
					// A scene2d action that returns false stays running every frame, so the
					// actions are cleared first to end it. Only after that is the purchase
					// started.
					BtnArray[indexi - 1].clearActions();

					game.getBiller().startPurchase(
							"coin_pack_" + indexi,
							new PurchaseFinishedListener() {
								@Override
								public void successfulPurchase(String ItemName) {

									System.out.println("successfulPurchase");
									// The coin count is looked up again by the captured pack
									// number, not taken from the ItemName argument.
									int coins = game
											.getSpiceGameCoinPacksDefinitions()
											.getCoinPacksMap()
											.get("coin_pack_"
													+ indexi).getCoins();
									// The balance is raised before the success popup is built, so
									// that popup's "You have N Coins" already includes this pack.
									CloudSynchronizer.getInstance()
											.addInappCoins(coins);
									// The last argument, 1, marks a coin pack purchase; item
									// purchases in the shop popup record 0.
									AddTranscationHistory.addItem(
											SpiceTimeUtils.getDateYYYYMMDD(),
											coins + "", "Coin Pack Purchased",
											1);
									InAppPopupMangerNew
											.getInstance(game, stage)
											.hideBlackBg();
									InAppPopupMangerNew
											.getInstance(game, stage)
											.showPurchaseSuccessfulPopup();
									// The shop is taken down only after the result popup has been
									// requested. instMain is set to null afterwards, so any later
									// callback that reached this code would fail on the null.
									instMain.clearActions();
									instMain.setVisible(false);
									instMain.remove();
									instMain = null;

								}

								@Override
								public void failedPurchase() {
									System.out.println("failedPurchase");

									InAppPopupMangerNew
											.getInstance(game, stage)
											.hideBlackBg();
									InAppPopupMangerNew
											.getInstance(game, stage)
											.showPurchaseFailedPopup();
									instMain.clearActions();
									instMain.setVisible(false);
									instMain.remove();
									instMain = null;

								}

								@Override
								public void cancelledPurchase() {
									System.out.println("cancelledPurchase");
									InAppPopupMangerNew
											.getInstance(game, stage)
											.hideBlackBg();
									InAppPopupMangerNew
											.getInstance(game, stage)
											.showPurchaseCancelledPopup();
									instMain.clearActions();
									instMain.setVisible(false);
									instMain.remove();
									instMain = null;
								}
							});

					// Returning false does not end the action by itself; the clearActions call
					// above is what stops it.
					return false;
				}
			};

			BtnArray[i] = SpiceGraphicsUtils.getButtonGroupWithText(""
					+ game
							.getSpiceGameCoinPacksDefinitions()
							.getCoinPacksMap()
							.get("coin_pack_" + (i + 1))
							.getPrice(), InAppAssets.dollarButtonTexture,
					CommonAssets.popUp40.font,
					InAppAssets.dollarButtonTexture.getRegionWidth(),
					InAppAssets.dollarButtonTexture.getRegionHeight(), .6f, act);
			// Rows step down by a quarter of the board height: i = 0, 1, 2 gives 0.68, 0.43 and
			// 0.18. Each price button therefore sits 0.03 above its icon row.
			BtnArray[i].setPosition(popupBg.getWidth() * 0.55f,
					popupBg.getHeight() * 0.68f - popupBg.getHeight() * 0.25f * i);
			addActor(BtnArray[i]);
		}
	}

}
