package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.ui.SpiceGraphicsUtils;

/**
 * The Class SkipLevelConfirmationPopUp.
 */
public class SkipLevelConfirmationPopUp extends Group {

	SmartModel popupBG;
	
	SmartModel CloseBtn;
		
	/** The coin text. */
	String coinText = "";
	
	private int skipCost;
	
	/** The instance. */
	SkipLevelConfirmationPopUp popupInst;
	
	
	/**
	 * Instantiates a new skip level confirmation pop up.
	 */
	public SkipLevelConfirmationPopUp(int skipCost) {
		this.skipCost = skipCost;
		// Kept so the anonymous close action can reach this group.
		popupInst = this;
		// The background must come first; button and text positions are computed from popupBG.
		createPopUpBG();
	    setUpButtons();
	    setUpText();
	    
	}
	
	private void createPopUpBG() {
		popupBG = SpiceGraphicsUtils.getSmartImage(CommonAssets.popUpBigBoardTexture);
		// Centers the board; with a 480-wide screen and a 400-wide board, x is 40.
		popupBG.setPosition(AppSettings.SCREEN_W / 2f - popupBG.getWidth() / 2, AppSettings.SCREEN_H / 2f
				- popupBG.getHeight() / 2);
		addActor(popupBG);
	}

	/**
	 * Sets the up buttons.
	 */
	private void setUpButtons() {
		
		final SmartModel skipLevelButton = SpiceGraphicsUtils.getSmartImage(CommonAssets.okButton);
		// Horizontally centered on the board, with its bottom at a quarter of the board height.
		skipLevelButton.setPosition(popupBG.getX() + popupBG.getWidth()/2 -skipLevelButton.getWidth()/2, popupBG.getY() + popupBG.getHeight()* 0.25f );
		skipLevelButton.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				 // buttonAction is read at touch time, so it must be set through
				 // setButtonTouchAction before the first touch.
				 skipLevelButton.addAction(Actions.sequence(buttonAction,Actions.delay(0.1f)));
			}
		});
		addActor(skipLevelButton);
		Action CloseAction = new Action(){
			@Override
			public boolean act(float delta) {
				System.out.println("SkipPops CloseAction");
			// Stops the close button's own actions before the group is hidden and removed.
			CloseBtn.clearActions();
			popupInst.setVisible(false);
			popupInst.remove();
			return false;
			}
			
		};
		CloseBtn = SpiceGraphicsUtils.getShakeButton(CommonAssets.closeButtonTexture, CloseAction);
		// Places the close button near the top-right corner, at 85% of the width and 90% of the
		// height.
		CloseBtn.setPosition(popupBG.getX() + popupBG.getWidth() *0.85f, popupBG.getY()+ popupBG.getHeight()*0.9f);
		addActor(CloseBtn);
	}
	
	/**
	 * Sets the up text.
	 */
	private void setUpText() {
		
		// With a cost of 50 this reads "You can skip this level For 50 Coins".
		String skipText = "You can skip this level For "+skipCost+" Coins";
		Text headingText = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font, popupBG.getX() + popupBG.getWidth() * 0.08f, popupBG.getY() + popupBG.getHeight() * 0.9f, popupBG.getWidth() * 0.9f, popupBG.getHeight() * 0.1f);
		headingText.setText("Skip Level");
		headingText.setTouchable(Touchable.disabled);
		
		Text subHeadingText = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font, popupBG.getX() + popupBG.getWidth() * 0.08f, popupBG.getY() + popupBG.getHeight() * 0.7f, popupBG.getWidth() * 0.8f, popupBG.getHeight() * 0.1f);
		subHeadingText.setText(skipText);
		subHeadingText.setTouchable(Touchable.disabled);
		
		Text addCoinText = SpiceGraphicsUtils.getText(CommonAssets.popUp48.font, popupBG.getX() + popupBG.getWidth() * 0.04f, popupBG.getY() + popupBG.getHeight() * 0.2f, popupBG.getWidth() * 0.9f, popupBG.getHeight() * 0.1f);
		addCoinText.setText(coinText);
		addCoinText.setTouchable(Touchable.disabled);
		
		addActor(headingText);
		addActor(subHeadingText);
		addActor(addCoinText);
		
	}
	private Action buttonAction;
	private Action cancelButtonAction;
	
	/**
	 * Only stores the action; it runs when the skip button is touched.
	 */
	public void setButtonTouchAction(Action action) {
		buttonAction = action;
	}
	
	public void setCancelButtonTouchAction(Action action) {
		cancelButtonAction = action;
	}
	
	
}
