/*
 * Holds a product's id and price text from the constructor; description and type are only set
 * after construction.
 */
package in.veltafen.biller;

/**
 * A product as the store lists it: id, price text, description and type.
 */
public class SKU {

	private String id, price, description, type;

	public SKU(String id, String price) {
		this.id = id;
		this.price = price;
	}

	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setType(String type) {
		this.type = type;
	}
}
