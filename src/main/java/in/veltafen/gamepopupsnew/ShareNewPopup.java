/*
 * Share popup with a close button and a share button, both shake buttons. Share works only when
 * the SDK object and its share helper exist. It then resets the "SharedApp" flag, and if in-app
 * purchases are enabled it credits 100 coins, records a transaction and the share date, then calls
 * the share helper. Both buttons end by hiding the popup and clearing their own button's actions.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.store.PersistenceData;
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.utils.SpiceTimeUtils;

public class ShareNewPopup extends BaseGameScreenPopup {
    SmartModel CloseBtn;
    SmartModel ShareButton;

    ShareNewPopup(TextureRegion popUpBg, Stage stage, final SpiceGame game) {
        super(popUpBg, stage, game);

        Action CloseAction = new Action() {
            @Override
            public boolean act(float delta) {
                hidePopup();
                System.out.println("CloseBtn");

                CloseBtn.clearActions();
                return false;
            }
        };

        CloseBtn = SpiceGraphicsUtils.getShakeButton(CommonAssets.closeButtonTexture, CloseAction);
        // Pinned to the popup's top-right corner: x is the background width minus the button
        // width.
        CloseBtn.setPosition(popupBg.getWidth() - CloseBtn.getWidth(), popupBg.getHeight() - CloseBtn.getHeight());
        addActor(CloseBtn);


        Action shareAction = new Action() {
            @Override
            public boolean act(float delta) {
                if (game.getSdkObject() != null && game.getSdkObject().getShareBackHelper() != null) {
                    
                    // Set whenever the share helper exists, even if the inner checks below
                    // block sharing.
                    PersistenceData.getInstance().setBoolean("SharedApp", false);

                    // Repeats the outer checks and adds isInAppEnabled(); when in-app is disabled,
                    // no coins are credited and no share is started.
                    if (game.getSdkObject() != null && game.getSdkObject().getShareBackHelper() != null && game.isInAppEnabled()) {
                        SpiceLoggerAgent.logCustomEvent("Share_App_Initiated", "Share_App_Initiated");
                        // Coins and the share date are recorded before the share call, so they are
                        // granted whether or not the share completes.
                        // The popup promises 100 coins, and the history records 100.
                        CloudSynchronizer.getInstance().addInappCoins(100);
                        // The history entry uses the DD_MM_YYYY date form, while ShareDate below
                        // is stored in the YYYYMMDD form.
                        AddTranscationHistory.addItem(SpiceTimeUtils.getDateDD_MM_YYYY2(),"100", "Share To Friend", 1);
                        PersistenceData.getInstance().setString("ShareDate", SpiceTimeUtils.getDateYYYYMMDD());

                        game.getSdkObject().getShareBackHelper().ShareAppThroughAllMeduim();

                    }
                }
                // The popup hides whether or not a share was started.
                hidePopup();
                ShareButton.clearActions();
                return false;
            }
        };
        ShareButton = SpiceGraphicsUtils.getShakeButton(CommonAssets.shareButtonTexture, shareAction);
        // Centered horizontally at 15% of the popup height; with a 500-wide background and a
        // 120-wide button, x is 250-60=190.
        ShareButton.setPosition(popupBg.getWidth()*0.5f-ShareButton.getWidth()/2, popupBg.getHeight() * 0.15f);
        addActor(ShareButton);

    }
}
