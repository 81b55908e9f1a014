/*
 * Builds a photo-frame actor for the level map, either for the current player or for friends on a
 * level. The first constructor shows one thumbnail inside a frame. The second stacks up to two
 * friend frames 20 px apart and, when both exist, lets a tap slide the second frame 120 px right
 * and back after four seconds. Both constructors call setImage, which uses a bundled picture for
 * placeholder ids and otherwise asks ProfilePicLoader to fill the thumbnail. expandValue and the
 * group's touchable state together stop a second tap from starting a new slide while one is
 * running.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.facebook.ProfilePicLoader;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.LeaderBoardRow;

import java.util.List;
import java.util.Random;

public class ChallengeUserIcon extends Group {

	private EmptyAbstractActorLight userThumb;
	private TextureRegion defaultPicture = LeadearMapAssests.photoFrame;
	private TextureRegion defaultPicture2 = LeadearMapAssests.photoFrameFriends;
	private byte[] profilePicBytes;
	private SpiceGame game;
	private int challengeNumber;
	/**
	 * Sized 4, but only slots 0 and 1 are ever filled; it stays null in the single-user
	 * constructor or for an empty list, where setCollapsedView and setExpendedPosition must not be
	 * called.
	 */
	public Group friends[];
	private byte[][] friendProfileBytges;
	int row = 2;
	int col = 2;
	Random random = new Random();

	/**
	 * True from a tap until the delayed collapse runs; the listener ignores taps while it is set.
	 */
	protected boolean expandValue;

	public ChallengeUserIcon(Game g) {
		this.game = (SpiceGame) g;
		setSize(defaultPicture.getRegionWidth(), defaultPicture.getRegionHeight());
		String FBid = null;
		// The id is read only when the SDK objects exist, so setImage never gets a null id from
		// here.
		if (game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null)
			FBid = game.getSdkObject().getGamesSDK().getCurrentGameUser().getUserFBId();
		userThumb = new EmptyAbstractActorLight(defaultPicture.getRegionWidth() * 0.8f, defaultPicture.getRegionHeight() * 0.6f,
				false);
		Image _bg = new Image(defaultPicture);
		if (FBid != null)
			setImage(userThumb, FBid, -1);
		TextureRegion region = ProfilePicLoader.getProfilePic();
		// This runs after setImage, so when the loader holds no picture the default image replaces
		// whatever setImage set.
		if (region == null)
			userThumb.setTextureRegion(LeadearMapAssests.defaultImage, true);

		// The frame is added before the thumbnail so the thumbnail draws on top of it.
		addActor(_bg);
		userThumb.setPosition(12, 32);
		addActor(userThumb);
	}

	public ChallengeUserIcon(List<LeaderBoardRow> friendsOnLevel, Game g) {
		this.game = (SpiceGame) g;
		if (friendsOnLevel != null && friendsOnLevel.size() != 0) {
			setSize(defaultPicture.getRegionWidth(), defaultPicture.getRegionHeight());
			friends = new Group[4];
			friendProfileBytges = new byte[4][];
			int friendsAdded = 0;
			int movepos = 0;
			// At most two friends are shown; movepos places each frame 20 px right of the previous
			// one.
			for (int i = 0; i < 2 && i < friendsOnLevel.size(); i++) {
				friends[i] = new Group();
				EmptyAbstractActorLight friendImage = new EmptyAbstractActorLight(defaultPicture.getRegionWidth() * 0.8f,
						defaultPicture.getRegionHeight() * 0.6f, false);
				friendImage.setTextureRegion(LeadearMapAssests.defaultImage, true);
				setImage(friendImage, friendsOnLevel.get(i).fbUserId, i);
				Image _bg = new Image(defaultPicture2);
				friends[i].addActor(_bg);
				friendsAdded++;
				friendImage.setPosition(12, 32);

				friends[i].addActor(friendImage);
				// With the children untouchable, hits fall through to this sized group, where the
				// tap listener sits.
				friends[i].setTouchable(Touchable.disabled);

				friends[i].setPosition(movepos, 0);
				movepos += 20;
				addActor(friends[i]);

			}
			// Sliding only makes sense with two frames, so a single friend gets no listener.
			if (friendsAdded > 1)
				addListener(new ActorGestureListener() {
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						super.touchUp(event, x, y, pointer, button);
						if (friends != null && !expandValue) {
							Gdx.app.log("challengeTest", "touchUp with value satisfied called");
							setExpendedPosition();
							expandValue = true;
							setTouchable(Touchable.disabled);
							// collapse again after a short delay
							addAction(Actions.delay(4, new Action() {
								@Override
								public boolean act(float delta) {
									setCollapsedView();
									setTouchable(Touchable.enabled);
									expandValue = false;
									return true;
								}
							}));
						}
					}
				});
		}
	}

	/**
	 * Moves are relative to the current x, so a collapse only undoes an earlier expand; calling it
	 * twice in a row shifts the frame 240 px left.
	 */
	public void setCollapsedView() {
		for (int i = 1; i < 4; i++)
			if (friends[i] != null) {
				friends[i].addAction(Actions.moveTo(friends[i].getX() - 120, 0, 0.3f));
			}
	}

	public void setExpendedPosition() {

		for (int i = 1; i < 4; i++)
			if (friends[i] != null) {
				friends[i].addAction(Actions.moveTo(friends[i].getX() + 120, 0, 0.3f));

			}

	}

	private void setImage(EmptyAbstractActorLight thumb, String fbId, int index) {
		// Placeholder ids from the leaderboard map to bundled images, with Dummy_7 and Dummy_8
		// sharing one; fbId must be non-null because equals is called on it.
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
		else {
			ProfilePicLoader.setProfilePicOnIcon(game, fbId, thumb);
		}
	}

	/**
	 * Stored only; this class never reads it.
	 */
	public void setChallengeNumberIndex(int challengeNumberIndex) {
		this.challengeNumber = challengeNumberIndex;
	}

	public int getChallengeNumberIndex() {
		return challengeNumber;
	}
}
