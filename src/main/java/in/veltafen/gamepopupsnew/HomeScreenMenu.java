/*
 * A slide-in side menu built as a scene2d Group. The constructor lays out a full-screen tap
 * catcher, the menu background and seven stacked rows. Their taps open help, the app-store review,
 * sharing, settings, transaction history, the "no_ads" purchase and the leaderboard. The menu
 * starts hidden: show() slides it in from the left to the position it was built at. hide() slides
 * it out, then puts it back at that position so the next show() can read getX()/getY() as its
 * target. keyBack() lets a back-key handler close the menu and learn whether the key was used.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.biller.PurchaseFinishedListener;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.screens.ScreenManager;
import in.veltafen.sdk.managers.AdsManager;
import in.veltafen.utils.ButtonUtil;

public class HomeScreenMenu extends Group {
	private SpiceGame game;
	
	public HomeScreenMenu(SpiceGame game, float x, float y, float width, float height) {
		this.game = game;
		
		setBounds(x, y, width, height);
		initializeMenu();
		
		// setVisible leaves the position untouched, so show() later reads the built position as
		// its slide target.
		setVisible(false);
	}
	
	private void initializeMenu() {
		// The rows go in an inner group added after addBg(), so they draw above both background
		// images and get touches first.
		Group menu = new Group();
		
		addBg();
		// Each row is 14% of the height, stacked from 0.84 down to 0, so the seven rows fill the
		// bottom 98%; with height 500 the Help row sits at y=420 and is 70 tall.
		menu.addActor(getButton(0, getHeight() * 0.84f, getWidth(), getHeight() * 0.14f, CommonAssets.gameMenuHelpTexture , "Help" , null, new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadNewHelpScreen();
				
				return true;
			}
		}, true));
		
		menu.addActor(getButton(0, getHeight() * 0.7f, getWidth(), getHeight() * 0.14f, CommonAssets.gameMenuRateUsTexture , "Rate us!" , null, new Action() {
			@Override
			public boolean act(float delta) {
				SpiceLoggerAgent.logCustomEvent("Review_App_Initiated", "Review_App_Initiated");
				// If any link in this chain is null, the tap only logs the review event and does
				// nothing else.
				if (game != null && game.getSdkObject() != null && game.getSdkObject().getFeedBackHelper() != null){
					game.getSdkObject().getFeedBackHelper().redirectToAppStore();
				}
				return true;
			}
		}, true));
		
		menu.addActor(getButton(0, getHeight() * 0.56f, getWidth(), getHeight() * 0.14f, CommonAssets.gameMenuReferTexture , "Refer to friend" , null, new Action() {
			@Override
			public boolean act(float delta) {
				if (game != null && game.getSdkObject() != null && game.getSdkObject().getShareBackHelper() != null){
					game.getSdkObject().getShareBackHelper().ShareAppThroughAllMeduim();
				}
				return true;
			}
		}, true));
		
		menu.addActor(getButton(0, getHeight() * 0.42f, getWidth(), getHeight() * 0.14f, CommonAssets.gameMenuSettingTexture , "Settings" , null, new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadNewSettingScreen();
				
				return true;
			}
		}, true));
		
		menu.addActor(getButton(0, getHeight() * 0.28f, getWidth(), getHeight() * 0.14f, CommonAssets.gameMenuHistoryTexture , "Transaction history" , null, new Action() {
			@Override
			public boolean act(float delta) {
				game.showTransactionHoistoryPopUp();
				
				return true;
			}
		}, true));
		
		menu.addActor(getButton(0, getHeight() * 0.14f, getWidth(), getHeight() * 0.14f, CommonAssets.gameMenuNoADsTexture , "No ADs" , null, new Action() {
			@Override
			public boolean act(float delta) {
				noAddTask();
				return true;
			}
		}, true));
		
		menu.addActor(getButton(0, getHeight() * 0, getWidth(), getHeight() * 0.14f, CommonAssets.gameMenuLeaderBoardTexture , "Leaderboard" , null, new Action() {
			@Override
			public boolean act(float delta) {
				game.showLeaderBoardPopUp();
				
				return true;
			}
		}, false));
		
		addActor(menu);
	}
	
	private void addBg() {
		Image image = new Image();
		// This image has no drawable, so it draws nothing, but it still takes touches. Offset by
		// -getX(), -getY(), it covers the whole screen from the screen origin, so any tap outside
		// the panel calls hide().
		image.setBounds(-getX(), -getY(), AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		addActor(image);
		image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				hide();
			}
		});
		
		// Added after the catcher, the panel background sits on top of it and takes taps over the
		// panel area, so those taps do not close the menu.
		image = new Image(CommonAssets.gameMenuBGTexture);
		image.setSize(getWidth(), getHeight());
		addActor(image);
	}
	
	/**
	 * With an icon, the text button takes the right 70% of the row starting at 30% width. The icon
	 * copies the text group's user object and its first listener, so tapping the icon runs the
	 * same action. The text group must carry at least one listener, because first() on an empty
	 * Array throws.
	 */
	private Group getButton(float x, float y, float width, float height, TextureRegion iconTextureRegion, String text,
			TextureRegion textBgTextureRegion, Action doAction, boolean isStripNeeded) {
		Group group = new Group();
		group.setBounds(x, y, width, height);
		
		if (iconTextureRegion != null) {
			Image iconImage = new Image(iconTextureRegion);
			// For a 400x70 row, the icon is 80x49 at (20, 10.5).
			iconImage.setSize(width * 0.2f, height * 0.7f);
			iconImage.setPosition(width * 0.05f, height * 0.15f);
			group.addActor(iconImage);
			
			Group textGroup = ButtonUtil.getTextButton(text, width * 0.3f, 0, width * 0.7f, height, textBgTextureRegion, doAction);
			group.addActor(textGroup);
			
			iconImage.setUserObject(textGroup.getUserObject());
			iconImage.addListener(textGroup.getListeners().first());
		}
		else {
			group.addActor(ButtonUtil.getTextButton(text, 0, 0, width, height, textBgTextureRegion, doAction));
		}
		
		Image strip;
		if (isStripNeeded) {
			strip = new Image(CommonAssets.gameMenuStrip);
			// The strip width is the menu's width, not the row's; every call passes the menu
			// width, so the two match. It sits at the row's bottom edge at 2.5% of the row height.
			strip.setSize(getWidth(), height * 0.025f);
			group.addActor(strip);
		}
		
		return group;
	}
	
	public void show() {
		setVisible(true);
		// The moveTo target is read before setX moves the group off-screen, so it slides back to
		// its resting place. With x=0 and width 400 it starts at -400. Swapping these two lines
		// would make the target the off-screen spot.
		addAction(Actions.moveTo(getX(), getY(), 0.5f, Interpolation.pow5Out));
		setX(-(getWidth() + getX()));
		toFront();
	}
	
	public void hide() {
		// A hide already sliding out keeps its own resting position: the menu takes no touch
		// until it is back there.
		if (getTouchable() == Touchable.disabled)
			return;
		setTouchable(Touchable.disabled);
		// All arguments are evaluated now, so the final moveTo returns the menu to where it was
		// when hide() was called, after it has slid out and been hidden.
		addAction(Actions.sequence(Actions.moveTo(-(getWidth() + getX()), getY(), 0.5f, Interpolation.pow5In), Actions.visible(false), Actions.moveTo(getX(), getY()), Actions.touchable(Touchable.enabled)));
	}
	
	public boolean keyBack() {
		// Returns true even while a hide is already running, because the menu stays visible until
		// the slide-out ends.
		if (isVisible()) {
			hide();
			return true;
		}
		
		return false;
	}
	
	private void noAddTask() {
        // Only a successful purchase has an effect, turning ads off through a new AdsManager; a
        // failed or cancelled purchase does nothing.
        VirtualStore.getInstance()
                .StartDirectPurchase("no_ads", new PurchaseFinishedListener() {
                    @Override
                    public void successfulPurchase(String ItemName) {
                        AdsManager adsManager = new AdsManager(game);
                        adsManager.disableAds();
                    }

                    @Override
                    public void failedPurchase() {
                    }

                    @Override
                    public void cancelledPurchase() {
                    }
                });
    }
}
