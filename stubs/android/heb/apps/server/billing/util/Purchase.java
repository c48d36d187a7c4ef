/*
 * Stand-in for a store purchase (see IabHelper): an item and the store's order id.
 */
package heb.apps.server.billing.util;

public class Purchase {
	private String sku;
	private String orderId;

	public Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}
}
