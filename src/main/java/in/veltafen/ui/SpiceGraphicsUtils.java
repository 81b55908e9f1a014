/*
 * Builds textured image actors, text labels and button groups for scene2d. The getSmartImage
 * overloads fill in defaults (the region's own size, position 0,0, no action) and all lead to the
 * six-argument version. That version creates the model, centres its origin, places it and can
 * attach a shake-on-touch listener. Each button listener clears running actions and starts a shake
 * effect, handing it the caller's action. getText creates a label and fits its bounds to a box.
 * getButtonGroupWithText stacks an image and a label into one group that responds to touch.
 */
package in.veltafen.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.effects.EffectsClass;

import java.util.Random;

public class SpiceGraphicsUtils {

	public static SmartModel getSmartImage(TextureRegion region) {
		return getSmartImage(region, region.getRegionWidth(),
				region.getRegionHeight(), 0, 0);
	}

	public static SmartModel getSmartImage(TextureRegion region, Action act) {
		return getSmartImage(region, region.getRegionWidth(),
				region.getRegionHeight(), 0, 0, act);
	}

	public static SmartModel getSmartImage(TextureRegion region,
			float imageWidth, float imageHeight) {
		return getSmartImage(region, imageWidth, imageHeight, 0, 0);
	}

	public static SmartModel getSmartImage(TextureRegion region,
			float imageWidth, float imageHeight, Action act) {
		return getSmartImage(region, imageWidth, imageHeight, 0, 0, act);
	}

	public static SmartModel getSmartImage(TextureRegion region,
			float imageWidth, float imageHeight, float PosX, float PosY) {
		return getSmartImage(region, imageWidth, imageHeight, PosX, PosY, null);
	}

	public static SmartModel getSmartImage(TextureRegion region,
			float imageWidth, float imageHeight, float PosX, float PosY,
			Action TouchAciton) {
		final SmartModel btn = new SmartModel(imageWidth, imageHeight, new Random(), true);
		btn.setTextureRegion(region, true);
		// Centring the origin makes scaling or rotation applied later pivot around the image's
		// middle rather than its lower-left corner.
		btn.setOrigin(btn.getWidth() / 2, btn.getHeight() / 2);
		btn.setPosition(PosX, PosY);
		// With a null action, no touch listener is attached here.
		if (TouchAciton != null) {
			btn.addListener(new ActorGestureListener() {
				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					// Clearing actions first keeps a shake from an earlier touch, if still
					// running, from overlapping the new one.
					btn.clearActions();
					// The action is handed to the effect rather than run directly, so what happens
					// to it is decided in EffectsClass.
					EffectsClass.create_Shake_BTN(btn, 1.2f, 1.2f, 1f, 0, 0.05f,
							TouchAciton);
				}
			});
		}
		return btn;
	}

	public static SmartModel getSmartImageWithPostion(TextureRegion region,
			float PosX, float PosY) {
		return getSmartImage(region, region.getRegionWidth(),
				region.getRegionHeight(), PosX, PosY);
	}

	public static SmartModel getSmartImageWithPostion(TextureRegion region,
			float PosX, float PosY, Action act) {
		return getSmartImage(region, region.getRegionWidth(),
				region.getRegionHeight(), PosX, PosY, act);
	}

	public static SmartModel getShakeButton(TextureRegion region,
			float buttonWidth, float buttonHeight, Action TouchAciton) {
		// Unlike getSmartImage with an action, this always adds the listener, even when
		// TouchAciton is null, and places the button at 0,0.
		final SmartModel btn = getSmartImage(region, buttonWidth, buttonHeight);
		btn.addListener(new ActorGestureListener() {

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				btn.clearActions();
				EffectsClass.create_Shake_BTN(btn, 1.2f, 1.2f, 1f, 0, 0.05f,
						TouchAciton);
			}

		});
		return btn;
	}

	public static SmartModel getShakeButton(TextureRegion region,
			Action TouchAciton) {
		return getShakeButton(region, region.getRegionWidth(),
				region.getRegionHeight(), TouchAciton);
	}

	public static SmartModel getShakeButtonOnToucUp(TextureRegion region,
			Action TouchAciton) {

		final SmartModel btn = getSmartImage(region, region.getRegionWidth(),
				region.getRegionHeight());
		btn.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				btn.clearActions();
				EffectsClass.create_Shake_BTN(btn, 1.2f, 1.2f, 1f, 0, 0.05f,
						TouchAciton);
			}

		});
		return btn;

	}

	public static Text getText(String text, BitmapFont font, float PosX,
			float PosY, float boundX, float boundY) {

		Text label = new Text(font, boundX, boundY, true);

		label.setPosition(PosX, PosY);
		// setBounds reapplies the position just set along with the box size, so the label's width
		// and height match the box passed to Text.
		label.setBounds(label.getX(), label.getY(), boundX,
				boundY);
		label.setText(text);
		return label;
	}

	public static Text getText(String text, BitmapFont font, float PosX,
			float PosY, float boundX, float boundY, int aligment) {

		Text label = new Text(font, boundX, boundY, true, aligment);
		label.setPosition(PosX, PosY);
		label.setBounds(label.getX(), label.getY(), boundX,
				boundY);
		label.setText(text);
		return label;
	}

	public static Text getText(BitmapFont font, float PosX, float PosY,
			float boundX, float boundY) {

		return getText("", font, PosX, PosY, boundX, boundY);
	}

	public static Group getButtonGroupWithText(String TextString,
			TextureRegion texture, BitmapFont fnt, float SizeX, float SizeY,
			float textPercentageHeight) {

		return getButtonGroupWithText(TextString, texture, fnt, SizeX, SizeY,
				textPercentageHeight, null);
	}

	public static Group getButtonGroupWithText(String TextString,
			TextureRegion texture, BitmapFont fnt, float SizeX, float SizeY,
			float textPercentageHeight, Action act) {

		Group grp = new Group();

		SmartModel btn = SpiceGraphicsUtils.getSmartImage(texture, SizeX,
				SizeY);
		// The label box matches the button's size. For example, with SizeY 100 and
		// textPercentageHeight 0.2, the label then moves up by 20 pixels.
		Text txt = SpiceGraphicsUtils.getText(TextString, fnt, 0, 0,
				btn.getWidth(), btn.getHeight());
		// Shift the label up by the given fraction of the button height
		txt.setPosition(txt.getX(), txt.getY() + btn.getHeight()
				* textPercentageHeight);

		grp.addActor(btn);
		grp.addActor(txt);
		// Origin and size come from the requested dimensions, because a new Group starts at zero
		// size and does not take its size from its children.
		grp.setOrigin(SizeX / 2, SizeY / 2);
		// A null act still adds the listener, which passes null on to the shake effect.
		grp.addListener(getEventListener(grp, act));
		grp.setSize(SizeX, SizeY);
		return grp;

	}

	public static EventListener getEventListener(final Group grp,
			final Action TouchAciton) {
		return new ActorGestureListener() {

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				grp.clearActions();
				EffectsClass.create_Shake_BTN(grp, 1.3f, 1.3f, 5f, 0, 0.05f,
						TouchAciton);
			}
		};
	}
}
