/*
 * Robolectric tests for the parasha reader, ShowParashaActivity. A reader is opened either from an
 * intent or by tapping through the main screen's book list. Each test waits until the reader's
 * list adapter is set, then reads the whole text through text(). The tests use the nikud,
 * auto-scroll, go-to and bookmark menus, long-press copying, and the saving of the last reading
 * place that "continue reading" later reopens. The public helpers let other test classes open and
 * read the reader too.
 */
package heb.apps.shnaimmikra.showparasha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.MainActivity;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.Wait;
import heb.apps.shnaimmikra.bookmarks.Bookmark;
import heb.apps.shnaimmikra.bookmarks.BookmarksDataSource;
import heb.apps.shnaimmikra.bookmarks.ParashaLocationId;
import heb.apps.shnaimmikra.memory.LastLocationMemory;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowParashaActivityTest {

	/**
	 * Every item's toString is followed by a newline, so an empty adapter gives "".
	 */
	public static String text(ListAdapter a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++)
			sb.append(a.getItem(i)).append('\n');
		return sb.toString();
	}

	public static ListView list(ShowParashaActivity spa) {
		return (ListView) spa.findViewById(R.id.scrollTextView_texts);
	}

	public static ShowParashaActivity open(Intent intent) throws Exception {
		final ShowParashaActivity spa = Robolectric.buildActivity(ShowParashaActivity.class, intent).setup().visible().get();
		// The reader loads in the background and sets its adapter only when done; open returns
		// only after that.
		Wait.until(() -> list(spa).getAdapter() != null);
		return spa;
	}

	/**
	 * App.start runs first so the app is set up before the intent is built. The location is the
	 * book, the parasha and a pasuk index within it.
	 */
	static ShowParashaIntent intent(int book, int parasha, int pasukIndex) throws Exception {
		App.start();
		ShowParashaIntent spi = new ShowParashaIntent(RuntimeEnvironment.getApplication());
		spi.putParashaLocationId(new ParashaLocationId(new ParashaId(book, parasha), pasukIndex, 0));
		return spi;
	}

	public static ShowParashaActivity open(int book, int parasha, int pasukIndex) throws Exception {
		return open(intent(book, parasha, pasukIndex));
	}

	@Test
	public void backWhileLoadingClosesTheLoadingDialogAndTheReader() throws Exception {
		ShowParashaIntent spi = intent(0, 0, 0);
		// With an executor that drops every task, the loading dialog stays up.
		ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the load never ends
		ShowParashaActivity spa = Robolectric.buildActivity(ShowParashaActivity.class, spi).setup().get();
		Dialog loading = Dialogs.latest();
		// The back press is sent as a down event followed by an up event, the full key sequence a
		// real press produces.
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(loading.isShowing());
		assertTrue(spa.isFinishing());
	}

	static MenuItem menu(ShowParashaActivity spa, int id) {
		// The same RoboMenuItem is handed back, so a test can read the title the activity set on
		// it and select it again to toggle.
		MenuItem item = new RoboMenuItem(id);
		spa.onOptionsItemSelected(item);
		Wait.idle();
		return item;
	}

	@Test
	public void tappedParashaOpensWithPesukimPerushimAndHaftara() throws Exception {
		final MainActivity ma = App.start();
		final ListView lv = App.books(ma);
		// Book 0 is tapped, then the test waits for its two parashot to be listed before tapping
		// the second.
		lv.performItemClick(null, 0, 0);
		Wait.until(() -> lv.getAdapter().getCount() == 2);
		lv.performItemClick(null, 1, 1);
		ShowParashaActivity spa = open(shadowOf(ma).getNextStartedActivity());
		assertEquals("Noach", spa.getTitle().toString());
		String all = text(list(spa).getAdapter());
		// Each section begins with chapter and aliyah markers and the verse letter. A pasuk's
		// perush lines follow it, and the haftara comes last between the two blessings, with blank
		// lines around it.
		assertTrue(all, all.startsWith("(Chapter 2)\n(Rishon) ד הַתַּלְמִיד קָרָא"));
		assertTrue(all, all.contains("(Sheni) ה הַמּוֹרֶה כָּתַב בַּבֹּקֶר וְהָלַךְ לְבֵיתוֹ\nהַמּוֹרֶה כָּתַב בַּבֹּקֶר וְהָלַךְ לְבֵיתוֹ\nתרגום: הַמּוֹרֶה אָמַר בַּבֹּקֶר\n"));
		assertTrue(all, all.contains("(Chapter 3)\n(Revii) א"));
		assertTrue(all, all.endsWith("בָּרוּךְ הַמְּבָרֵךְ לִפְנֵי הַקְּרִיאָה\n\nנח הַנָּבִיא דִּבֵּר אֶל הָעָם, וְהָעָם שָׁמַע וְשָׂמַח.\n\nבָּרוּךְ הַמְּבָרֵךְ אַחֲרֵי הַקְּרִיאָה\n"));
	}

	@Test
	public void nikudMenuHidesAndShowsNikud() throws Exception {
		final ShowParashaActivity spa = open(0, 0, 0);
		MenuItem item = menu(spa, R.id.item_nikud);
		// Removing nikud reloads the text asynchronously, so the test waits; the menu title then
		// offers to show nikud, and selecting again restores the marks.
		Wait.until(() -> text(list(spa).getAdapter()).contains("התלמיד קרא את הדברים"));
		assertEquals("Show nikud", item.getTitle().toString());
		spa.onOptionsItemSelected(item);
		Wait.until(() -> text(list(spa).getAdapter()).contains("הַתַּלְמִיד קָרָא"));
	}

	@Test
	public void autoScrollStartsAtTheChosenSpeedAndStops() throws Exception {
		ShowParashaActivity spa = open(0, 0, 0);
		MenuItem item = menu(spa, R.id.item_auto_scroll);
		// Accepting the speed dialog starts scrolling, and the item's title changes to the stop
		// action.
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Stop auto scroll", item.getTitle().toString());
		spa.onOptionsItemSelected(item);
		assertEquals("Auto scroll", item.getTitle().toString());
		assertEquals("Auto scroll stopped", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goToJumpsToTheHaftara() throws Exception {
		ShowParashaActivity spa = open(0, 0, 0);
		menu(spa, R.id.item_goTo);
		// Item 7 of the go-to dialog is the haftara, which selects the last row.
		Dialogs.clickItem(Dialogs.latest(), 7);
		assertEquals(list(spa).getAdapter().getCount() - 1, list(spa).getSelectedItemPosition());
	}

	@Test
	public void bookmarkMenuSavesThenRemovesThisParasha() throws Exception {
		ShowParashaActivity spa = open(1, 0, 2);
		// The first bookmark action asks for a name. The same action again, on a bookmarked
		// parasha, removes the bookmark.
		menu(spa, R.id.item_create_bookmark);
		Dialog rename = Dialogs.latest();
		Dialogs.type(rename, "mine");
		Dialogs.click(rename, DialogInterface.BUTTON_POSITIVE);
		Wait.until(() -> bookmarks().size() == 1);
		assertEquals("mine", bookmarks().get(0).getName());
		assertEquals(new ParashaId(1, 0), bookmarks().get(0).getParashaLocationId().getParashaId());
		menu(spa, R.id.item_create_bookmark);
		Wait.until(() -> bookmarks().isEmpty());
	}

	/**
	 * The data source is opened and closed on each call, so every poll reads what is stored at
	 * that moment.
	 */
	static List<Bookmark> bookmarks() {
		BookmarksDataSource bds = new BookmarksDataSource(RuntimeEnvironment.getApplication());
		bds.open();
		List<Bookmark> all = bds.getAll();
		bds.close();
		return all;
	}

	@Test
	public void longPressCopiesThePasukWithItsPlace() throws Exception {
		ShowParashaActivity spa = open(0, 0, 0);
		ListView lv = list(spa);
		// The long-click listener is called directly for row 1, and item 0 of the dialog it opens
		// copies that row.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		Dialogs.clickItem(Dialogs.latest(), 0);
		ClipboardManager cm = (ClipboardManager) spa.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = cm.getPrimaryClip().getItemAt(0).getText().toString();
		// The copy begins with the book, chapter and verse counted from 1, then the row text.
		assertTrue(copied, copied.startsWith("Bereshit, Chapter 1, Verse 2:\n(Sheni) ב הַמּוֹרֶה"));
	}

	@Test
	public void leavingSavesThePlaceAndContinueReadingReturnsToIt() throws Exception {
		ShowParashaActivity spa = open(2, 1, 2);
		// Finishing the reader stores its place; the continue-reading menu on a fresh main screen
		// reopens Tzav with pasuk 2 selected.
		spa.finish();
		assertEquals(2, new LastLocationMemory(spa).getParashaLocationId().getPasukIndex());
		MainActivity ma = App.start();
		ma.onOptionsItemSelected(new RoboMenuItem(R.id.item_continueReading));
		ShowParashaActivity back = open(shadowOf(ma).getNextStartedActivity());
		assertEquals("Tzav", back.getTitle().toString());
		assertEquals(2, list(back).getSelectedItemPosition());
	}
}
