/*
 * Loads two regions for the category screen, a bar and a back button, from a lazily built atlas
 * held in a public static field. dispose frees the atlas and nulls the field so the next load
 * rebuilds it.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TiledLevelAssets implements AssetsInterface
{
	public static TiledLevelAssets instance=null;
	public static TextureAtlas wizardCategoryAtlas;
	public static TextureRegion wizardCatgory_ui_bar;
	public static TextureRegion wizardBackButton;
	public TiledLevelAssets()
	{
		
	}
	
	@Override
	public void loadImages() 
	{
		wizardCatgory_ui_bar = getWizardCategoryScreenAtlas().findRegion("ui_bar");
		wizardBackButton = getWizardCategoryScreenAtlas().findRegion("back_button");
	}
	
	/**
	 * Creates the atlas on the first call only; later calls, including those from loadImages,
	 * reuse it.
	 */
	public static TextureAtlas getWizardCategoryScreenAtlas() 
	{
		if( wizardCategoryAtlas == null ) 
		{
			wizardCategoryAtlas = new TextureAtlas(Gdx.files.internal("mapLevels/wizardCategoryAtlas.txt"));
		}
		return wizardCategoryAtlas;
	}

	
	
	@Override
	public void loadAnimations() 
	{
		
	}

	@Override
	public void loadFont() {
		
	}

	
	
	@Override
	public void loadSound() 
	{
		
	}
	
	
	public void dispose()
	{
		if(wizardCategoryAtlas != null)
		{
			wizardCategoryAtlas.dispose();
		}
		wizardCategoryAtlas = null;
	}
}
