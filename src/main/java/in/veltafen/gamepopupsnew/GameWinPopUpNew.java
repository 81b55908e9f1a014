/*
 * Level-complete popup with replay and next buttons that hide it and load the same or the
 * following level, plus three star slots. The constructor builds the buttons and black stars and
 * queues a staggered pulse on each star. setStar, called afterwards, turns the first N stars
 * yellow and adds star-blast sprites centred on the stars.
 */
package in.veltafen.gamepopupsnew;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceGraphicsUtils;

public class GameWinPopUpNew extends BaseGameScreenPopup {

	SmartModel replayButton, nextButton;
	SmartModel star1, star2, star3;
	/**
	 * Field initialisers run after the super constructor, so popupBg is already set when these
	 * positions are read.
	 */
	float star_1_X = popupBg.getWidth() * .02f;
	float star_2_X = popupBg.getWidth() * .1f;
	float star_3_X = popupBg.getWidth() * .69f;
	float star_Y = popupBg.getHeight() * .9f;

	GameWinPopUpNew(final TextureRegion popUpBg, final Stage stage,
			final SpiceGame game, final int level) {
		super(popUpBg, stage, game);

		Action nextAction = new Action() {
			@Override
			public boolean act(float delta) {
				// hidePopup only queues the slide-out, so the load call below runs in the same
				// frame the slide-out is queued.
				hidePopup();
				nextButton.clearActions();
				ScreenManager.loadGameScreen(level + 1);
				return false;
			}
		};
		Action replayAction = new Action() {
			@Override
			public boolean act(float delta) {
				hidePopup();
				replayButton.clearActions();
				ScreenManager.loadGameScreen(level);
				return false;
			}
		};

		replayButton = SpiceGraphicsUtils.getShakeButton(
				CommonAssets.replayButtonTexture, replayAction);
		replayButton.setPosition(popupBg.getWidth() * .05f,
				popupBg.getHeight() * .1f);
		addActor(replayButton);

		nextButton = SpiceGraphicsUtils.getShakeButton(
				CommonAssets.nextButtonTexture, nextAction);
		nextButton.setPosition(
				popupBg.getWidth() * .95f - nextButton.getWidth(),
				popupBg.getHeight() * .1f);
		addActor(nextButton);

		createStars();

		playGameWinStarAnimation();
	}

	private void playGameWinStarAnimation() {
		float animationTime = .2f;
		// Star k waits k × 0.2 s, then scales by -0.1, +0.3 and -0.1 over 0.2 s each, so from the
		// default scale of 1 it goes 1 → 0.9 → 1.2 → 1.1.
		star1.addAction(Actions.sequence(Actions.delay(animationTime),
				Actions.scaleBy(-.1f, -.1f, animationTime),
				Actions.scaleBy(.3f, .3f, animationTime),
				Actions.scaleBy(-.1f, -.1f, animationTime)));
		star2.addAction(Actions.sequence(Actions.delay(animationTime),
				Actions.delay(animationTime),
				Actions.scaleBy(-.1f, -.1f, animationTime),
				Actions.scaleBy(.3f, .3f, animationTime),
				Actions.scaleBy(-.1f, -.1f, animationTime)));
		star3.addAction(Actions.sequence(Actions.delay(animationTime),
				Actions.delay(animationTime), Actions.delay(animationTime),
				Actions.scaleBy(-.1f, -.1f, animationTime),
				Actions.scaleBy(.3f, .3f, animationTime),
				Actions.scaleBy(-.1f, -.1f, animationTime)));

		// The origins are set after the actions are queued but before any of them runs, so every
		// pulse grows from the bottom centre of its star.
		star1.setOrigin(star1.getWidth() / 2, 0);
		star2.setOrigin(star2.getWidth() / 2, 0);
		star3.setOrigin(star3.getWidth() / 2, 0);
	}

	/**
	 * The stars must already exist, so call this after construction. Each branch also replays the
	 * blasts of the lower stars, so stars = 3 adds 1 + 2 + 3 = 6 sprites; 0 or less changes
	 * nothing.
	 */
	public void setStar(int stars) {
		if (stars >= 1) {
			star1.setTextureRegion(CommonAssets.YellowStar, true);
			// Subtracting half the black-star region size centres the double-sized blast on the
			// star: with a 40×40 region at (8, 270), the 80×80 sprite sits at (-12, 250), sharing
			// the centre (28, 290).
			playStarSpriteAnimation(star_1_X
					- CommonAssets.blackStar.getRegionWidth() / 2, star_Y
					- CommonAssets.blackStar.getRegionHeight() / 2);
		}
		if (stars >= 2) {
			star2.setTextureRegion(CommonAssets.YellowStar, true);
			playStarSpriteAnimation(star_1_X
					- CommonAssets.blackStar.getRegionWidth() / 2, star_Y
					- CommonAssets.blackStar.getRegionHeight() / 2);
			playStarSpriteAnimation(star_2_X
					- CommonAssets.blackStar.getRegionWidth() / 2, star_Y
					- CommonAssets.blackStar.getRegionHeight() / 2);
		}
		if (stars >= 3) {
			star3.setTextureRegion(CommonAssets.YellowStar, true);
			playStarSpriteAnimation(star_1_X
					- CommonAssets.blackStar.getRegionWidth() / 2, star_Y
					- CommonAssets.blackStar.getRegionHeight() / 2);
			playStarSpriteAnimation(star_2_X
					- CommonAssets.blackStar.getRegionWidth() / 2, star_Y
					- CommonAssets.blackStar.getRegionHeight() / 2);
			playStarSpriteAnimation(star_3_X
					- CommonAssets.blackStar.getRegionWidth() / 2, star_Y
					- CommonAssets.blackStar.getRegionHeight() / 2);
		}
	}

	private void createStars() {
		star1 = SpiceGraphicsUtils.getSmartImage(CommonAssets.blackStar);
		star2 = SpiceGraphicsUtils.getSmartImage(CommonAssets.blackStar);
		star3 = SpiceGraphicsUtils.getSmartImage(CommonAssets.blackStar);
		star1.setPosition(star_1_X, star_Y);
		star2.setPosition(star_2_X, star_Y);
		star3.setPosition(star_3_X, star_Y);
		addActor(star1);
		addActor(star2);
		addActor(star3);
	}

	// this will create a animated sprite
	private void playStarSpriteAnimation(float PosX, float PosY) {
		// Each call adds a new looping blast sprite as a child of this group, so it stays for as
		// long as the group does.
		SmartModel sprite = SpiceGraphicsUtils.getSmartImage(
				CommonAssets.StarTransparent,
				CommonAssets.blackStar.getRegionWidth() * 2,
				CommonAssets.blackStar.getRegionHeight() * 2, PosX, PosY);
		sprite.setOrigin(CommonAssets.blackStar.getRegionHeight() / 2, 0);
		sprite.setAnimationMomentary(CommonAssets.starBlastAnimation, true,
				CommonAssets.starBlastAnimation, true, false);
		sprite.setAnimationActive(true);
		sprite.setAnimationLooping(true);
		addActor(sprite);
	}
}
