/*
 * Loads the splash screen's background, progress bar and logo regions from one lazily built atlas
 * into public static fields. dispose frees the atlas and clears the field so a later load rebuilds
 * it.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SplashAssets implements AssetsInterface
{
	private static final String FILE_SPLASH_IMAGE_ATLAS = "splash/splash.txt";
	public static TextureAtlas splashAtlas;
	public static TextureRegion splashBackGroundTexture;
	public static TextureRegion stationaryTexture;
	public static TextureRegion logoTexture;
	public static TextureRegion loadingTexture;
	
	/**
	 * Public and static, so the splash regions can be fetched without a SplashAssets instance.
	 */
	public static TextureAtlas getSplashAtlas()
	{
		if( splashAtlas == null )
		{
			splashAtlas = new TextureAtlas(Gdx.files.internal(FILE_SPLASH_IMAGE_ATLAS));
		}
		return splashAtlas;
	}
	@Override
	public void loadImages() 
	{
		stationaryTexture = getSplashAtlas().findRegion("progressive_bg");
		loadingTexture = getSplashAtlas().findRegion("progressive_bar");
		logoTexture = getSplashAtlas().findRegion("spice_name");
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
		if(splashAtlas != null)
		{
			splashAtlas.dispose();
		}
		splashAtlas = null;
	}
}
