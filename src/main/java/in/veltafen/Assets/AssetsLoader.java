package in.veltafen.Assets;

import in.veltafen.game.SpiceGame;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for loading all the Assets in the game
 * 
 * @exclude
 */
public class AssetsLoader {
	/**
	 * This variable contains the reference of SpiceGame class
	 */
	private static SpiceGame game;
	/**
	 * This list contains the reference to all the Assets which needs to
	 * be loaded in the current game
	 */
	private static List<AssetsInterface> assetsToLoadList = new ArrayList<AssetsInterface>();
	/**
	 * This field contains the reference to the SplashAssets class
	 */
	private SplashAssets splashobj;
	/**
	 * This variable is a flag which depict that whether all the Assets has been loaded
	 * or not
	 */
	public static boolean isAssetLoadComplete = false;

	/**
	 * Constructor of this Class
	 * 
	 * @param game
	 *            Refernece to the SpiceGame class
	 */
	public AssetsLoader(SpiceGame game) {
		// The field is static, so loadAllAssets reads the game from the most recently constructed
		// loader.
		AssetsLoader.game = game;
	}

	/**
	 * This function add the Assets which need to be loaded at the time of
	 * loading
	 * 
	 * @param assets
	 *            reference of the class which needs to be added
	 */
	public static void addToAssetsToLoadList(AssetsInterface assets) {
		assetsToLoadList.add(assets);
	}

	/**
	 * This function loads the Assets of the splash screen
	 */
	public void loadSplashAssets() {
		splashobj = new SplashAssets();
		splashobj.loadImages();
		splashobj.loadFont();
		splashobj.loadAnimations();
		splashobj.loadSound();

	}

	public void loadAllAssets() {
		// Every call appends again and only dispose clears the list, so entries added earlier load
		// first.
		assetsToLoadList.add(CommonAssets.getInstance());

          // At most one level map asset set is added; any other screen type adds none.
          if(game.getLevelScreenType().ordinal()==SpiceGame.LevelScreenType.MAP.ordinal())
          {
        	  assetsToLoadList.add(new LeadearMapAssests());  
          }
          else if(game.getLevelScreenType().ordinal()==SpiceGame.LevelScreenType.GRID.ordinal())
          {
        	  assetsToLoadList.add(new GridMapAssets());  
          }
          else if(game.getLevelScreenType().ordinal()==SpiceGame.LevelScreenType.StairMap.ordinal())
          {
        	  assetsToLoadList.add(new TiledLevelAssets());  
          }
            
		if (game.isSocialEnabled()) {
			assetsToLoadList.add(new SocialAssets());
		}
		if (game.isInAppEnabled()) {
			assetsToLoadList.add(new InAppAssets());
		}
		if (game.isCouponSystemActive()) {
			assetsToLoadList.add(new CouponAssets());
		}

		// Each entry loads animations, font, sound and then images, which differs from the splash
		// order.
		for (AssetsInterface assets : assetsToLoadList) {

			assets.loadAnimations();
			assets.loadFont();
			assets.loadSound();
			assets.loadImages();

		}
		// Reached only when every entry has loaded without throwing.
		isAssetLoadComplete = true;
	}

	/**
	 * This function dispose all the Assets which is loaded
	 */
	public void dispose() {
		// This is null when loadSplashAssets was never called.
		if (splashobj != null) {
			splashobj.dispose();
		}
		for (AssetsInterface assets : assetsToLoadList) {
			assets.dispose();
		}
		// Clearing lets a later loadAllAssets start from an empty list.
		assetsToLoadList.clear();
		isAssetLoadComplete = false;

	}

}
