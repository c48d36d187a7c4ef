/*
 * Robolectric tests of dedications and payments: dedications loaded from the StubServer and shown
 * in a HakdashotView, buying a plan through the About screen's dialogs, the form that sends a paid
 * dedication, donations through the store and PayPal, and the plan list read from its file. The
 * helpers add server dedications, load them through HakdashotManager and walk the dialogs up to a
 * purchase. Without the PaidStore shadows a purchase fails; with them it yields order GPA.1234.
 */
package heb.apps.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import heb.apps.server.hakdashot.Hakdasha;
import heb.apps.server.hakdashot.HakdashaPlan;
import heb.apps.server.hakdashot.HakdashotManager;
import heb.apps.server.hakdashot.HakdashotPlansXmlParser;
import heb.apps.server.hakdashot.HakdashotView;
import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.Wait;
import heb.apps.shnaimmikra.hakdashot.MySendRequestHakdashaActivity;
import heb.apps.shnaimmikra.help.AboutActivity;
import heb.apps.stub.StubServer;
import heb.apps.support.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

	StubServer stub;

	@Before
	public void start() throws Exception {
		stub = StubServer.start();
		App.start();
	}

	/**
	 * Adds one dedication for this app's package to the server's list, which the loaders below
	 * read.
	 */
	void dedication(String text) {
		Map<String, String> h = new HashMap<String, String>();
		h.put("app_package", "heb.apps.shnaimmikra");
		h.put("hakdasha_text", text);
		stub.hakdashot.add(h);
	}

	ArrayList<Hakdasha> load(Activity activity) throws Exception {
		// The list gets the loaded result once the callback fires, so the test can wait on it
		// becoming non-empty.
		final List<ArrayList<Hakdasha>> result = new ArrayList<ArrayList<Hakdasha>>();
		HakdashotManager hm = new HakdashotManager(activity);
		hm.setOnLoadHakdashotListener(new HakdashotManager.OnLoadHakdashotListener() {
			public void onHakdashotLoaded(ArrayList<Hakdasha> hakdashot) {
				result.add(hakdashot);
			}
		});
		hm.startLoadHakdashot();
		Wait.until(() -> !result.isEmpty());
		// Only the first callback's list is returned.
		return result.get(0);
	}

	@Test
	public void theDedicationsComeFromTheServerAndShowInTurn() throws Exception {
		dedication("In memory of Sara");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HakdashotView hv = new HakdashotView(activity);
		hv.loadHakdashot(load(activity));
		Wait.idle();
		assertEquals("In memory of Sara", hv.getText().toString());
	}

	static String message(Dialog d) {
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * The click sits inside the polled condition, so the button is pressed again until the dialog
	 * lists the added text; two OK presses then reach the purchase of the first plan.
	 */
	AboutActivity buyFirstPlan() throws Exception {
		dedication("In memory of Sara");
		final AboutActivity aa = Robolectric.buildActivity(AboutActivity.class).setup().get();
		Wait.until(() -> { aa.findViewById(heb.apps.shnaimmikra.R.id.button_hakdashot).performClick();
			return message(Dialogs.latest()).contains("In memory of Sara"); });
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		return aa;
	}

	@Test
	public void aPurchaseEndsUnpaidAndSaysSo() throws Exception {
		buyFirstPlan();
		// With no shadows the store does not complete the purchase and a failure dialog is left.
		assertEquals("Purchase failure", message(Dialogs.latest()));
	}

	/**
	 * instrumentedPackages makes Robolectric instrument the app's billing classes so the PaidStore
	 * shadows can replace them.
	 */
	@Test
	@Config(shadows = {PaidStore.PaidIabHelper.class, PaidStore.PaidInventory.class}, instrumentedPackages = "heb.apps.server.billing.util")
	public void aPaidDedicationOpensTheFormWhoseSendTheListThenShows() throws Exception {
		AboutActivity aa = buyFirstPlan();
		// The paid purchase starts the dedication form with the plan's sku and the order id from
		// PaidStore.
		Intent form = shadowOf(aa).getNextStartedActivity();
		assertEquals(MySendRequestHakdashaActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("hakdasha_week", form.getStringExtra("sku"));
		assertEquals("GPA.1234", form.getStringExtra("order_number"));
		MySendRequestHakdashaActivity mf = Robolectric.buildActivity(MySendRequestHakdashaActivity.class, form).setup().get();
		((EditText) mf.findViewById(R.id.editText_firstName)).setText("David");
		((EditText) mf.findViewById(R.id.editText_lastName)).setText("Cohen");
		((EditText) mf.findViewById(R.id.editText_email)).setText("dan@example.org");
		mf.findViewById(R.id.button_sendForm).performClick();
		// Sending adds a second server entry carrying the order id; reloading then shows its text
		// built from the first and last names.
		Wait.until(() -> stub.hakdashot.size() == 2);
		assertEquals("GPA.1234", stub.hakdashot.get(1).get("order_number"));
		assertEquals("In memory of David son of Cohen", load(aa).get(1).getHakdashaText());
	}

	@Test
	public void theFormChecksNamesAndEMail() throws Exception {
		// Opened directly with the extras a purchase would pass.
		Intent form = new Intent();
		form.putExtra("sku", "hakdasha_week");
		form.putExtra("order_number", "GPA.1");
		MySendRequestHakdashaActivity mf = Robolectric.buildActivity(MySendRequestHakdashaActivity.class, form).setup().get();
		((EditText) mf.findViewById(R.id.editText_firstName)).setText("David");
		((EditText) mf.findViewById(R.id.editText_email)).setText("דוד@example.org");
		// With the last name empty and non-ASCII letters in the e-mail, sending shows one message
		// naming both fields and sends nothing.
		mf.findViewById(R.id.button_sendForm).performClick();
		String m = message(Dialogs.latest());
		assertTrue(m, m.contains("Name") && m.contains("E-mail"));
		assertTrue(stub.hakdashot.isEmpty());
	}

	@Test
	public void donationsByTheStoreAndPayPalTellTheOutcome() throws Exception {
		AboutActivity aa = Robolectric.buildActivity(AboutActivity.class).setup().get();
		aa.findViewById(heb.apps.shnaimmikra.R.id.button_donate).performClick();
		// Item 0 pays through the store, which here makes no payment; item 1 opens the PayPal
		// donate page for a result, and RESULT_OK is thanked.
		Dialogs.clickItem(Dialogs.latest(), 0);
		assertEquals("No payment was made", ShadowToast.getTextOfLatestToast());
		aa.findViewById(heb.apps.shnaimmikra.R.id.button_donate).performClick();
		Dialogs.clickItem(Dialogs.latest(), 1);
		Intent paypal = shadowOf(aa).getNextStartedActivityForResult().intent;
		assertEquals("https://www.paypal.com/donate", paypal.getDataString());
		shadowOf(aa).receiveResult(paypal, Activity.RESULT_OK, null);
		assertEquals("Thank you for your donation", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePlansAreReadFromTheirFile() throws Exception {
		// The plan file holds two plans; the second is checked field by field.
		ArrayList<HakdashaPlan> plans = new HakdashotPlansXmlParser(App.start()).getHakdashotPlans();
		assertEquals(2, plans.size());
		assertEquals("One month", plans.get(1).getName());
		assertEquals("hakdasha_month", plans.get(1).getSku());
		assertEquals("$18", plans.get(1).getPrice());
	}
}
