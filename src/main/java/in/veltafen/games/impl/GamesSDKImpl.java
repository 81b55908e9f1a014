/*
 * Lazily creates one shared GamesSDK and hands out the current game user, a shared GamesUtilImpl
 * and a shared ScoreHandlerImpl, each built on first request and then cached.
 */
package in.veltafen.games.impl;

import in.veltafen.games.GameUser;
import in.veltafen.games.GamesSDK;
import in.veltafen.games.GamesUtil;
import in.veltafen.games.ScoreHandler;

public class GamesSDKImpl implements GamesSDK {
	
	public static final String TAG_SOCIAL_SDK = "SocialSDK: ";
	/**
	 * Static, so the util and score handler are shared across the whole process, not per instance.
	 */
	private static GamesUtil gamesUtil;
	private static ScoreHandler scoreHandler;
	private static GamesSDK sdk = null;
	

	private GamesSDKImpl() {
	}

	public static GamesSDK getGamesSdk() {

		if (sdk == null) {
			sdk = new GamesSDKImpl();
		}
		return sdk;
	}

	@Override
	public GameUser getCurrentGameUser() {
		return ParseGamesUser.getCurrentGameUser();
	}

	@Override
	public GamesUtil getGamesUtil() {
		if (gamesUtil == null) {
			gamesUtil = new GamesUtilImpl();
		}
		return gamesUtil;
	}

	@Override
	public ScoreHandler getScoreHandler() {
		if (scoreHandler == null) {
			scoreHandler = new ScoreHandlerImpl();
		}

		return scoreHandler;
	}

}
