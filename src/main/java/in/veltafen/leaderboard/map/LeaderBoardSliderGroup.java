/*
 * A full-screen leaderboard panel that lists the current player, real leaderboard rows and
 * placeholder players, from the highest level down. populateLeaderBoard fills three shared
 * collections: newUsers for order, addedUsers for de-duplication and userLevelMap for the level
 * shown. loadLeaderBoard then turns newUsers into a vertical scroll list and leaves the panel
 * hidden. addBackButtonforMap runs last so the button sits above the list. show repeats those
 * three calls in that order and slides the panel in from the right; hideWithAction slides it out
 * and detaches it.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.facebook.ProfilePicLoader;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.logging.SystemLogger;
import in.veltafen.ui.SpiceGraphicsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class LeaderBoardSliderGroup extends Group {
	private SmartModel backButton;
	private Stage stage;
	private SpiceGame game;
	/**
	 * Ids already listed; it is checked before each add, so a user appears once, at the highest
	 * level where it is first met.
	 */
	private ArrayList<String> addedUsers = new ArrayList<String>();

	private ArrayList<LeaderBoardRow> newUsers = new ArrayList<>();
	/**
	 * Level shown per id; each id gets its entry at the same moment it joins newUsers, which
	 * loadLeaderBoard relies on when unboxing.
	 */
	private HashMap<String, Integer> userLevelMap = new HashMap<String, Integer>();

	public LeaderBoardSliderGroup(SpiceGame game, Stage stage) {
		this.game = game;
		this.stage = stage;
		setSize(stage.getWidth(), stage.getHeight());
		// The constructor builds the panel hidden; show must be called to display it.
		populateLeaderBoard();
		loadLeaderBoard();
		addBackButtonforMap();
	}

	protected void addBackButtonforMap() {
		Action HomeAction = new Action() {
			@Override
			public boolean act(float delta) {
				hideWithAction();
				return true;
			}
		};
		backButton = SpiceGraphicsUtils.getSmartImage(CommonAssets.backButtonAppTexture, HomeAction);
		// Places the button in the top-left corner of the stage.
		backButton.setPosition(0, stage.getHeight() - backButton.getHeight());
		addActor(backButton);
	}

	private void loadLeaderBoard() {
		Image image = new Image(CommonAssets.homescreenBG);
		image.setSize(getWidth(), getHeight());
		addActor(image);
		Text LeaderBoardtxt = SpiceGraphicsUtils.getText("LEADERBOARD", CommonAssets.popUp72.font, stage.getWidth() * 0.05f,
				stage.getHeight() * 0.98f, stage.getWidth() * 0.9f, stage.getHeight() * 0.1f);
		addActor(LeaderBoardtxt);
		Table scrollTable = new Table();
		Group tableGroup = new Group();
		// Rows follow newUsers order; a missing userLevelMap entry would throw when unboxed to
		// int.
		for (int i = 0; i < newUsers.size(); i++) {
			String name = newUsers.get(i).userName;
			String Fbid = newUsers.get(i).fbUserId;
			int Levelno = userLevelMap.get(Fbid);
			scrollTable.add(getActorForList(Fbid, Levelno, name, stage.getWidth(), 0.1f * stage.getHeight()));
			scrollTable.row();
		}
		ScrollPane scroller = new ScrollPane(scrollTable);
		// Disables horizontal scrolling only, leaving vertical scrolling on.
		scroller.setScrollingDisabled(true, false);
		Table table = new Table();
		table.setSize(getWidth(), getHeight() * 0.85f);

		table.add(scroller).fill().expand();
		tableGroup.addActor(table);
		// The table takes 85% of the height and is lifted 5%, leaving the top 10% for the title.
		tableGroup.setY(0.05f * getHeight());

		addActor(tableGroup);

		// Stays hidden until show makes it visible.
		setVisible(false);
	}

	private Group getActorForList(String id, int Levelno, String name, float width, float height) {
		Group group = new Group();
		group.setSize(width, height);

		Image bgImage = new Image(CommonAssets.getFreeListStripBg());
		bgImage.setSize(width, height);
		group.addActor(bgImage);
		TextureRegion defaultPicture = LeadearMapAssests.photoFrame;
		EmptyAbstractActorLight friendImage = new EmptyAbstractActorLight(defaultPicture.getRegionWidth() * 0.8f,
				defaultPicture.getRegionHeight() * 0.6f, false);
		// The thumbnail is inset by 2% of the stage width on both axes.
		friendImage.setPosition(stage.getWidth() * 0.02f, stage.getWidth() * 0.02f);
		setImage(friendImage, id);
		group.addActor(friendImage);
		Text txt = SpiceGraphicsUtils.getText("\n" + name + " at Level " + Levelno, CommonAssets.getFreeDescriptionFontStyle().font,
				stage.getWidth() * 0.2f, stage.getHeight() * 0.08f, stage.getWidth() * 0.8f, stage.getHeight() * 0.1f);
		group.addActor(txt);
		// Names the row by id so it can be looked up with findActor.
		group.setName(id);
		return group;
	}

	
	
	/**
	 * Same placeholder mapping as ChallengeUserIcon, plus the CurrentUSER id given to an
	 * unconnected player, which gets the default image instead of a loader request.
	 */
	private void setImage(EmptyAbstractActorLight thumb, String fbId) {
		if (fbId.equals("Dummy_-2")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage1, true);
		} else if (fbId.equals("Dummy_-1")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage2, true);
		} else if (fbId.equals("Dummy_0")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage3, true);
		} else if (fbId.equals("Dummy_1")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage4, true);
		} else if (fbId.equals("Dummy_2")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage5, true);
		} else if (fbId.equals("Dummy_3")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage6, true);
		} else if (fbId.equals("Dummy_4")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage7, true);
		} else if (fbId.equals("Dummy_5")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage8, true);
		} else if (fbId.equals("Dummy_6")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage9, true);
		} else if (fbId.equals("Dummy_7")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage10, true);
		} else if (fbId.equals("Dummy_8")) {
			thumb.setTextureRegion(LeadearMapAssests.userImage10, true);
		}
		
		else if (fbId.equals("CurrentUSER")) {
			thumb.setTextureRegion(LeadearMapAssests.defaultImage, true);
		}

		else {
			ProfilePicLoader.setProfilePicOnIcon(game, fbId, thumb);
		}
	}

	
	

	private void populateLeaderBoard() {
		// Cleared first because show calls this again; without the clears every reopen would
		// duplicate rows.
		addedUsers.clear();
		newUsers.clear();
		userLevelMap.clear();
		int unlockedLevels = game.getMaxLevelReached();

		int userPoistion = 0;
		userPoistion = game.getMaxLevelReached();

		// The SDK object and its games SDK must be non-null here.
		String userFBID = game.getSdkObject().getGamesSDK().getCurrentGameUser().getUserFBId();
		String userFBName = game.getSdkObject().getGamesSDK().getCurrentGameUser().getUserName();
		if (!game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected()) {

			userFBID = "CurrentUSER";
			userFBName = "You";
		}
		SystemLogger.P3("UserFBID =" + userFBID + "= USERFBNAME=" + userFBName);
		// Starts 10 above the last level so the first placeholder check passes. For example, with
		// 100 levels, the gap at i=100 is 10.
		int lastAddedValue = game.getTotalLevels() + 10;
		// A user on the last level is added here first.
		if (game.getTotalLevels() == userPoistion) {
			newUsers.add(new LeaderBoardRow(userFBName, userFBID, 100));
			addedUsers.add(userFBID);
			userLevelMap.put(userFBID, game.getTotalLevels());
		}
		// Walking from the last level down lists players highest level first; at each level the
		// player comes before that level's placeholder and real rows.
		for (int i = game.getTotalLevels(); i >= 1; i--) {
			if (i == userPoistion && !addedUsers.contains(userFBID)) {
				newUsers.add(new LeaderBoardRow(userFBName, userFBID, 100));
				addedUsers.add(userFBID);
				userLevelMap.put(userFBID, i);
			}
			List<LeaderBoardRow> result = game.getLeaderBoards().getMap().get("LevelNumber_" + i);
			Random r = new Random();
			// minimum level gap between placeholder users
			int minGap = 2;
			// Placeholders are spaced more widely above the player's level: they need a gap over 4
			// levels there and over 2 at or below it.
			if (i > unlockedLevels)
				minGap = 4;
			// Only levels within 29 of the player's level get placeholders, each taking the next
			// unused of the ten ids Dummy_-2 to Dummy_7. With 100 levels and maxLevelReached 50
			// they land on 79, 74, 69, 64, 59 and 54 (gap 5 each). Level 51 then fails with gap 3,
			// 50 passes with gap 4 > 2, and 47, 44 and 41 take the last three ids.
			if (i < unlockedLevels + 30 && i > unlockedLevels - 30 && Math.abs(lastAddedValue - i) > minGap)
				if (!addedUsers.contains("Dummy_-2")) {
					newUsers.add(new LeaderBoardRow("Varun", "Dummy_-2", 34));
					addedUsers.add("Dummy_-2");
					userLevelMap.put("Dummy_-2", i);
					lastAddedValue = i;

				} else if (!addedUsers.contains("Dummy_-1")) {
					newUsers.add(new LeaderBoardRow("Victor", "Dummy_-1", 34));
					addedUsers.add("Dummy_-1");
					userLevelMap.put("Dummy_-1", i);
					lastAddedValue = i;
				} else if (!addedUsers.contains("Dummy_0")) {
					newUsers.add(new LeaderBoardRow("Raman", "Dummy_0", 35));
					addedUsers.add("Dummy_0");
					userLevelMap.put("Dummy_0", i);
					lastAddedValue = i;
				} else if (!addedUsers.contains("Dummy_1")) {
					newUsers.add(new LeaderBoardRow("Naved", "Dummy_1", 34));
					addedUsers.add("Dummy_1");
					userLevelMap.put("Dummy_1", i);
					lastAddedValue = i;
				} else if (!addedUsers.contains("Dummy_2")) {
					newUsers.add(new LeaderBoardRow("Javed", "Dummy_2", 35));
					addedUsers.add("Dummy_2");
					userLevelMap.put("Dummy_2", i);
					lastAddedValue = i;
				} else if (!addedUsers.contains("Dummy_3")) {
					newUsers.add(new LeaderBoardRow("Victoria", "Dummy_3", 36));
					addedUsers.add("Dummy_3");
					userLevelMap.put("Dummy_3", i);
					lastAddedValue = i;
				} else if (!addedUsers.contains("Dummy_4")) {
					newUsers.add(new LeaderBoardRow("Sammy", "Dummy_4", 37));
					addedUsers.add("Dummy_4");
					userLevelMap.put("Dummy_4", i);
					lastAddedValue = i;
				} else if (!addedUsers.contains("Dummy_5")) {
					newUsers.add(new LeaderBoardRow("Rony", "Dummy_5", 35));
					addedUsers.add("Dummy_5");
					userLevelMap.put("Dummy_5", i);
					lastAddedValue = i;
				} else if (!addedUsers.contains("Dummy_6")) {
					newUsers.add(new LeaderBoardRow("Jenifer", "Dummy_6", 36));
					addedUsers.add("Dummy_6");
					userLevelMap.put("Dummy_6", i);
					lastAddedValue = i;
				} else if (!addedUsers.contains("Dummy_7")) {
					newUsers.add(new LeaderBoardRow("William", "Dummy_7", 37));
					addedUsers.add("Dummy_7");
					userLevelMap.put("Dummy_7", i);
					lastAddedValue = i;
				}
			// Real rows with a positive score are added at level i unless their id is already
			// listed, which also skips the player's own row once it is in.
			if (result != null) {
				for (LeaderBoardRow row : result)
					if (row.score > 0) {

						if (!addedUsers.contains(row.fbUserId)) {

							System.out.println("newUsers add" + row.userName + " row=" + row.score);
							newUsers.add(row);
							addedUsers.add(row.fbUserId);
							userLevelMap.put(row.fbUserId, i);
						}

					}
			}
		}
	}

	public void show(Group group) {
		// clear drops the children, actions and listeners, so the panel is rebuilt from scratch
		// with fresh data.
		clear();
		populateLeaderBoard();
		loadLeaderBoard();
		addBackButtonforMap();
		// loadLeaderBoard has just hidden the panel, so this always makes it visible.
		if (!isVisible())
			setVisible(true);
		// Starts one screen width to the right and eases in over one second.
		setX(AppSettings.SCREEN_W);
		addAction(Actions.moveTo(0, 0, 1, Interpolation.pow5Out));
		group.addActor(this);
	}

	public void hideWithAction() {
		// Visibility drops only after the 0.3 s move finishes, and then the panel removes itself
		// from its parent.
		if (isVisible())
			addAction(Actions.sequence(Actions.moveTo(AppSettings.SCREEN_W, 0, 0.3f), Actions.visible(false), Actions.removeActor()));
	}

	public boolean keyBackPressed() {
		// The hide runs over later frames, so isVisible is still true right after the call: this
		// returns true when the panel was showing and false when it was already hidden.
		hideWithAction();
		if (isVisible())
			return true;
		else
			return false;
	}

}
