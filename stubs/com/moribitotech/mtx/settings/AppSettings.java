package com.moribitotech.mtx.settings;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the MTX UI library's AppSettings (com.moribitotech.mtx, served by no registry).
 * Screens lay out on a world of SCREEN_W x SCREEN_H (the device's pixels, set by setUp) and scale
 * sizes given for the 720x1280 target layout by getWorldSizeRatio(). Also holds the game's daily
 * reward table.
 */
public class AppSettings {

	private static final float WORLD_TARGET_WIDTH = 720f;
	private static final float WORLD_TARGET_HEIGHT = 1280f;

	public static float SCREEN_W = WORLD_TARGET_WIDTH;
	public static float SCREEN_H = WORLD_TARGET_HEIGHT;

	/** Coins for the 1st, 2nd, ... consecutive day of play; the last repeats (DailyCoins). */
	public static final int[] DAILY_AWARDED_COIN = { 10, 20, 30, 40, 50 };

	public static void setUp() {
		SCREEN_W = Gdx.graphics.getWidth();
		SCREEN_H = Gdx.graphics.getHeight();
	}

	/** The smaller of the two axis ratios, so a target layout always fits the screen. */
	public static float getWorldSizeRatio() {
		return Math.min(SCREEN_W / WORLD_TARGET_WIDTH, SCREEN_H / WORLD_TARGET_HEIGHT);
	}
}
