/*
 * One helper that queues a three-step shake-and-scale sequence on an actor, so a caller can chain
 * its own Action after it.
 */
package in.veltafen.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class EffectsClass {

	/**
	 * A touch shake: the actor grows to scaleX, scaleY while tilting by angle one way and the other,
	 * then returns to scale 1 and to originalAngle, each step taking duration; then completeAction
	 * runs, when there is one.
	 */
	public static void create_Shake_BTN(Actor actor, float scaleX, float scaleY, float angle, int originalAngle,
			float duration, Action completeAction) {
		// Total time is three times duration; for example, angle 10, originalAngle 0 and duration
		// .1 tilt to 10, then -10, then back to 0 over .3 seconds.
		SequenceAction shake = Actions.sequence(
				Actions.parallel(Actions.scaleTo(scaleX, scaleY, duration), Actions.rotateTo(originalAngle + angle, duration)),
				Actions.rotateTo(originalAngle - angle, duration),
				Actions.parallel(Actions.scaleTo(1f, 1f, duration), Actions.rotateTo(originalAngle, duration)));
		// Appended to the sequence, so it runs only after the final step.
		if (completeAction != null) {
			shake.addAction(completeAction);
		}
		actor.addAction(shake);
	}
}
