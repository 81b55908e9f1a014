/*
 * Loads six sound effects from internal assets when the single, lazily created instance is built,
 * and each play method skips its sound if it is null. The field initializers call Gdx.audio and
 * Gdx.files, so getInstance must first run after the libGDX backend has set these up.
 */
package in.veltafen.twozerofoureight.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundUtils {

	public static SoundUtils instance = null;

	Sound swipe = Gdx.audio.newSound(Gdx.files
			.internal("sounds/swipe.mp3"));

	Sound win = Gdx.audio.newSound(Gdx.files
			.internal("sounds/GeetingStar2.mp3"));

	Sound lose = Gdx.audio.newSound(Gdx.files
			.internal("sounds/swipe.mp3"));
	
	
	Sound jellyBreak = Gdx.audio.newSound(Gdx.files
			.internal("sounds/ice_break.mp3"));
	
	Sound bombBreak = Gdx.audio.newSound(Gdx.files
			.internal("sounds/bomb_blast.mp3"));
	
	Sound doubleJellyBreak = Gdx.audio.newSound(Gdx.files
			.internal("sounds/double_ice_break.mp3"));
	

	public static SoundUtils getInstance() {

		if (instance == null) {
			instance = new SoundUtils();
		}
		return instance;
	}

	public void playSwapSound() {

		if (swipe != null) {
			// Plays at volume 0.02 on a 0 to 1 scale, far quieter than the other effects, which
			// use play() at full volume.
			swipe.play(0.02f);
		}
	}

	public void playWinSound() {

		if (win != null) {
			win.play();
		}
	}

	public void playJellyBreakSound() {

		if (jellyBreak != null) {
			jellyBreak.play();
		}
	}
	
	public void playBombBreakSound() {

		if (bombBreak != null) {
			bombBreak.play();
		}
	}
	
	public void playDoubleJellyBreakSound() {

		if (doubleJellyBreak != null) {
			doubleJellyBreak.play();
		}
	}
}
