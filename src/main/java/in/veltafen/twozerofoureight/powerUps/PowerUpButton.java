/*
 * A power-up button whose texture reflects three inputs: its power-up type, whether it is
 * highlighted and how many of the item remain. Every setter for these inputs calls setRegion,
 * which picks the matching region from GameScreenAssets and applies it. Because setRegion switches
 * on powerUpType, setPowerUpType must be called before setItemCount or setHighLighted; otherwise
 * the switch on a null enum throws a NullPointerException. The item name is fixed at construction.
 */
package in.veltafen.twozerofoureight.powerUps;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.model.Constants;

import java.util.Random;

public class PowerUpButton extends SmartModel {
	Constants.PowerUpType powerUpType;
	private boolean isHighLighted;
	private int itemCount;
	private String itemName;

	public PowerUpButton(float posX, float posY, float width, float height,
			Random rnd, String appItemName) {
		super(posX, posY, width, height, rnd);
		itemName = appItemName;
	}

	public Constants.PowerUpType getPowerUpType() {
		return powerUpType;
	}

	public void setPowerUpType(Constants.PowerUpType powerUpType) {
		this.powerUpType = powerUpType;
		setRegion();
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
	}

	/**
	 * Picks a texture by priority: highlighted wins over count, then a count above zero shows the
	 * enabled texture and anything else shows the disabled one. For example, highlighted with a
	 * count of 0 still shows the highlighted texture, and an unhighlighted count of 0 shows the
	 * disabled one.
	 */
	private void setRegion() {
		TextureRegion reg;
		switch (powerUpType) {
		case Increase_Bomb_Timer:
			if (isHighLighted) {
				reg = GameScreenAssets.powerUp_highLighted_increaseBombTimer;
			} else if (itemCount > 0) {
				reg = GameScreenAssets.powerUp_Enable_increaseBombTimer;
			} else {
				reg = GameScreenAssets.powerUp_Disable_increaseBombTimer;
			}
			break;

		case Cage_Break:
			if (isHighLighted) {
				reg = GameScreenAssets.powerUp_highLighted_CageBreak;
			} else if (itemCount > 0) {
				reg = GameScreenAssets.powerUp_Enable_cageBreak;
			} else {
				reg = GameScreenAssets.powerUp_Disable_CageBreak;
			}
			break;

		case Remove_Block:
			if (isHighLighted) {
				reg = GameScreenAssets.powerUp_highLighted_singleBlockRemove;
			} else if (itemCount > 0) {
				reg = GameScreenAssets.powerUp_Enable_singleBlockRemove;
			} else {
				reg = GameScreenAssets.powerUp_Disable_singleBlockRemove;
			}
			break;
		case UNDO:
			if (isHighLighted) {
				reg = GameScreenAssets.powerUp_highLighted_Undo;
			} else if (itemCount > 0) {
				reg = GameScreenAssets.powerUp_Enable_Undo;
			} else {
				reg = GameScreenAssets.powerUp_Disable_Undo;
			}
			break;

		// Any other type falls back to the bomb-timer textures.
		default:
			if (isHighLighted) {
				reg = GameScreenAssets.powerUp_highLighted_increaseBombTimer;
			} else if (itemCount > 0) {
				reg = GameScreenAssets.powerUp_Enable_increaseBombTimer;
			} else {
				reg = GameScreenAssets.powerUp_Disable_increaseBombTimer;
			}
			break;
		}

		this.setTextureRegion(reg, true);
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
		setRegion();
	}

	public String getItemName() {
		return itemName;
	}

	public void setHighLighted(boolean isHighLighted) {
		this.isHighLighted = isHighLighted;
		setRegion();
	}

}
