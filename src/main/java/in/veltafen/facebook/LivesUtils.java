/*
 * getLives writes regenerated lives into the store on each read, and getCurrentFormatedTime builds
 * on it to count down to the next life.
 */
package in.veltafen.facebook;

import in.veltafen.store.PersistenceData;

/**
 * The player's lives: at most MAX_LIVES, and below that one more for every LIFE_MILLIS since the
 * last refill. The count and the refill time are kept in PersistenceData.
 */
public class LivesUtils {

	static final int MAX_LIVES = 5;
	static final long LIFE_MILLIS = 30 * 60 * 1000L;
	static final String LIVES = "LIVES", LIVES_TIME = "LIVES_TIME";

	public int getLives() {
		PersistenceData store = PersistenceData.getInstance();
		int lives = store.getInteger(LIVES, MAX_LIVES);
		long refilled = getRefillTime();
		// For example, with 2 lives and a refill 70 minutes ago, gained is 2, lives become 4 and
		// the refill time moves 60 minutes forward, keeping the 10 leftover minutes.
		int gained = (int) ((System.currentTimeMillis() - refilled) / LIFE_MILLIS);
		if (lives < MAX_LIVES && gained > 0) {
			lives = Math.min(MAX_LIVES, lives + gained);
			store.setInteger(LIVES, lives);
			store.setString(LIVES_TIME, "" + (refilled + gained * LIFE_MILLIS));
		}
		return lives;
	}

	/**
	 * Time left until the next life as mm:ss; empty while the lives are full.
	 */
	public String getCurrentFormatedTime() {
		if (getLives() >= MAX_LIVES)
			return "";
		// Adding 999 rounds up, so 1 ms left shows 00:01 rather than 00:00.
		long seconds = (getRefillTime() + LIFE_MILLIS - System.currentTimeMillis() + 999) / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	private long getRefillTime() {
		return Long.parseLong(PersistenceData.getInstance().getString(LIVES_TIME, "0"));
	}
}
