/*
 * Stand-in for Google+'s +1 button (a sign-in service, not rebuilt here): a plain view the game
 * shows and hides; it reaches no service.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
	public PlusOneButton(Context context) {
		super(context);
	}
}
