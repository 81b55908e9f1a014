/*
 * Loads the level-selection graphics (level board, locked and unlocked boxes, page dots and title
 * text) from one lazily created atlas into public static regions. loadImages delegates to
 * loadLevelsAssets, and dispose frees the atlas and nulls it so the next load rebuilds it.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GridMapAssets implements AssetsInterface
{
	private static final String FILE_LEVEL_ATLAS =	"common/levels.atlas";
	public static TextureAtlas levelsAtlas;
	
	public static TextureRegion img_level_dot_next;
	public static TextureRegion img_level_dot_selected;
	

	public static TextureRegion img_new_level_bg;
	public static TextureRegion img_new_level_locked_image;
	public static TextureRegion img_new_level_unlocked_image;
	public static TextureRegion img_obj_text_Levels;

	

	/**
	 * Creates the atlas only when the field is null, so repeated loads share one atlas.
	 */
	private TextureAtlas getLevelsAtlas() 
	{
		if( levelsAtlas == null ) 
		{
			levelsAtlas = new TextureAtlas(Gdx.files.internal( FILE_LEVEL_ATLAS ) );
		}
		return levelsAtlas;
	}
	public void loadLevelsAssets() {
		img_new_level_bg										=	getLevelsAtlas().findRegion("level_board");
		img_new_level_locked_image								=	getLevelsAtlas().findRegion("locked_level");
		img_new_level_unlocked_image							=	getLevelsAtlas().findRegion("unlock_box");
		img_level_dot_next										=	getLevelsAtlas().findRegion("level_dot");
		img_level_dot_selected									=	getLevelsAtlas().findRegion("level_selected_dot");
		img_obj_text_Levels										=	getLevelsAtlas().findRegion("level_text");
	
		
	}
	@Override
	public void loadImages() 
	{
		loadLevelsAssets();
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
	/**
	 * Setting the field to null makes getLevelsAtlas's null check rebuild the atlas on the next
	 * load.
	 */
	public void dispose()
	{
		if(levelsAtlas != null)
		{
			levelsAtlas.dispose();
		}
		levelsAtlas = null;
	}

}
