package com.parse;

import android.content.Context;

/**
 * Stand-in for Parse's Facebook utilities (a separate library that the Parse SDK jar lacks): the
 * game's Facebook sign-in goes through the Facebook stand-in, so there is nothing to set up.
 */
public final class ParseFacebookUtils {
	/**
	 * Empty; Parse's own sets up Facebook login.
	 */
	public static void initialize(Context context) {
	}
}
