/*
 * Bundles a game's level count, screen assets and screen factory; SpiceGame asks its subclass for
 * one at construction.
 */
package in.veltafen.game;

import in.veltafen.Assets.AssetsInterface;
import in.veltafen.cloudsync.CloudSynchronizer;

public class GameData {
	AssetsInterface GameScreenAssets;
	AbstractGameScreenFactory gameScreenFactory; 
	int MaxLevels ;
	
	public GameData(int maxLevels, AssetsInterface gameScreenAssets, AbstractGameScreenFactory gameScreenFactory) 
	{
		this.GameScreenAssets=gameScreenAssets;
		this.gameScreenFactory=gameScreenFactory;
		MaxLevels=maxLevels;
		// Also pushes the level count into the shared CloudSynchronizer singleton.
		CloudSynchronizer.getInstance().maxLevels = maxLevels;
	}
	
	public int getMAxLevels()
	{
		return MaxLevels;
	}
	
	public AssetsInterface getGameAssets()
	{
		return GameScreenAssets;
	}
	
	public AbstractGameScreenFactory getGameFactory()
	{
		return gameScreenFactory;
	}
}
