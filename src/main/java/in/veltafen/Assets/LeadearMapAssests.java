/*
 * Loads the level map and leaderboard graphics, each from its own file into a separate Texture
 * with linear filtering. It also loads the map's raw text, a numbered list of map images and the
 * leaderboard font. loadImages fills the single images and reads the map text, then calls
 * loadMapImages. loadMapImages reads a properties file giving the count and file names of extra
 * images and builds ImagesArray from it. loadFont builds the label style separately, and all
 * results sit in public static fields.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.moribitotech.mtx.settings.AppSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LeadearMapAssests implements AssetsInterface
{
	/**
	 * Ten fixed avatar images, loaded from usericon/1.jpg through usericon/10.jpg.
	 */
	public static  TextureRegion userImage1,userImage2,userImage3,userImage4,userImage5;
	public static  TextureRegion userImage6,userImage7,userImage8,userImage9,userImage10;
	public static  TextureRegion photoFrame;
	public static  TextureRegion photoFrameFriends;
	public static  TextureRegion LeaderBoardimage;
	public static  TextureRegion star;
	public static  TextureRegion diabledstar;
	public static  LabelStyle leaderBoardFont;
	public static  TextureRegion Mag_bg_region;
	public static  TextureRegion dottedLine;
	public static  TextureRegion emptyblock;
	public static  TextureRegion defaultImage;
	/**
	 * Index 0 is the star region and indexes 1 to Images_Count hold the images named in
	 * Image_config.txt, so the length is Images_Count + 1.
	 */
	public static  TextureRegion[] ImagesArray;
	public static  TextureRegion playedLevel;
	public static  TextureRegion lockedLevel;
	/**
	 * Full text of newmap/map.txt, read whole into a string and kept unparsed here.
	 */
	public static String mapString;
	
	@Override
	public void loadImages()
	{
		Mag_bg_region = new TextureRegion(new Texture("newmap/map_bg_middle.png"));
		// Linear filtering smooths a texture when it is drawn scaled; every texture loaded here
		// gets it.
		Mag_bg_region.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		dottedLine =  new TextureRegion(new Texture("newmap/grid_border.png"));
		dottedLine.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		emptyblock =  new TextureRegion(new Texture("newmap/grid_block.png"));
		emptyblock.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		playedLevel = new  TextureRegion(new Texture("newmap/Level_Unlocked.png"));
		playedLevel.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		lockedLevel = new TextureRegion(new Texture("newmap/Level_Locked.png"));
		lockedLevel.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage1 =  new TextureRegion(new Texture("usericon/1.jpg"));
		userImage1.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage2 =  new TextureRegion(new Texture("usericon/2.jpg"));
		userImage2.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage3 =  new TextureRegion(new Texture("usericon/3.jpg"));
		userImage3.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage4 =  new TextureRegion(new Texture("usericon/4.jpg"));
		userImage4.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage5 =  new TextureRegion(new Texture("usericon/5.jpg"));
		userImage5.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage6 =  new TextureRegion(new Texture("usericon/6.jpg"));
		userImage6.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage7 =  new TextureRegion(new Texture("usericon/7.jpg"));
		userImage7.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage8 =  new TextureRegion(new Texture("usericon/8.jpg"));
		userImage8.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage9 =  new TextureRegion(new Texture("usericon/9.jpg"));
		userImage9.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		userImage10 =  new TextureRegion(new Texture("usericon/10.jpg"));
		userImage10.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		LeaderBoardimage = new TextureRegion(new Texture("newmap/leaderboard.png"));
		LeaderBoardimage.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		star = new TextureRegion(new Texture("newmap/star.png"));
		star.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		diabledstar = new TextureRegion(new Texture("newmap/star_blank.png"));
		diabledstar.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		photoFrame = new TextureRegion(new Texture("newmap/photo_frame.png"));
		photoFrame.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		photoFrameFriends = new TextureRegion(new Texture("newmap/photo_frame_friends.png"));
		photoFrameFriends.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		defaultImage = new TextureRegion(new Texture("newmap/userIcon.png"));
		defaultImage.getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		// Read synchronously from internal storage; if the file is missing, readString throws and
		// loadImages stops before loadMapImages runs.
		mapString = Gdx.files.internal("newmap/map.txt").readString();
		// Must run after star is assigned above, because loadMapImages copies star into slot 0 of
		// ImagesArray.
		loadMapImages();
	}
	
	private void loadMapImages()
	{
			Properties props = new Properties();
			try {
				// If opening or reading the config throws IOException, the stack trace is printed
				// and props stays empty.
				InputStream input = Gdx.files.internal("newmap/Image_config.txt").read();
				props.load(input);
				input.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			// With empty props, getProperty returns null and Integer.parseInt throws
			// NumberFormatException, so a failed config load still ends here.
			int numberImages = Integer.parseInt(props.getProperty("Images_Count"));
			// slot 0 holds the star, the rest are listed in Image_config.txt
			ImagesArray = new TextureRegion[numberImages+1];
			ImagesArray[0] = star;
			for (int i = 1; i <=numberImages; i++) 
			{
				// Example: with Images_Count=2, keys Image_1 and Image_2 give file names that are
				// loaded as newmap/<name> into indexes 1 and 2, while index 0 keeps the star. A
				// missing Image_i key produces the path newmap/null.
				ImagesArray[i] = new TextureRegion(new Texture("newmap/"+props.getProperty("Image_"+i)));
				ImagesArray[i].getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
			}
			
	}
	@Override
	public void loadAnimations() 
	{

	}

	@Override
	public void loadFont() 
	{
		leaderBoardFont = new LabelStyle();
		leaderBoardFont.font = new BitmapFont(Gdx.files.internal("newmap/gameGridFont.fnt"), false);
		// The font's page texture also gets linear filtering, so its glyphs stay smooth when the
		// scale below is applied.
		leaderBoardFont.font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		leaderBoardFont.font.getData().setScale(AppSettings.getWorldSizeRatio());
		
		
	}

	@Override
	public void loadSound() 
	{
		
	}
	@Override
	public void dispose() {
		
	}
}
