/*
 * Tests bookmarks end to end. Rows are written and read directly through BookmarksDataSource,
 * while the bookmarks screen is reached from the main menu. The tests create, open, rename, delete
 * and delete-all through the screen's dialogs. Each list row is rendered as name/path; so that
 * whole lists can be compared as one string.
 */
package heb.apps.shnaimmikra.bookmarks;

import static org.junit.Assert.assertEquals;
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
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.Wait;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;
import heb.apps.shnaimmikra.showparasha.ShowParashaActivity;
import heb.apps.shnaimmikra.showparasha.ShowParashaActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

	/**
	 * Writes one bookmark straight to the store with id -1 and the last location field fixed at 7;
	 * theStoreKeepsTheWholeLocation checks that this field comes back unchanged.
	 */
	static void insert(String name, int book, int parasha, int pasukIndex) {
		BookmarksDataSource bds = new BookmarksDataSource(RuntimeEnvironment.getApplication());
		bds.open();
		bds.insert(new Bookmark(-1L, name, new ParashaLocationId(new ParashaId(book, parasha), pasukIndex, 7)));
		bds.close();
	}

	/**
	 * Opens and closes its own data source on each call, so it can be polled inside Wait.until.
	 */
	static List<Bookmark> stored() {
		BookmarksDataSource bds = new BookmarksDataSource(RuntimeEnvironment.getApplication());
		bds.open();
		List<Bookmark> all = bds.getAll();
		bds.close();
		return all;
	}

	static ListView list(BookmarksActivity ba) {
		// The list is taken as the first child of the content frame rather than found by id.
		return (ListView) ((ViewGroup) ba.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Builds every row through the adapter and reads its name and path views; two rows give, for
	 * example, "one/Bereshit;two/Noach;".
	 */
	static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
			sb.append(((TextView) row.findViewById(R.id.textView_name)).getText()).append('/')
					.append(((TextView) row.findViewById(R.id.textView_path)).getText()).append(';');
		}
		return sb.toString();
	}

	static BookmarksActivity openFromStart() throws Exception {
		MainActivity ma = App.start();
		ma.onOptionsItemSelected(new RoboMenuItem(R.id.item_bookmarks));
		final BookmarksActivity ba = Robolectric.buildActivity(BookmarksActivity.class, shadowOf(ma).getNextStartedActivity()).setup().get();
		// The screen finishes by itself when the store is empty, so either outcome ends the wait;
		// waiting only for the adapter would time out in that case.
		Wait.until(() -> ba.isFinishing() || list(ba).getAdapter() != null);
		return ba;
	}

	@Test
	public void aBookmarkMadeInTheReaderIsListed() throws Exception {
		ShowParashaActivity spa = ShowParashaActivityTest.open(1, 0, 2);
		spa.onOptionsItemSelected(new RoboMenuItem(R.id.item_create_bookmark));
		Wait.idle();
		Dialog rename = Dialogs.latest();
		Dialogs.type(rename, "mine");
		Dialogs.click(rename, DialogInterface.BUTTON_POSITIVE);
		// The store is polled until exactly one row is present before the list is opened.
		Wait.until(() -> stored().size() == 1);
		assertEquals("mine/Shemot;", rows(list(openFromStart())));
	}

	@Test
	public void openLandsOnTheSavedPasuk() throws Exception {
		insert("here", 4, 1, 5);
		BookmarksActivity ba = openFromStart();
		list(ba).performItemClick(null, 0, 0);
		// Item 0 of the row's action dialog opens the bookmark. The intent it started is replayed
		// into a reader, which must select pasuk index 5 as saved above.
		Dialogs.clickItem(Dialogs.latest(), 0);
		Intent started = shadowOf(ba).getNextStartedActivity();
		ShowParashaActivity spa = ShowParashaActivityTest.open(started);
		assertEquals("Vaetchanan", spa.getTitle().toString());
		assertEquals(5, ShowParashaActivityTest.list(spa).getSelectedItemPosition());
	}

	@Test
	public void renameAndDeleteShowInTheList() throws Exception {
		insert("one", 0, 0, 0);
		insert("two", 0, 1, 3);
		final BookmarksActivity ba = openFromStart();
		list(ba).performItemClick(null, 1, 1);
		// Action item 1 renames and, in the later step, item 2 deletes; after each step the list
		// is polled until it shows the change.
		Dialogs.clickItem(Dialogs.latest(), 1);
		Dialog rename = Dialogs.latest();
		Dialogs.type(rename, "renamed");
		Dialogs.click(rename, DialogInterface.BUTTON_POSITIVE);
		Wait.until(() -> rows(list(ba)).equals("one/Bereshit;renamed/Noach;"));
		list(ba).performItemClick(null, 0, 0);
		Dialogs.clickItem(Dialogs.latest(), 2);
		Wait.until(() -> rows(list(ba)).equals("renamed/Noach;"));
		assertEquals("The bookmark was deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteAllEmptiesTheListAndCloses() throws Exception {
		insert("one", 0, 0, 0);
		insert("two", 2, 1, 1);
		final BookmarksActivity ba = openFromStart();
		ba.onOptionsItemSelected(new RoboMenuItem(R.id.item_deleteAll));
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		Wait.until(() -> ba.isFinishing());
		assertTrue(stored().isEmpty());
		assertEquals("All the bookmarks were deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoBookmarksItSaysSoAndCloses() throws Exception {
		// With an empty store the screen finishes at once and reports this in a toast.
		assertTrue(openFromStart().isFinishing());
		assertEquals("There are no bookmarks", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theStoreKeepsTheWholeLocation() {
		insert("x", 3, 1, 6);
		ParashaLocationId pli = stored().get(0).getParashaLocationId();
		assertEquals(new ParashaLocationId(new ParashaId(3, 1), 6, 7), pli);
	}
}
