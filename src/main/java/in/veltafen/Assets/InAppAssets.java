/*
 * Loads the in-app purchase screen's images, such as buttons, coin packs and boards. Each comes
 * from its own PNG into a separate Texture, which is wrapped in a full-size TextureRegion and
 * stored in a public static field. Only loadImages does work; the other interface methods are
 * empty.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class InAppAssets implements AssetsInterface{

	public static TextureRegion buyButtonTexture;
	public static TextureRegion closeButtonTexture;
	public static TextureRegion coinsTexture;	
	public static TextureRegion getCoinsTexture;
	public static TextureRegion hundredCoinsTexture;
	public static TextureRegion twoFiftyCoinsTexture;
	public static TextureRegion thousandCoinsTexture;
	public static TextureRegion dollarButtonTexture;
	public static TextureRegion coinBoardTexture;
	public static TextureRegion partitionBoardTexture;
	public static TextureRegion subBoardTexture;
	public static TextureRegion powerupBoxTexture;
	public static TextureRegion livesTexture;
	public static TextureRegion jellyBombTexture;
	
	
	@Override
	public void loadImages() {
		// new Texture(String) reads the path as an internal file and uploads it to the GPU at
		// once, so this must run on the thread that owns the graphics context.
		buyButtonTexture = new TextureRegion(new Texture("inapp/buy.png"));
		closeButtonTexture = new TextureRegion(new Texture("inapp/close.png"));
		coinsTexture = new TextureRegion(new Texture("inapp/coin.png"));
		getCoinsTexture = new TextureRegion(new Texture("inapp/getCoins.png"));
		hundredCoinsTexture = new TextureRegion(new Texture("inapp/100.png"));
		twoFiftyCoinsTexture = new TextureRegion(new Texture("inapp/250.png"));
		thousandCoinsTexture = new TextureRegion(new Texture("inapp/1000.png"));
		dollarButtonTexture = new TextureRegion(new Texture("inapp/dollarButton.png"));
		coinBoardTexture = new TextureRegion(new Texture("inapp/coin_board.png"));
		// Only the coin board gets linear filtering for smoother scaling; the other textures keep
		// the filter Texture sets by default.
		coinBoardTexture.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		partitionBoardTexture = new TextureRegion(new Texture("inapp/partition_board.png"));
		subBoardTexture = new TextureRegion(new Texture("inapp/sub_board.png"));
		powerupBoxTexture = new TextureRegion(new Texture("inapp/powerup_box.png"));
		
	}
	
	@Override
	public void loadAnimations() {}

	@Override
	public void loadFont() {}

	@Override
	public void loadSound() {}

	@Override
	public void dispose() {}

}
