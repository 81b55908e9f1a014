/*
 * Lays out an icon with two labels: the lives count centred over the icon and a timer in the two
 * icon widths to its right. Callers push new text through the update methods; nothing here
 * computes lives or time.
 */
package in.veltafen.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.ui.SpiceGraphicsUtils;

/**
 * The lives icon of the level map: the number of lives on the icon and the time to the next life
 * beside it.
 */
public class LivesIconGroup extends Group {

	private final Label lives, timer;

	public LivesIconGroup(TextureRegion lifeIcon, LabelStyle style) {
		SmartModel icon = SpiceGraphicsUtils.getSmartImage(lifeIcon);
		addActor(icon);
		lives = new Label("", style);
		lives.setBounds(0, 0, icon.getWidth(), icon.getHeight());
		lives.setAlignment(Align.center);
		addActor(lives);
		timer = new Label("", style);
		// The timer starts at the icon's right edge and is twice as wide, so with an icon 64 wide
		// it spans x 64 to 192.
		timer.setBounds(icon.getWidth(), 0, icon.getWidth() * 2, icon.getHeight());
		timer.setAlignment(Align.left);
		addActor(timer);
		// The group's size covers the icon and the timer, three icon widths in all, so layout and
		// hit testing include the timer.
		setSize(icon.getWidth() * 3, icon.getHeight());
	}

	public void updateLives(String text) {
		lives.setText(text);
	}

	public void updateTimer(String text) {
		timer.setText(text);
	}
}
