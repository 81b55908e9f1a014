/*
 * Fills a group by repeating a background texture region across it. The constructors size the
 * group, either to the stage or to given dimensions, and count how many tiles span each axis. draw
 * then lays the tiles row by row, starting from the group's position. Each count carries five
 * extra tiles, and each loop runs one more pass, so the grid reaches past the group's edges.
 */
package in.veltafen.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;

import in.veltafen.Assets.LeadearMapAssests;

public class BackgroundDrawer extends Group implements Disposable {

	private TextureRegion bg_region;
	private ShapeRenderer renderer;
	int hRegions, yRegions;

	public BackgroundDrawer(Stage stage) {
		// Uses the map background region and the stage's full width and height.
		intitialize(LeadearMapAssests.Mag_bg_region, stage.getWidth(),
				stage.getHeight());
	}

	public BackgroundDrawer(TextureRegion region, float widthGrp,
			float heightGrp) {
		intitialize(region, widthGrp, heightGrp);
	}

	public BackgroundDrawer(TextureRegion region, Stage stage) {
		intitialize(region, stage.getWidth(), stage.getHeight());
	}

	void intitialize(TextureRegion region, float widthGrp, float heightGrp) {

		bg_region = region;
		setSize(widthGrp, heightGrp);
		// Example: a width of 480 with a 100-pixel region gives 4 + 5 = 9 columns, and the draw
		// loop then places 10 tiles in each row.
		hRegions = (int) (widthGrp / bg_region.getRegionWidth()) + 5;
		yRegions = (int) (heightGrp / bg_region.getRegionHeight()) + 5;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		float posX = 0f, posY = 0f;

		// Tile the region over the group, overlapping each tile by 2 pixels
		for (int i = 0; i < yRegions + 1; i++) {
			posX = 0;
			for (int j = 0; j < hRegions + 1; j++) {

				batch.draw(bg_region, getX() + posX, getY() + (posY),
						posX + getOriginX(), posY + getOriginY(),
						bg_region.getRegionWidth(), bg_region.getRegionHeight(),
						getScaleX(), getScaleY(), getRotation());

				posX += bg_region.getRegionWidth() - 2;

			}

			posY += bg_region.getRegionHeight() - 2;
		}

	}

	@Override
	public void dispose() {

		if (renderer != null) {
			renderer.dispose();
		}
	}
}
