/*
 * Builds the level-complete popup: replay and next buttons, a win title and message, a moves
 * panel, and three black stars spread across the popup background. The constructor wires the
 * buttons to reload the current level or load level + 1 through ScreenManager, then adds the
 * actors and starts a staggered pulse on the stars. When setStar is called after construction, it
 * turns earned stars yellow and adds looping blast sprites, which draw over the stars because they
 * are added later. The star position fields are shared by the layout and by setStar.
 */
package in.veltafen.FullScreenGamePopUps;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.gamepopupsnew.BaseGameScreenPopup;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceGraphicsUtils;

public class FullScreenGameWinPopUp extends BaseGameScreenPopup {
	
	SmartModel star1;
	SmartModel star2;
	SmartModel star3;
	
	/**
	 * These initializers read popupBg from the base class and run after the super constructor
	 * returns; the constructor then recomputes the X values.
	 */
	float starWidth = CommonAssets.blackStar.getRegionWidth();
	
	/**
	 * With a 600-wide background and 100-wide stars, star 2 sits at 250, star 1 at 75 (centred at
	 * 125, the middle of the left gap) and star 3 at 425 (centred at 475), so the row is
	 * symmetric.
	 */
	float star_2_X = popupBg.getWidth()/2.0f - starWidth/2.0f;
	float star_1_X = star_2_X/2.0f - starWidth/2.0f;
	float star_3_X = star_2_X + starWidth + ((popupBg.getWidth() - (star_2_X+starWidth))/2.0f)- starWidth/2.0f;
	
	float star_2_Y = popupBg.getHeight()*0.725f;
	float star_1_Y = popupBg.getHeight()*0.67343750f;
	float star_3_Y = popupBg.getHeight()*0.67343750f;

	SmartModel replayButton;
	SmartModel nextButton;

	public FullScreenGameWinPopUp(TextureRegion popUpBg, Stage stage,
			final SpiceGame game, final int level) {
		super(popUpBg, stage, game);
		
		
		star_2_X = popupBg.getWidth()/2.0f - starWidth/2.0f;
		star_1_X = star_2_X/2.0f - starWidth/2.0f;
		star_3_X = star_2_X + starWidth + ((popupBg.getWidth() - (star_2_X+starWidth))/2.0f)- starWidth/2.0f;
		
		//this is , nextButton On click behaviour
		Action nextAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				hidePopup();
				// act returns false below, which libGDX treats as an unfinished action, so the
				// button's actions are cleared before the next level is loaded.
				nextButton.clearActions();
				ScreenManager.loadGameScreen(level+1);
				return false;
				
			}
		};
		
		//this is replayAction
		Action replayAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				hidePopup();
				replayButton.clearActions();
				ScreenManager.loadGameScreen(level);
				return false;
			}
		};
		
		
		replayButton = SpiceGraphicsUtils.getShakeButton(CommonAssets.replayButtonTexture, replayAction);
		replayButton.setPosition(popupBg.getWidth()*0.05f, popupBg.getHeight()*0.2f);
		addActor(replayButton);
		
		nextButton = SpiceGraphicsUtils.getShakeButton(CommonAssets.nextButtonTexture, nextAction);
		nextButton.setPosition(popupBg.getWidth()*0.95f - nextButton.getWidth(), popupBg.getHeight()*0.2f);
		addActor(nextButton);
		
		// createStars must run before playGameWinStarAnimation, which adds actions to star1 to
		// star3 and would hit null fields otherwise.
		addWinText();
		addMovesCountBG();
		createStars();
		playGameWinStarAnimation();
		
	}
    
	/**
	 * Star n waits 0.2 s times n, then scales by -0.1, +0.3 and -0.1 over 0.2 s each, ending 0.1
	 * larger, e.g. 1.0 to 1.1; star 3 settles at 1.2 s.
	 */
	private void playGameWinStarAnimation(){
		float animationTime = 0.2f;
		star1.addAction(sequence(delay(animationTime),
				                 Actions.scaleBy(-0.1f, -0.1f, animationTime),
				                 Actions.scaleBy(0.3f, 0.3f, animationTime),
				                 Actions.scaleBy(-0.1f, -0.1f, animationTime)
				                ));
		
		star2.addAction(sequence(delay(animationTime), 
				                 delay(animationTime),
				                 Actions.scaleBy(-0.1f, -0.1f, animationTime),
				                 Actions.scaleBy(0.3f, 0.3f, animationTime),
				                 Actions.scaleBy(-0.1f, -0.1f, animationTime)
				                ));
		
		star3.addAction(sequence(delay(animationTime), 
				                 delay(animationTime),
				                 delay(animationTime),
				                 Actions.scaleBy(-0.1f, -0.1f, animationTime),
				                 Actions.scaleBy(0.3f, 0.3f, animationTime),
				                 Actions.scaleBy(-0.1f, -0.1f, animationTime)
				                ));
	}
	
	
	/**
	 * Values below 1 leave all stars black and values above 3 act like 3. Each tier adds blasts at
	 * every lower position too, so stars = 3 adds three sprites at star 1, two at star 2 and one
	 * at star 3.
	 */
	public void setStar(int stars){
		if(stars >= 1) {
			star1.setTextureRegion(CommonAssets.YellowStar, true);
			playStarSpriteAnimation(star_1_X, star_1_Y);
			
		}
		if(stars >= 2) {
			star2.setTextureRegion(CommonAssets.YellowStar, true);
			playStarSpriteAnimation(star_1_X, star_1_Y);
			playStarSpriteAnimation(star_2_X, star_2_Y);
			
		}
		if(stars >= 3) {
			star3.setTextureRegion(CommonAssets.YellowStar, true);
			playStarSpriteAnimation(star_1_X, star_1_Y);
			playStarSpriteAnimation(star_2_X, star_2_Y);
			playStarSpriteAnimation(star_3_X, star_3_Y);
		}
		
	}
	
	private void createStars(){
		
		star1 = SpiceGraphicsUtils.getSmartImage(CommonAssets.blackStar);
		star2 = SpiceGraphicsUtils.getSmartImage(CommonAssets.blackStar);
		star3 = SpiceGraphicsUtils.getSmartImage(CommonAssets.blackStar);
		
		star1.setPosition(star_1_X, star_1_Y);
		star2.setPosition(star_2_X, star_2_Y);
		star3.setPosition(star_3_X, star_3_Y);
		
		star1.rotateBy(20);
		star3.rotateBy(-20);
		
		addActor(star1);
		addActor(star2);
		addActor(star3);
		
	}
	
	/**
	 * Adds a looping blast sprite sized to twice a star's region at the given position; nothing
	 * here removes it, so repeated calls stack sprites.
	 */
	private void playStarSpriteAnimation(float PosX, float PosY){
		SmartModel s = SpiceGraphicsUtils.getSmartImage(CommonAssets.StarTransparent, CommonAssets.blackStar.getRegionWidth()*2, CommonAssets.blackStar.getRegionHeight()*2, PosX, PosY);
		
		s.setAnimationMomentary(CommonAssets.starBlastAnimation, true, CommonAssets.starBlastAnimation, true, false);
		s.setAnimationActive(true);
		s.setAnimationLooping(true);
		addActor(s);
	}
    
	/**
	 * Both texts span the full popup width from x 0; the title sits at 93% of the height and the
	 * message at about 67%, near the side stars.
	 */
	private void addWinText(){
		System.out.println("WinTextAdded");
		Text winPopUpText = SpiceGraphicsUtils.getText(CommonAssets.YellowFontBIG.font, 0, popupBg.getHeight()*0.93046875f  , popupBg.getWidth(), popupBg.getHeight()*0.2f);
		winPopUpText.setText("YOU WON");
		addActor(winPopUpText);
		
		
		Text winMessage = SpiceGraphicsUtils.getText(CommonAssets.BlueFontBIG.font, 0, popupBg.getHeight()*0.66562500f ,   popupBg.getWidth(), popupBg.getHeight()*0.2f);
		winMessage.setText("You are a ROCKSTAR!");
		addActor(winMessage);
		
	}
	 private void addMovesCountBG(){
		 SmartModel movesBG = SpiceGraphicsUtils.getSmartImage(CommonAssets.moveBGTexture);
		 movesBG.setPosition(popupBg.getWidth()/2.0f - movesBG.getWidth()/2.0f, 0.40f*popupBg.getHeight());
		 addActor(movesBG);
		 
		 // Places the label half the panel's height above the panel's top, lowered by 5% of the
		 // popup height; the move count is a fixed string.
		 Text moves = SpiceGraphicsUtils.getText(CommonAssets.BlueFontBIG.font, 0, movesBG.getTop() + movesBG.getHeight()/2.0f -  popupBg.getHeight()*0.05f , popupBg.getWidth(), popupBg.getHeight()*0.1f);
		 moves.setText("Moves  57");
		 addActor(moves);
	 }
		
	
	}
