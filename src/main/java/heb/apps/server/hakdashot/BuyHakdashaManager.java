/*
 * Runs the purchase of a dedication. showHakdashotDialog lists the dedications given through
 * setHakdashot, and its add button opens the plans read by HakdashotPlansXmlParser. Picking a plan
 * starts the store purchase of that plan's sku. A success goes to the listener with the plan and
 * the purchase's order id, and an error is shown in an ErrorDialog. startSetup must run before a
 * purchase, so that the request code is set and billing is set up, and the activity must hand its
 * results to handleActivityResult.
 */
package heb.apps.server.hakdashot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import heb.apps.server.billing.BillingManager;
import heb.apps.server.billing.util.Purchase;
import heb.apps.server.util.ErrorDialog;
import heb.apps.support.R;

import java.util.ArrayList;

/**
 * Shows the dedications, lets the user pick a plan of R.raw.hakdashot_plans and buys it through
 * the store; a bought plan is reported with its order id.
 */
public class BuyHakdashaManager {

	private Activity activity;
	private BillingManager billingManager;
	private int requestCode;
	/**
	 * Empty until setHakdashot is called, so the first dialog can open with no dedications.
	 */
	private ArrayList<Hakdasha> hakdashot = new ArrayList<Hakdasha>();
	private OnBuyHakdashaSuccesfullyListener onBuyHakdashaSuccesfullyListener = null;

	public BuyHakdashaManager(Activity activity, String base64EncodedPublicKey) {
		this.activity = activity;
		billingManager = new BillingManager(activity, base64EncodedPublicKey);
	}

	/**
	 * The purchase's result comes back to the activity's onActivityResult under requestCode.
	 */
	public void startSetup(Activity activity, int requestCode) {
		// Replaces the activity given to the constructor for the dialogs and the purchase flow.
		// billingManager keeps the activity it was built with.
		this.activity = activity;
		this.requestCode = requestCode;
		billingManager.setup();
	}

	public void setHakdashot(ArrayList<Hakdasha> hakdashot) {
		this.hakdashot = hakdashot;
	}

	public void showHakdashotDialog() {
		ShowHakdashotDialog shd = new ShowHakdashotDialog(activity, hakdashot);
		shd.setPositiveButton(R.string.add_hakdasha, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showHakdashotPlansDialog();
			}
		});
		shd.setNegativeButton(android.R.string.cancel, null);
		shd.create().show();
	}

	private void showHakdashotPlansDialog() {
		// The plans are parsed again each time this dialog opens.
		ShowHakdashotPlansDialog shpd = new ShowHakdashotPlansDialog(activity, new HakdashotPlansXmlParser(activity).getHakdashotPlans());
		shpd.setOnSelectHakdashaPlanListener(new ShowHakdashotPlansDialog.OnSelectHakdashaPlanListener() {
			@Override
			public void onHakdashaPlanSelected(final HakdashaPlan hakdashaPlan) {
				billingManager.launchPurchaseFlow(activity, hakdashaPlan.getSku(), requestCode, new BillingManager.BillingListener() {
					@Override
					public void onPurchaseSuccess(Purchase purchase) {
						// With no listener set, a successful purchase is reported nowhere.
						if (onBuyHakdashaSuccesfullyListener != null)
							onBuyHakdashaSuccesfullyListener.OnBuyHakdashaSuccesfully(hakdashaPlan, purchase.getOrderId());
					}

					@Override
					public void onError(String str) {
						new ErrorDialog(activity, str).create().show();
					}
				});
			}
		});
		shpd.create().show();
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return billingManager.handleActivityResult(requestCode, resultCode, data);
	}

	public void destroy() {
		billingManager.dispose();
	}

	public void setOnBuyHakdashaSuccesfullyListener(OnBuyHakdashaSuccesfullyListener onBuyHakdashaSuccesfullyListener) {
		this.onBuyHakdashaSuccesfullyListener = onBuyHakdashaSuccesfullyListener;
	}

	/**
	 * orderNumber is the order id of the store purchase.
	 */
	public interface OnBuyHakdashaSuccesfullyListener {
		public void OnBuyHakdashaSuccesfully(HakdashaPlan hakdash, String orderNumber);
	}
}
