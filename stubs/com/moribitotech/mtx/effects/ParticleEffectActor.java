package com.moribitotech.mtx.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for the MTX UI library's ParticleEffectActor (served by no registry): plays a particle
 * effect at a point and removes itself, freeing the effect, after the given seconds.
 */
public class ParticleEffectActor extends Actor {

	private final ParticleEffect effect;
	private float timeLeft;

	public ParticleEffectActor(ParticleEffect effect, int x, int y, int seconds) {
		this.effect = effect;
		this.timeLeft = seconds;
		effect.setPosition(x, y);
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
		timeLeft -= delta;
		if (timeLeft <= 0) {
			remove();
			effect.dispose();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}
}
