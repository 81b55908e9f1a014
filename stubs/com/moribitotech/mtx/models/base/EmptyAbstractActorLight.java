package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Stand-in for the MTX UI library's EmptyAbstractActorLight (served by no registry): a scene2d
 * actor that draws one texture region over its bounds, with its colour, origin, scale and
 * rotation.
 */
public class EmptyAbstractActorLight extends Actor {

	private TextureRegion textureRegion;
	private boolean isTextureRegionActive;

	/** With DIPActive the size is in target-layout units and is scaled by the world size ratio. */
	public EmptyAbstractActorLight(float width, float height, boolean DIPActive) {
		float ratio = DIPActive ? AppSettings.getWorldSizeRatio() : 1f;
		setSize(width * ratio, height * ratio);
	}

	/** The region is drawn while isTextureRegionActive; the size stays as it is. */
	public void setTextureRegion(TextureRegion textureRegion, boolean isTextureRegionActive) {
		this.textureRegion = textureRegion;
		this.isTextureRegionActive = isTextureRegionActive;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTextureRegionActive && textureRegion != null) {
			drawRegion(batch, parentAlpha, textureRegion);
		}
	}

	protected void drawRegion(Batch batch, float parentAlpha, TextureRegion region) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}
}
