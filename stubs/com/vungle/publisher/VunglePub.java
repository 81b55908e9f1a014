/*
 * Stand-in for the Vungle publisher SDK (a video ad service, not rebuilt here): no ad is ever
 * playable, and a play request is answered with onAdUnavailable.
 */
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
	private static final VunglePub INSTANCE = new VunglePub();
	private EventListener[] listeners = new EventListener[0];

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public boolean init(Context context, String appId) {
		return true;
	}

	public void setEventListeners(EventListener... eventListeners) {
		listeners = eventListeners;
	}

	public boolean isAdPlayable() {
		return false;
	}

	public void playAd() {
		for (EventListener listener : listeners)
			listener.onAdUnavailable("No ad available");
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
