/*
 * Scales lengths given in the target layout by AppSettings' world size ratio. createLabel applies
 * that scale to position and width only, so the label's height stays as Label computes it.
 */
package in.veltafen.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.settings.AppSettings;

public class SpiceUIUtils {

	/** A length in the 720x1280 target layout, in this screen's world units. */
	public static float convertFromTargetToActualDevice(float value) {
		// With a ratio of 0.5, a target length of 100 becomes 50.
		return value * AppSettings.getWorldSizeRatio();
	}

	/** A label at posX, posY of the target layout whose text wraps within width and is centred on it. */
	public static Label createLabel(String text, float posX, float posY, float width, LabelStyle style) {
		Label label = new Label(text, style);
		label.setPosition(convertFromTargetToActualDevice(posX), convertFromTargetToActualDevice(posY));
		label.setWidth(convertFromTargetToActualDevice(width));
		// Wrapping uses the width set just before; without a width the text would not wrap.
		label.setWrap(true);
		label.setAlignment(Align.center);
		return label;
	}
}
