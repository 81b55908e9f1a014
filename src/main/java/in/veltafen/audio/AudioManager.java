/*
 * Loads one looping background track on first use and starts it only when CloudSynchronizer
 * reports sound on; stopMusic keeps the loaded track for the next play.
 */
package in.veltafen.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import in.veltafen.cloudsync.CloudSynchronizer;

/**
 * The background music, looping; it plays only while sound is on in the settings.
 */
public class AudioManager {

	private static AudioManager instance;
	private Music music;

	public static AudioManager getInstance() {
		if (instance == null) {
			instance = new AudioManager();
		}
		return instance;
	}

	public void playMusic() {
		// Checked on every call, so with sound off playMusic does nothing and nothing is loaded.
		if (!CloudSynchronizer.getInstance().isSoundEnabled()) {
			return;
		}
		if (music == null) {
			music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));
			music.setLooping(true);
		}
		music.play();
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}
}
