/*
 * The first getInstance call builds the single instance, and its field initializer asks Gdx.app
 * for the "PersistenceData" preferences, so Gdx.app must be set before that first call. The
 * instance then keeps those preferences for good, even if Gdx.app is replaced later. Each getter
 * falls back to the caller's default when the key is absent.
 */
package in.veltafen.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's local key/value store, kept in libGDX Preferences. Every write is flushed at once, so
 * values outlive a restart of the game.
 */
public class PersistenceData {

	private static PersistenceData instance;
	private final Preferences preferences = Gdx.app.getPreferences("PersistenceData");

	public static PersistenceData getInstance() {
		if (instance == null) {
			instance = new PersistenceData();
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void setString(String key, String value) {
		// put returns the same Preferences, so flush follows the value in one chain.
		preferences.putString(key, value).flush();
	}

	public int getInteger(String key, int defValue) {
		return preferences.getInteger(key, defValue);
	}

	public void setInteger(String key, int value) {
		preferences.putInteger(key, value).flush();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		preferences.putBoolean(key, value).flush();
	}
}
