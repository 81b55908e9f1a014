package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Stand-in for the MTX UI library's Text (served by no registry): a text actor. The first line's
 * top sits at the actor's y; lines wrap at its width and align as given (centred by default), in
 * the font's own colour faded by the actor's alpha.
 */
public class Text extends Actor {

	private BitmapFont bitMapFont;
	private boolean isBitMapFontActive = true;
	private final int alignment;
	private String text = "";

	public Text(BitmapFont bitMapFont, float width, float height, boolean DIPActive) {
		this(bitMapFont, width, height, DIPActive, Align.center);
	}

	/** With DIPActive the size is in target-layout units and is scaled by the world size ratio. */
	public Text(BitmapFont bitMapFont, float width, float height, boolean DIPActive, int alignment) {
		this.bitMapFont = bitMapFont;
		this.alignment = alignment;
		float ratio = DIPActive ? AppSettings.getWorldSizeRatio() : 1f;
		setSize(width * ratio, height * ratio);
	}

	public void setText(String text) {
		this.text = text;
	}

	public BitmapFont getBitMapFont() {
		return bitMapFont;
	}

	/** The text is drawn while isBitMapFontActive. */
	public void setBitMapFont(BitmapFont bitMapFont, boolean isBitMapFontActive) {
		this.bitMapFont = bitMapFont;
		this.isBitMapFontActive = isBitMapFontActive;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!isBitMapFontActive || text == null) {
			return;
		}
		Color fontColor = bitMapFont.getColor();
		float alpha = fontColor.a;
		fontColor.a *= getColor().a * parentAlpha;
		bitMapFont.draw(batch, text, getX(), getY(), getWidth(), alignment, true);
		fontColor.a = alpha;
	}
}
