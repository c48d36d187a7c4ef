/*
 * Robolectric shadows for the billing helper and the inventory, used only by tests that name them
 * in Config: a purchase flow succeeds at once with order GPA.1234, consuming succeeds, and any sku
 * reads as bought.
 */
package heb.apps.server;

import android.app.Activity;

import heb.apps.server.billing.util.IabHelper;
import heb.apps.server.billing.util.IabResult;
import heb.apps.server.billing.util.Inventory;
import heb.apps.server.billing.util.Purchase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test code alone: turns the store stand-in into a paying one, so that a purchase goes through
 * with the order id GPA.1234.
 */
public class PaidStore {

	/**
	 * Calls the listener synchronously, so the purchase result arrives before launchPurchaseFlow
	 * returns.
	 */
	@Implements(IabHelper.class)
	public static class PaidIabHelper {
		@Implementation
		public void launchPurchaseFlow(Activity act, String sku, int requestCode, IabHelper.OnIabPurchaseFinishedListener listener) {
			listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(sku, "GPA.1234"));
		}

		@Implementation
		public void consumeAsync(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
			listener.onConsumeFinished(purchase, new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "consumed"));
		}
	}

	/**
	 * Every sku looks bought, with the same order id.
	 */
	@Implements(Inventory.class)
	public static class PaidInventory {
		@Implementation
		public Purchase getPurchase(String sku) {
			return new Purchase(sku, "GPA.1234");
		}
	}
}
