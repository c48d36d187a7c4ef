/*
 * Runs a single-item in-app purchase and then consumes it, so the same SKU can be bought again.
 * launchPurchaseFlow stores the SKU and listener and starts the flow. The host activity must pass
 * its results to handleActivityResult. A successful purchase of the stored SKU triggers an
 * inventory query, then a consume of that SKU's purchase, and only a successful consume reports
 * onPurchaseSuccess; each failed step reports onError.
 */
package heb.apps.server.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import heb.apps.server.billing.util.IabHelper;
import heb.apps.server.billing.util.IabResult;
import heb.apps.server.billing.util.Inventory;
import heb.apps.server.billing.util.Purchase;

public class BillingManager
{
	private IabHelper iabHelper;
	/**
	 * SKU of the current purchase flow, used by the purchase and inventory callbacks, so one flow
	 * should finish before another starts.
	 */
	private String itemSku;
	
	// Callback for when a purchase is finished
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if(result.isFailure())
			{
				billingListener.onError("Purchase failure");
			}
			else
			{
				// A purchase for another SKU is ignored, so billingListener is never called for
				// it.
				if(purchase.getSku().equals(itemSku))
					consumeItem();
			}
		}
	};
	
	/*
	 * Listener to receive the list of inventory items belonging to the user
	 */
	private IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if(result.isFailure())
			{
				billingListener.onError("received inventory failure");
			}
			else
			{
				// Consume the purchased item
				iabHelper.consumeAsync(inventory.getPurchase(itemSku), mConsumeFinishedListener);
			}
		}
	};
	
	/*
	 * Callback for when consuming the purchase is finished
	 */
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
	{
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			if(result.isSuccess())
			{
				billingListener.onPurchaseSuccess(purchase);
			}
			else
			{
				billingListener.onError("consume not success");
			}
		}
	};
	
	/**
	 * Set on each launchPurchaseFlow call; every callback above reports through it.
	 */
	private BillingListener billingListener;
	
	public interface BillingListener
	{
		public void onPurchaseSuccess(Purchase purchase);
		public void onError(String str);
	}
	
	public BillingManager(Context context, String base64EncodedPublicKey)
	{
		iabHelper = new IabHelper(context, base64EncodedPublicKey);
		
	}
	
	/**
	 * Starts the helper; the setup result is ignored.
	 */
	public void setup()
	{
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			@Override
			public void onIabSetupFinished(IabResult iabResult)
			{
			}
		});
	}
	
	// Starts the purchase flow for the desired product and reports the outcome to 'billingListener'
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, BillingListener billingListener)
	{
		itemSku = sku;
		this.billingListener = billingListener;
		try
		{
			iabHelper.launchPurchaseFlow(act, sku, requestCode, mPurchaseFinishedListener);
		}
		catch (Exception e)
		{
			// Any exception from the helper is reported as an error, not rethrown.
			billingListener.onError("can't launch paurchase flow");
		}
	}
	
	/**
	 * Returns the helper's answer on whether it handled this activity result.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return iabHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	public void dispose()
	{
		iabHelper.dispose();
	}
	
	/**
	 * Consuming starts with an inventory query; mReceivedInventoryListener then does the consume.
	 */
	private void consumeItem()
	{
		iabHelper.queryInventoryAsync(mReceivedInventoryListener);
	}
}
