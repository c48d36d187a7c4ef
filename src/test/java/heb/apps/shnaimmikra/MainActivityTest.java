/*
 * Tests the main screen started through App.start. It covers drilling from books into parashot,
 * going back by the back key and by a breadcrumb, the first-run language choice, and Hebrew book
 * names and menu titles. Lists and menus are compared as comma-joined strings.
 */
package heb.apps.shnaimmikra;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Menu;
import android.widget.ListView;


import heb.apps.language.Lang;
import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.showparasha.ShowParashaActivity;
import heb.apps.shnaimmikra.showparasha.ShowParashaActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Joins adapter items with commas and no trailing comma; items A and B give "A,B", and an
	 * empty adapter gives "".
	 */
	public static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(i == 0 ? "" : ",").append(lv.getAdapter().getItem(i));
		return sb.toString();
	}

	static ListView list(MainActivity ma) {
		return App.books(ma);
	}

	static MainActivity start() throws Exception {
		return App.start();
	}

	@Test
	public void booksThenParashotThenBack() throws Exception {
		final MainActivity ma = start();
		assertEquals("Genesis,Exodus,Leviticus,Numbers,Deuteronomy", rows(list(ma)));
		// With a null view the click listener still gets position and id 1, the second book; its
		// parashot are polled for with Wait.until rather than asserted at once.
		list(ma).performItemClick(null, 1, 1);
		Wait.until(() -> rows(list(ma)).equals("Shemot,Vaera"));
		ma.onBackPressed();
		assertEquals("Genesis,Exodus,Leviticus,Numbers,Deuteronomy", rows(list(ma)));
	}

	@Test
	public void tappedBreadcrumbPopsToItsLevel() throws Exception {
		final MainActivity ma = start();
		list(ma).performItemClick(null, 0, 0);
		Wait.until(() -> rows(list(ma)).equals("Bereshit,Noach"));
		// Breadcrumb index 0 is the top level, so the list goes back to the five books.
		ma.onNavigateChange(0);
		assertEquals("Genesis,Exodus,Leviticus,Numbers,Deuteronomy", rows(list(ma)));
	}

	@Test
	public void firstRunTakesTheDeviceLanguageOrTheFirstListed() {
		Context c = RuntimeEnvironment.getApplication();
		// With the device locale set to French, initLang picks iw; once setLang has stored
		// English, a second initLang keeps en.
		Locale.setDefault(new Locale("fr", "FR"));
		LangManager lm = new LangManager(c);
		lm.initLang();
		assertEquals("iw", lm.getLang().getLanguage());
		lm.setLang(new Lang("English", "en", "US"));
		lm.initLang();
		assertEquals("en", lm.getLang().getLanguage());
	}

	static String titles(Menu menu) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < menu.size(); i++)
			sb.append(i == 0 ? "" : ",").append(menu.getItem(i).getTitle());
		return sb.toString();
	}

	@Test
	public void hebrewShowsHebrewBookNamesAndMenus() throws Exception {
		// The language is stored before start so the main activity is built in Hebrew from its
		// first frame.
		new LangManager(RuntimeEnvironment.getApplication()).setLang(new Lang("עברית", "iw", "IL"));
		MainActivity ma = start();
		assertEquals("בראשית,שמות,ויקרא,במדבר,דברים", rows(list(ma)));
		assertEquals("שניים מקרא", ma.getTitle().toString());
		assertEquals("המשך קריאה,חיפוש,סימניות,הגדרות,עזרה", titles(App.menu(ma)));
		ShowParashaActivity spa = ShowParashaActivityTest.open(0, 0, 0);
		assertEquals("הוסף סימניה,עבור אל,הסתר ניקוד,גלילה אוטומטית", titles(App.menu(spa)));
	}
}
