/*
 * Gives scene2d actors a press effect: the actor holding the listener grows by 0.15 per axis over
 * a quarter second when its touch-down is taken, and shrinks back on touch-up, while
 * ClickListener's normal click tracking still runs.
 */
package in.veltafen.inapp.popUps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CustomClickListener extends ClickListener {
        public static final float scaleDuration = 0.25f;
        /**
         * scaleBy adds to the current scale, so an actor at 1.0 goes to 1.15 and back to 1.0.
         */
        private static final float buttonScale = 0.15f;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only a touch that the listener takes gets its touch-up, so only that one grows.
                boolean taken = super.touchDown(event, x, y, pointer, button);
                if (taken && event != null && event.getListenerActor() != null) {
                        event.getListenerActor().addAction(Actions.scaleBy(buttonScale, buttonScale, scaleDuration));
                }
               
                return taken;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                if (event != null && event.getListenerActor() != null) {
                        // This undoes the growth from touch-down; it keeps the scale balanced
                        // because touch-ups reach here only after a taken touch-down.
                        event.getListenerActor().addAction(Actions.scaleBy(-buttonScale, -buttonScale, scaleDuration));
                }
               
        }
}
