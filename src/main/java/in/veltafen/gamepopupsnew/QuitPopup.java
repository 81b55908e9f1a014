/*
 * Quit confirmation popup with two shake buttons. Play on removes the popup and its black
 * background so the level goes on. Leave hides the popup, logs the quit with the current level's
 * stats and loads the levels screen. Both clear the quit-popup-shown flag on
 * GameScreenPopupMangerNew, and each action clears its own button's actions before returning
 * false.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.logging.MISLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.sdk.managers.AdsManager;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.utils.SpiceStringUtils;

public class QuitPopup extends BaseGameScreenPopup {

    SmartModel playonButton;
    SmartModel LeaveButton;

    QuitPopup(TextureRegion popUpBg, final Stage stage, final SpiceGame game) {
        super(popUpBg, stage, game);


        Action LeaveBtnAction = new Action() {
            @Override
            public boolean act(float delta) {

                // An interstitial load is started through a fresh AdsManager before leaving the
                // level.
                final AdsManager adsManager = new AdsManager(game);
                adsManager.loadInterstitial();

                hidePopup();
                // The instance returned here is discarded; the call only runs getInstance with
                // this game and stage before the static flag is cleared.
                GameScreenPopupMangerNew.getInstance(game, getStage());
                GameScreenPopupMangerNew.setQuitPopupShown(false);
                LeaveButton.clearActions();


                // The stats are read from the current game screen before loadLevelsScreen() below
                // replaces it, so this order must be kept.
                int currentLevel = ScreenManager.getCurrentGameScreen().getLevel();
                int movesInCurrentLevel = ScreenManager.getCurrentGameScreen().getMoves();
                // The cast drops the fraction, so 12.9 seconds is logged as 12.
                int timeTokenInCurrentLevel = (int) ScreenManager.getCurrentGameScreen().getSecondsTime();
                int scoreInCurrentLevel = ScreenManager.getCurrentGameScreen().getScore();
                String puzzleName = ScreenManager.getCurrentGameScreen().getPuzzleIdentifier();
                String currentPuzzleLevel = SpiceStringUtils.getNStringForInt(currentLevel, 4);

                // Fields this popup does not track are passed as null.
                MISLogger.logGameQuit(null, null, null, null, currentPuzzleLevel, null, timeTokenInCurrentLevel, scoreInCurrentLevel, null, null, null, puzzleName, movesInCurrentLevel);
                ScreenManager.loadLevelsScreen();


                return false;
            }
        };

        Action playonBtnAction = new Action() {
            @Override
            public boolean act(float delta) {

                // Unlike Leave, this path hides the black background itself and removes the popup
                // through justRemovePopup().
                GameScreenPopupMangerNew.getInstance(game, stage).hideBlackBg();
                justRemovePopup();
                GameScreenPopupMangerNew.getInstance(game, getStage());
                GameScreenPopupMangerNew.setQuitPopupShown(false);
                playonButton.clearActions();
                return false;
            }
        };


        playonButton = SpiceGraphicsUtils.getShakeButton(CommonAssets.playOnButtonTexture, playonBtnAction);
        // Both buttons sit at 20% of the popup height: Play on near the left edge, Leave
        // right-aligned at 95% width. With a 500-wide background and a 120-wide button, Leave's x
        // is 475-120=355.
        playonButton.setPosition(popupBg.getWidth() * 0.05f, popupBg.getHeight() * 0.2f);
        addActor(playonButton);


        LeaveButton = SpiceGraphicsUtils.getShakeButton(CommonAssets.leaveButtonTexture, LeaveBtnAction);
        LeaveButton.setPosition(popupBg.getWidth() * 0.95f - LeaveButton.getWidth(), popupBg.getHeight() * 0.2f);
        addActor(LeaveButton);


    }
}
