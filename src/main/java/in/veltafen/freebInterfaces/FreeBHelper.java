/*
 * Base for the free-offer feature: a subclass supplies the store redirector, the installed-package
 * fetcher and the offer list, and loadNetworkList turns the server's FreeBData list into that
 * offer list. setFileLoaded drives that conversion and, on success, notifies the registered
 * FreeUpdateFinishListener on the libGDX render thread. Icons arrive later: getIconTextureRegion
 * parks an Image until putIconTextureRegion fills it. The coin-updated flag is static, so every
 * instance shares it.
 */
package in.veltafen.freebInterfaces;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import in.veltafen.dailyCoins.FreeBData;
import in.veltafen.game.SpiceGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FreeBHelper {

	protected static SpiceGame game;
	protected PlayStoreHelper playStoreHelper;
	protected InstalledPackageFetcher installedPackage;
	/**This List Contain All the Package Which You you want to Show In Play Store*/
	protected List<PackageInformation> packageToShow; 

	/**
	 * Images asked for before their icon arrived, keyed by package name; one image per package, so
	 * a later request replaces an earlier one.
	 */
	private HashMap<String, Image> iconWaitingActor;
	private HashMap<String, TextureRegion> iconRegions = new HashMap<String, TextureRegion>();
	
	public PlayStoreHelper getPlayStoreHelper() {
		return playStoreHelper;
	}

	public InstalledPackageFetcher getInstalledPackage() {
		return installedPackage;
	}

	public List<PackageInformation> getPackageToShow() {
		return packageToShow;
	}

	/*
	 *  isCoinUpdated == true
	 *  
	 * This method will call when coins are added to account successfully
	 * 
	 */
	private static boolean isCoinUpdated;
	/**
	 * Static so it can be raised without an instance; the flag stays true until
	 * setCoinUpdated(false).
	 */
	public static void coinsAdded(String packageName) {
		isCoinUpdated = true;
	}

	public boolean isCoinUpdated() {
		return isCoinUpdated;
	}

	public void setCoinUpdated(boolean isCoinUpdated) {
		FreeBHelper.isCoinUpdated = isCoinUpdated;
	}


	protected abstract void setPlayStoreHelper(PlayStoreHelper playStoreHelper);
	protected abstract void setInstalledPackage(InstalledPackageFetcher installedPackage);

	/**
	 * Override methode: sets the packages to show
	 */
	protected abstract void setPackageToShow(List<PackageInformation> packageToShow);

	private boolean isFileloaded;
	/**
	 * The flag is set only when isFileloaded is true and loadNetworkList accepts the list; with
	 * false, loadNetworkList is not even called and the flag keeps its old value.
	 */
	public void setFileLoaded(boolean isFileloaded, ArrayList<FreeBData> serverPackage) {
		
		if(isFileloaded && loadNetworkList(serverPackage)) {
			this.isFileloaded = isFileloaded;
			if(freeUpdateFinishListener != null) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						freeUpdateFinishListener.onUpdateFinish();
					}
				});
			}
		}
	}

	/**
	 * Override methode: serverPackage is ArrayList of FreeBData,
	 * implement custom logic
	 * to create and set package to show
	 */
	protected abstract boolean loadNetworkList(ArrayList<FreeBData> serverPackage) ;

	public boolean isFileloaded() {
		return isFileloaded;
	}
	/**
	 * Returns null on a miss and parks a non-null image for putIconTextureRegion; on a hit the
	 * image gets the icon at once.
	 */
	public TextureRegion getIconTextureRegion(String packageName, Image image)
	{
		TextureRegion textureRegion = iconRegions.get(packageName);
		if(textureRegion == null){
			if(iconWaitingActor == null)
				iconWaitingActor = new HashMap<String, Image>();
			if(image != null)
				iconWaitingActor.put(packageName, image);
		}
		else {
			if(image != null)
				image.setDrawable(new TextureRegionDrawable((textureRegion)));
		}
		return iconRegions.get(packageName);
	}

	/**
	 * Null regions are ignored; otherwise the texture gets linear filtering, the region is cached
	 * and any parked image is removed and given the icon.
	 */
	protected void putIconTextureRegion(String packageName, TextureRegion textureRegion) {
		if(textureRegion == null)
			return;
		textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		iconRegions.put(packageName, textureRegion);
		if(iconWaitingActor != null && iconWaitingActor.get(packageName) != null) {
			iconWaitingActor.remove(packageName).setDrawable(new TextureRegionDrawable((textureRegion)));
		}
		
	}

	private FreeUpdateFinishListener freeUpdateFinishListener;
	private boolean updateDone;
	/**
	 * Marks the whole update done and notifies with a null package; the overload below leaves this
	 * flag alone.
	 */
	protected void updateDone() {
		this.updateDone = true;
		updateDone(null);
	}
	/**
	 * Call when update process done
	 */
	protected void updateDone(final PackageInformation packageinfo) {
		// With no listener registered the notification is dropped, not queued.
		if(freeUpdateFinishListener != null) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					freeUpdateFinishListener.onUpdateFinish(packageinfo);
				}
			});
		}
	}
	public boolean isUpdateDone() {
		return updateDone;
	}
	public void setUpdateFinishListener(FreeUpdateFinishListener freeUpdateFinishListener) {
		this.freeUpdateFinishListener = freeUpdateFinishListener;
	}
}
