/*
 * One GestureAdapter is built around the caller's listener, and its fling callback calls exactly
 * one of the four listener methods per fling.
 */
package in.veltafen.twozerofoureight.listener;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Turns a fling into one of four directions: the larger of the two speeds decides the axis, and
 * screen y grows downward. The touch is not consumed, so the stage behind still gets it.
 */
public class SimpleDirectionGestureDetector extends GestureDetector {

	public interface DirectionListener {
		void onLeft();

		void onRight();

		void onUp();

		void onDown();
	}

	public SimpleDirectionGestureDetector(final DirectionListener directionListener) {
		super(new GestureAdapter() {
			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				// Equal speeds on both axes fall to the vertical branch. For example, velocityX
				// 300 and velocityY -500 take the vertical branch, and the negative y gives onUp.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX > 0)
						directionListener.onRight();
					else
						directionListener.onLeft();
				} else if (velocityY > 0)
					directionListener.onDown();
				else
					directionListener.onUp();
				// Returning false lets the input pass on to the next processor.
				return false;
			}
		});
	}
}
