package heb.apps.server.hakdashot;

/**
 * A dedication that can be bought: its name, its store sku and its price as shown.
 */
public class HakdashaPlan {
	private String name;
	private String sku;
	private String price;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
