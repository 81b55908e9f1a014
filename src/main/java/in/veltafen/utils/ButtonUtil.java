/*
 * Builds scene2d buttons as Groups holding an optional background Image and a wrapping Label sized
 * to the whole button. When a callback Action is given, it is stored as the group's user object
 * and one lazily created ClickListener, shared by every such button, is attached. That listener
 * scales the pressed group up on touch down, scales it back on touch up, and then queues the
 * stored Action to run once the shrink finishes.
 */
package in.veltafen.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import in.veltafen.Assets.CommonAssets;

public class ButtonUtil {

	private ButtonUtil() {

	}

	public static Group getTextButton(String text, float x, float y, float width, float height,
			TextureRegion buttonBGTextureRegion, Action callBackAction) {

		Group group = new Group();
		group.setBounds(x, y, width, height);
		// Centring the origin makes the press scaling grow and shrink about the middle rather than
		// the bottom-left corner.
		group.setOrigin(width * .5f, height * .5f);

		if (buttonBGTextureRegion != null) {
			Image image = new Image(buttonBGTextureRegion);
			image.setSize(width, height);
			group.addActor(image);
		}

		Label label = new Label(text, CommonAssets.getFreeButtonLabelStyle());

		label.setSize(width, height);
		// Without a background the label keeps the style's default alignment instead of being
		// centred.
		if (buttonBGTextureRegion != null) {
			label.setAlignment(Align.center);
		}
		label.setWrap(true);
		group.addActor(label);

		if (callBackAction != null) {

			group.addListener(getClickListener());
			group.setUserObject(callBackAction);
		}

		return group;
	}

	/**
	 * Cached so that all buttons share one listener; it reads the Action from whichever actor the
	 * event reached, so it needs no per-button state.
	 */
	private static ClickListener clickListener;

	private static ClickListener getClickListener() {
		if (clickListener == null) {

			clickListener = new ClickListener() {

				private float duration = .025f;
				private float scale = .05f;

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

					// Only the first pointer animates, and returning true makes this listener
					// receive the matching touchUp.
					if (pointer == 0) {
						event.getListenerActor().addAction(Actions.scaleBy(scale, scale, duration));
						return true;
					} else {
						return super.touchDown(event, x, y, pointer, button);
					}

				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					if (pointer == 0) {
						event.getListenerActor().addAction(Actions.scaleBy(-scale, -scale, duration));

						if (event.getListenerActor() != null && event.getListenerActor().getUserObject() != null
								&& event.getListenerActor().getUserObject() instanceof Action) {
							// The callback is queued after the shrink's duration, so the press
							// animation ends before it runs. It is restarted, as it may have run
							// before.
							Action.class.cast(event.getListenerActor().getUserObject()).restart();
							event.getListenerActor().addAction(Actions
									.sequence(Actions.delay(duration), Action.class.cast(event.getListenerActor().getUserObject())));
						}

					}

				}
			};
		}

		return clickListener;
	}
}
