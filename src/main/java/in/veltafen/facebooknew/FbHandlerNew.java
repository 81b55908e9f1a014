/*
 * Static Facebook helpers for login, logout and leaderboard loading. A successful login starts a
 * chain: fetch the friend list, then fetch the leaderboard, then copy each level's rows into the
 * game's leaderboard map. Every step re-checks through checkFbifloggedIn that social features are
 * enabled, the SDK and FbUtils exist and the current user is FB-connected. If any check fails,
 * that step and the rest of the chain do nothing.
 */
package in.veltafen.facebooknew;

import in.veltafen.facebook.ProfilePicLoader;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.GameUserLogoutCallback;
import in.veltafen.games.LeaderBoardListener;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.logging.SystemLogger;

import java.util.Iterator;
import java.util.List;

public class FbHandlerNew {

	/**
	 * Checks only that Facebook can be used (social enabled, SDK and FbUtils present), not whether
	 * the user is logged in.
	 */
	private static boolean checkFb(SpiceGame game) {
		return ((game != null) && (game.isSocialEnabled())
				&& (game.getSdkObject() != null) && (game.getSdkObject()
						.getFbUtils() != null));
	}

	private static boolean checkFbifloggedIn(SpiceGame game) {
		return ((game != null) && (game.isSocialEnabled())
				&& (game.getSdkObject() != null)
				&& (game.getSdkObject().getFbUtils() != null) && (game
				.getSdkObject().getGamesSDK().getCurrentGameUser()
				.isUserFbConnected()));
	}

	public static void initiateLogin(final SpiceGame game,
			final GameUserLoginCallBack cbk) {

		// If Facebook is unavailable, the caller gets the same cancelled callback as when the user
		// cancels the login.
		if (!checkFb(game)) {
			cbk.cancelled();
			return;
		}

		game.getSdkObject().getFbUtils()
				.initiateFBLogin(new GameUserLoginCallBack() {
					@Override
					public void done(GameUser gameUser) {
						// The caller is told about the login before loading starts, so the
						// leaderboard map is not yet filled when done returns.
						cbk.done(gameUser);
						FbHandlerNew.loadFriendListandLeaderBoard(game, gameUser);
					}

					@Override
					public void cancelled() {
						cbk.cancelled();
					}
				});
	}

	/**
	 * Uses the current SDK user, and only when that user is FB-connected.
	 */
	public static void loadFriendListandLeaderBoard(SpiceGame game) {
		if (checkFbifloggedIn(game)) {
			loadFriendListandLeaderBoard(game, game.getSdkObject()
					.getGamesSDK().getCurrentGameUser());
		}
	}

	public static void loadFriendListandLeaderBoard(final SpiceGame game,
			GameUser gameUser) {
		SystemLogger.P1("VeltaFen loadFriendListandLeaderBoard 0");
		if (checkFbifloggedIn(game)) {
			SystemLogger.P1("VeltaFen loadFriendListandLeaderBoard");
			gameUser.fetchFriendsList(new FriendsListListener() {
				@Override
				public void done(boolean status) {
					// The status is not checked, so the leaderboard is fetched whether or not the
					// friend list loaded.
					FbHandlerNew.fetchLeaderBoard(game);
				}
			});
		}
	}

	public static void fetchLeaderBoard(final SpiceGame game) {
		SystemLogger.P1("VeltaFen fetchLeaderBoard 0");
		if (checkFbifloggedIn(game)) {
			SystemLogger.P1("VeltaFen fetchLeaderBoard");
			game.getSdkObject().getGamesSDK().getScoreHandler()
					.fetchLeaderBoard(new LeaderBoardListener() {
						@Override
						public void done() {
							FbHandlerNew.refreshLeaderBoardMap(game);
						}
					});
		}
	}

	public static void refreshLeaderBoardMap(final SpiceGame game) {
		if (checkFbifloggedIn(game)) {
			SystemLogger.P1("VeltaFen refreshLeaderBoardMap");
			// Levels run from 1 to getTotalLevels inclusive, and each one uses the key
			// "LevelNumber_" plus the level, for example "LevelNumber_3". The ascending or
			// descending board is chosen by isScoringAscending.
			for (int level = 1; level <= game.getTotalLevels(); level++) {
				List<LeaderBoardRow> scores;
				if (game.isScoringAscending())
					scores = game
							.getSdkObject()
							.getGamesSDK()
							.getScoreHandler()
							.getLeaderBoardAscending(
									"LevelNumber_" + level);
				else
					scores = game.getSdkObject().getGamesSDK()
							.getScoreHandler().getLeaderBoard("LevelNumber_" + level);
				// If there are no rows or no map, that level's existing map entry is left as it
				// was.
				if ((scores != null) && (game.getLeaderBoards() != null)) {
					game.getLeaderBoards().getMap()
							.put("LevelNumber_" + level, scores);
					// Preload profile pictures only for the highest level reached
					if (game.getMaxLevelReached() == (level)) {
						// With max level 4, only the rows under "LevelNumber_4" are logged and
						// have profile images created.
						Iterator<LeaderBoardRow> iter = scores.iterator();
						while (iter.hasNext())
						{
							LeaderBoardRow lRow = iter.next();
							String fbId = lRow.fbUserId;
							printLeaderBoardRow(lRow);
							ProfilePicLoader.createUserProfileImage(game,
									fbId,null);	
						}
					}
				}
			}
		}

	}
	
	
	public static void initiateLogout(final SpiceGame game,final GameUserLogoutCallback cbk)
	{

		if (!checkFbifloggedIn(game)) {
			// If the user is not logged in, the callback gets false at once, with no SDK call.
			cbk.done(false);
			return;
		}
		game.getSdkObject().getGamesSDK().getCurrentGameUser().logoutFacebookUser(new GameUserLogoutCallback() {

			@Override
			public void done(boolean isLoggedOut) {
				// The SDK's logout result is passed through unchanged.
				cbk.done(isLoggedOut);

			}
		});
	}


	

	/**
	 * Logs a row's FB id, score and user name as three separate P3 lines.
	 */
	public static void printLeaderBoardRow(LeaderBoardRow lRow) {

		SystemLogger.P3("VeltaFen LeaderBoardRow FBID=" + lRow.fbUserId);
		SystemLogger
				.P3("VeltaFen LeaderBoardRow Score=" + lRow.score);
		SystemLogger.P3("VeltaFen LeaderBoardRow UserName=" + lRow.userName);
	}

}
