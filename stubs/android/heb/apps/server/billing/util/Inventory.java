/*
 * Stand-in for the store's inventory (see IabHelper): it holds no purchase.
 */
package heb.apps.server.billing.util;

public class Inventory {

	public Purchase getPurchase(String sku) {
		return null;
	}
}
