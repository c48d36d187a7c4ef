/*
 * Offers a donation by store purchase or through a PayPal page, and shows a toast with the
 * outcome. The activity must call initilaze before a store donation, because billingManager is
 * only created there. It must also set both request codes and forward its results: store results
 * to handleActivityResult and results under the PayPal code to onPaypalResult. destroy disposes
 * the billing manager that initilaze made.
 */
package heb.apps.server.donate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import heb.apps.server.billing.BillingManager;
import heb.apps.server.billing.util.Purchase;
import heb.apps.support.R;

/**
 * A donation, either through the store (a consumable item) or on PayPal's donation page, whose
 * result the activity hands back to onPaypalResult.
 */
public class DonateManager {

	/**
	 * The store product id bought for each store donation.
	 */
	public static final String DONATE_SKU = "donate";

	private Activity activity;
	private String base64EncodedPublicKey;
	private BillingManager billingManager;
	private int googlePlayRequestCode;
	private int paypalRequestCode;

	public DonateManager(Activity activity, String base64EncodedPublicKey) {
		this.activity = activity;
		this.base64EncodedPublicKey = base64EncodedPublicKey;
	}

	public void initilaze() {
		billingManager = new BillingManager(activity, base64EncodedPublicKey);
		billingManager.setup();
	}

	public void setBillingRequestCodes(int googlePlayRequestCode, int paypalRequestCode) {
		this.googlePlayRequestCode = googlePlayRequestCode;
		this.paypalRequestCode = paypalRequestCode;
	}

	/**
	 * Item 0 is the store. Any other index opens the PayPal donation page for a result under
	 * paypalRequestCode, so the order of ways must match this check.
	 */
	public void openDonateDialogs() {
		String[] ways = {activity.getString(R.string.donate_play), activity.getString(R.string.donate_paypal)};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.donate);
		builder.setItems(ways, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0)
					donateGooglePlay();
				else
					activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
							Uri.parse(activity.getString(R.string.paypal_donate_url))), paypalRequestCode);
			}
		});
		builder.create().show();
	}

	private void donateGooglePlay() {
		billingManager.launchPurchaseFlow(activity, DONATE_SKU, googlePlayRequestCode, new BillingManager.BillingListener() {
			@Override
			public void onPurchaseSuccess(Purchase purchase) {
				showResult(true);
			}

			@Override
			public void onError(String str) {
				showResult(false);
			}
		});
	}

	/**
	 * Hands the result to the billing manager and returns its answer, so the activity can tell
	 * whether the result was handled there.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return billingManager.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only RESULT_OK counts as paid; data is not read.
	 */
	public void onPaypalResult(int resultCode, Intent data) {
		showResult(resultCode == Activity.RESULT_OK);
	}

	private void showResult(boolean paid) {
		Toast.makeText(activity, paid ? R.string.donate_thanks : R.string.donate_not_paid, Toast.LENGTH_LONG).show();
	}

	public void destroy() {
		billingManager.dispose();
	}
}
