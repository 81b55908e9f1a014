/*
 * The actor takes its size from the region's pixel size at construction, so a later region of
 * another size does not resize it.
 */
package in.veltafen.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

/**
 * A button image at posX, posY, sized from its region in target-layout units, turning about its
 * centre.
 */
public class SpiceButton extends EmptyAbstractActorLight {

	public SpiceButton(TextureRegion region, float posX, float posY) {
		super(region.getRegionWidth(), region.getRegionHeight(), true);
		setTextureRegion(region, true);
		setPosition(posX, posY);
		// The origin must follow the size set above, or rotation and scaling would pivot on the
		// lower left corner.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}
}
