/*
 * Tests the help screens reached from the main menu. It covers the topic list and a topic page,
 * and the about screen with its version, text and button intents. It also covers the contact
 * dialog, which enables sending only for non-blank text and appends device details, and the order
 * in which the XML parser reads the topics.
 */
package heb.apps.shnaimmikra.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.MainActivity;
import heb.apps.shnaimmikra.MainActivityTest;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	/**
	 * Each helper builds the next activity from the intent the previous one started, because
	 * Robolectric records started activities without launching them.
	 */
	static HelpActivity open() throws Exception {
		MainActivity ma = App.start();
		ma.onOptionsItemSelected(new RoboMenuItem(R.id.item_help));
		return Robolectric.buildActivity(HelpActivity.class, shadowOf(ma).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aTappedTopicShowsItsPage() throws Exception {
		HelpActivity ha = open();
		ListView lv = (ListView) ((ViewGroup) ha.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Reading a parasha,Bookmarks and search", MainActivityTest.rows(lv));
		lv.performItemClick(null, 1, 1);
		HelpTopicActivity hta = Robolectric.buildActivity(HelpTopicActivity.class, shadowOf(ha).getNextStartedActivity()).setup().get();
		String page = ((TextView) hta.findViewById(R.id.textView_data)).getText().toString();
		assertTrue(page, page.startsWith("Bookmarks and search\n"));
		// The page must begin with the topic title and show its HTML rendered, so no raw paragraph
		// tag may remain.
		assertFalse(page, page.contains("<p>"));
	}

	static AboutActivity about() throws Exception {
		HelpActivity ha = open();
		ha.onOptionsItemSelected(new RoboMenuItem(R.id.item_about));
		final AboutActivity aa = Robolectric.buildActivity(AboutActivity.class, shadowOf(ha).getNextStartedActivity()).setup().get();
		// The about text is filled in after setup, so it is polled until it is non-empty.
		Wait.until(() -> ((TextView) aa.findViewById(R.id.textView_help)).getText().length() > 0);
		return aa;
	}

	@Test
	public void aboutShowsTheVersionTheAboutTextAndItsButtonsWork() throws Exception {
		AboutActivity aa = about();
		assertEquals("Shnayim Mikra - version 1.0", ((TextView) aa.findViewById(R.id.textView_verison)).getText().toString());
		assertTrue(((TextView) aa.findViewById(R.id.textView_help)).getText().toString().contains("shnayim mikra ve'echad targum"));
		aa.findViewById(R.id.button_moreApps).performClick();
		Intent store = shadowOf(aa).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer"));
	}

	@Test
	public void contactUsSendsOnlyWithTextAndAddsTheDevice() throws Exception {
		AboutActivity aa = about();
		aa.findViewById(R.id.button_contactUs).performClick();
		Wait.idle();
		Dialog d = Dialogs.latest();
		// The send button stays disabled both for empty input and for whitespace-only input such
		// as " \n ".
		assertFalse(Dialogs.button(d, DialogInterface.BUTTON_POSITIVE).isEnabled());
		Dialogs.type(d, " \n ");
		assertFalse(Dialogs.button(d, DialogInterface.BUTTON_POSITIVE).isEnabled());
		Dialogs.type(d, "Thanks");
		Dialogs.click(d, DialogInterface.BUTTON_POSITIVE);
		// The mail intent comes wrapped in the EXTRA_INTENT of the intent started on the
		// application, so it is unwrapped before checking.
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The body is the message, three blank lines, then the application and Android versions,
		// the model and the screen resolution, ending in " pixels".
		assertTrue(body, body.startsWith("Thanks\n\n\n\napplication_version: 1.0\nandroid_version: "));
		assertTrue(body, body.contains("\nmodel: ") && body.contains("\nresolution: ") && body.endsWith(" pixels"));
		ContactUsDialog cud = new ContactUsDialog(aa);
		assertTrue(cud.checkCorrectMessage("a"));
		assertFalse(cud.checkCorrectMessage(" \n"));
	}

	@Test
	public void theTopicsAreReadInOrder() throws Exception {
		// Parses the topics file directly: two topics in file order, with the first pointing at
		// reading.htm.
		HelpTopic[] topics = new HelpTopicsXmlParser(App.start()).parseHelpTopics();
		assertEquals(2, topics.length);
		assertEquals("reading.htm", topics[0].getFilePath());
		assertEquals("Bookmarks and search", topics[1].getTopic());
	}
}
