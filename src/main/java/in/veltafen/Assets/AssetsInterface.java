package in.veltafen.Assets;

/**
 * This interface is used by other Asset classes
 * @exclude
 */
public interface AssetsInterface {
	public void loadFont();

	/**
	 * AssetsLoader calls these in order: animations, font, sound, images.
	 */
	public void loadImages();

	public void loadAnimations();

	public void dispose();

	public void loadSound();
}
