/*
 * Creates one shared instance lazily on first request and keeps no other state.
 */
package in.veltafen.twozerofoureight.utils;

public class FontUtils {

	private static FontUtils instance = null;

	public static FontUtils getFontInstence() {

		if (instance == null) {
			instance = new FontUtils();
		}
		return instance;
	}
}
