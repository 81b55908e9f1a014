package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.Random;

/**
 * Stand-in for the MTX UI library's SmartModel (served by no registry): an image actor that can
 * also play a one-off ("momentary") animation, then a main animation, and drift or pulse at random.
 * Drawn in order of precedence: the momentary animation, the main animation, the texture region.
 */
public class SmartModel extends EmptyAbstractActorLight {

	private final Random rnd;
	private Animation<TextureRegion> animation, animationMomentary, animationAfterMomentary;
	private boolean isAnimationActive, isAnimationLooping, isAnimationMomentaryActive;
	private boolean isAnimationAfterMomentaryActive, killAllAnimations;
	private float stateTime, momentaryTime;

	public SmartModel(float width, float height, Random rnd, boolean DIPActive) {
		super(width, height, DIPActive);
		this.rnd = rnd;
	}

	public SmartModel(float posX, float posY, float width, float height, Random rnd) {
		this(width, height, rnd, false);
		setPosition(posX, posY);
	}

	/**
	 * Plays animationMomentary once; when it ends, killAllAnimations leaves only the texture region
	 * drawn, otherwise animationAfterMomentary becomes the main animation, active as given.
	 */
	public void setAnimationMomentary(Animation<TextureRegion> animationMomentary, boolean isAnimationMomentaryActive,
			Animation<TextureRegion> animationAfterMomentary, boolean isAnimationAfterMomentaryActive,
			boolean killAllAnimations) {
		this.animationMomentary = animationMomentary;
		this.isAnimationMomentaryActive = isAnimationMomentaryActive;
		this.animationAfterMomentary = animationAfterMomentary;
		this.isAnimationAfterMomentaryActive = isAnimationAfterMomentaryActive;
		this.killAllAnimations = killAllAnimations;
		momentaryTime = 0;
	}

	public Animation<TextureRegion> getAnimationMomentary() {
		return animationMomentary;
	}

	public void setAnimationActive(boolean isAnimationActive) {
		this.isAnimationActive = isAnimationActive;
	}

	public void setAnimationLooping(boolean isAnimationLooping) {
		this.isAnimationLooping = isAnimationLooping;
	}

	/** Moves to `moves` random points inside maxX x maxY, each leg taking 1 to maxDuration s. */
	public void startActionMoveFreely(int maxDuration, int maxX, int maxY, int moves) {
		SequenceAction sequence = new SequenceAction();
		for (int i = 0; i < moves; i++) {
			sequence.addAction(Actions.moveTo(rnd.nextInt(maxX), rnd.nextInt(maxY), 1 + rnd.nextInt(maxDuration)));
		}
		addAction(sequence);
	}

	/**
	 * Scales to scaleX, scaleY `times` times, each pass taking 1 to maxDuration s; with backToStart
	 * each pass returns to the scale it started from.
	 */
	public void startActionScale(int maxDuration, float scaleX, float scaleY, int times, boolean backToStart) {
		SequenceAction sequence = new SequenceAction();
		for (int i = 0; i < times; i++) {
			float duration = 1 + rnd.nextInt(maxDuration);
			sequence.addAction(Actions.scaleTo(scaleX, scaleY, duration));
			if (backToStart) {
				sequence.addAction(Actions.scaleTo(getScaleX(), getScaleY(), duration));
			}
		}
		addAction(sequence);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		if (isAnimationMomentaryActive) {
			momentaryTime += delta;
			if (animationMomentary.isAnimationFinished(momentaryTime)) {
				isAnimationMomentaryActive = false;
				if (killAllAnimations) {
					isAnimationActive = false;
				} else {
					animation = animationAfterMomentary;
					isAnimationActive = isAnimationAfterMomentaryActive;
					stateTime = 0;
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isAnimationMomentaryActive) {
			drawRegion(batch, parentAlpha, animationMomentary.getKeyFrame(momentaryTime));
		} else if (isAnimationActive && animation != null) {
			drawRegion(batch, parentAlpha,
					isAnimationLooping ? animation.getKeyFrame(stateTime, true) : animation.getKeyFrame(stateTime));
		} else {
			super.draw(batch, parentAlpha);
		}
	}
}
