/*
 * Value object for one item bought with coins; the constructor sets all fields, they are only read
 * afterwards, and id has no getter.
 */
package in.veltafen.inapp;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An item bought with coins (inapp/appitems.txt): its cost and how many one purchase gives.
 */
public class AppItem {

	private String id, name, description;
	private TextureRegion imageTexture;
	/**
	 * Neither value is checked, so zero or negative values pass through as given.
	 */
	private int cost, buyCount;

	public AppItem(String id, String name, TextureRegion imageTexture, String description, int cost, int buyCount) {
		this.id = id;
		this.name = name;
		this.imageTexture = imageTexture;
		this.description = description;
		this.cost = cost;
		this.buyCount = buyCount;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public TextureRegion getImageTexture() {
		return imageTexture;
	}

	public int getCost() {
		return cost;
	}

	public int getBuyCount() {
		return buyCount;
	}
}
