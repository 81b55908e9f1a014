/*
 * Loads the social and leaderboard interface graphics from one lazily built atlas into public
 * static regions. These include the connect and logout buttons, picture frame, life icon, check
 * boxes, and message and accept buttons. getSocialAtlas is public and static, so other code can
 * take regions from the same atlas without an instance. dispose frees the atlas and nulls the
 * field so the next load rebuilds it.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SocialAssets implements AssetsInterface
{
private static final String FILE_SOCIAL_ATLAS="common/social.atlas";
public static TextureRegion connectFBButtonTexture;
public static TextureRegion logoutFBButtonTexture;
public static TextureRegion picFrameTexture;
public static TextureRegion lifeIconTexture;
public static TextureRegion scoreBaseTexture;
public static TextureRegion secondaryPopUpBoard;
public static TextureRegion askButtonTexture;
public static TextureRegion lifeMapTexture;
public static TextureRegion messageButtonTexture;
public static TextureRegion checkedBoxTexture;
public static TextureRegion uncheckedBoxTexture;
public static TextureRegion noLifePopUpTexture;
public static TextureRegion patchTexure;
public static TextureRegion acceptButtonTexture;
public static TextureRegion acceptBoardTexture;
public static TextureRegion leaderBoardIconBg;

public static TextureAtlas socialAtlas;

/**
 * Builds the atlas on first use and returns the cached one after that; a call after dispose builds
 * a fresh atlas from the file.
 */
public static TextureAtlas getSocialAtlas()
{
	if(socialAtlas == null)
	{
		socialAtlas = new TextureAtlas(Gdx.files.internal(FILE_SOCIAL_ATLAS));
	}
	return socialAtlas;
}
	@Override
	public void loadImages() 
	{
		// Each findRegion looks the name up in the atlas and returns null when the name is absent.
		connectFBButtonTexture = getSocialAtlas().findRegion("connect_fb");
		picFrameTexture = getSocialAtlas().findRegion("frame_fb_image");
		lifeIconTexture = getSocialAtlas().findRegion("life_icon");
		logoutFBButtonTexture = getSocialAtlas().findRegion("logout_fb");
		scoreBaseTexture = getSocialAtlas().findRegion("score_base");
		secondaryPopUpBoard = getSocialAtlas().findRegion("secondary_popup");
		askButtonTexture = getSocialAtlas().findRegion("ask");
		checkedBoxTexture = getSocialAtlas().findRegion("checked_box");
		uncheckedBoxTexture = getSocialAtlas().findRegion("unchecked_box");
		messageButtonTexture = getSocialAtlas().findRegion("message");
		patchTexure = getSocialAtlas().findRegion("patch");
		acceptButtonTexture = getSocialAtlas().findRegion("accept");
		leaderBoardIconBg=getSocialAtlas().findRegion("profile_bg");
	}
	@Override
	public void loadAnimations() 
	{
		
	}
	@Override
	public void loadFont() 
	{
		
	}
	@Override
	public void loadSound() 
	{
		
	}
	public void dispose()
	{
		if(socialAtlas != null)
		{
			socialAtlas.dispose();
		}
		socialAtlas = null;
	}

}
