package com.moribitotech.mtx;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for the MTX UI library's AnimationCreator (served by no registry).
 */
public class AnimationCreator {

	/** The atlas region holds frameCount equal frames side by side, left to right. */
	public static Animation<TextureRegion> getAnimationFromSingleTexture(TextureAtlas atlas, String regionName,
			int frameCount, float frameDuration) {
		TextureRegion region = atlas.findRegion(regionName);
		return new Animation<TextureRegion>(frameDuration,
				region.split(region.getRegionWidth() / frameCount, region.getRegionHeight())[0]);
	}
}
