/*
 * Tests search from the main menu's dialog through to the results screen. It covers
 * whole-expression and part-of-word searches, the result count and first path, the stop item
 * during and after a search, and copying a tapped result. PasukMatcher and the highlight builder
 * are tested on small inputs. results() waits for the finished state before anything is read.
 */
package heb.apps.shnaimmikra.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.MainActivity;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	static Dialog searchDialog() throws Exception {
		MainActivity ma = App.start();
		ma.onOptionsItemSelected(new RoboMenuItem(R.id.item_search));
		Wait.idle();
		return Dialogs.latest();
	}

	/**
	 * When some is true the part-of-expression radio button is chosen; otherwise the default,
	 * shown as Whole expression, is kept. Returns the intent the dialog started, used to build
	 * SearchActivity.
	 */
	static Intent search(String text, boolean some) throws Exception {
		Dialog d = searchDialog();
		Dialogs.type(d, text);
		if (some)
			d.findViewById(R.id.radioButton_searchSomeExpression).performClick();
		Dialogs.click(d, DialogInterface.BUTTON_POSITIVE);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String state(SearchActivity sa) {
		return ((TextView) sa.findViewById(R.id.textView_searchState)).getText().toString();
	}

	static SearchActivity results(Intent intent) throws Exception {
		final SearchActivity sa = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		// Counts and labels are only final once the state text says the search finished.
		Wait.until(() -> state(sa).equals("The search finished"));
		return sa;
	}

	static int count(SearchActivity sa) {
		return ((ListView) sa.findViewById(R.id.listView_searchResults)).getAdapter().getCount();
	}

	@Test
	public void aWholeExpressionFromTheDialogIsFoundAndCounted() throws Exception {
		SearchActivity sa = results(search("הַזָּקֵן סִפֵּר בַּסֵּפֶר", false));
		assertEquals(2, count(sa));
		assertEquals("2", ((TextView) sa.findViewById(R.id.textView_numResults)).getText().toString());
		assertEquals("Whole expression", ((TextView) sa.findViewById(R.id.textView_searchType)).getText().toString());
		SearchResult first = (SearchResult) ((ListView) sa.findViewById(R.id.listView_searchResults)).getAdapter().getItem(0);
		assertEquals("Book בראשית  -  Chapter 2  -  Verse 2", first.getPasukPath());
	}

	@Test
	public void aSearchThatEndsBeforeTheMenuShowsNoStopItem() throws Exception {
		// Only create runs first, so the search can finish before the menu exists; once the
		// activity is resumed and visible, the stop item must be hidden.
		ActivityController<SearchActivity> sac = Robolectric.buildActivity(SearchActivity.class, search("לביתו", true)).create();
		final SearchActivity sa = sac.get();
		Wait.until(() -> state(sa).equals("The search finished"));
		sac.start().resume().visible();
		Wait.idle();
		assertEquals("The search finished", state(sa));
		assertEquals("69", ((TextView) sa.findViewById(R.id.textView_numResults)).getText().toString());
		assertFalse(App.menu(sa).findItem(R.id.item_stopSearch).isVisible());
	}

	@Test
	public void stopEndsTheSearchEarly() throws Exception {
		Intent intent = search("לביתו", true);
		SearchActivity sa;
		// The search thread waits for the assets while the stop is pressed.
		synchronized (RuntimeEnvironment.getApplication().getAssets()) {
			sa = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
			sa.onOptionsItemSelected(new RoboMenuItem(R.id.item_stopSearch));
		}
		final SearchActivity stopped = sa;
		Wait.until(() -> state(stopped).equals("The search was stopped"));
		// 69 is the full count for this search in aSearchThatEndsBeforeTheMenuShowsNoStopItem, so
		// any smaller count shows the stop cut the search short.
		assertTrue(count(sa) < 69);
	}

	@Test
	public void aTappedResultIsCopied() throws Exception {
		SearchActivity sa = results(search("לך לך", false));
		ListView lv = (ListView) sa.findViewById(R.id.listView_searchResults);
		lv.performItemClick(null, 0, 0);
		// Item 0 of the result's action dialog copies it; the clip is the path, a colon, a line
		// break and the pasuk.
		Dialogs.clickItem(Dialogs.latest(), 0);
		ClipboardManager cm = (ClipboardManager) sa.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Book בראשית  -  Chapter 1  -  Verse 3:\nהאיש שמע על הדרך לך לך", cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void wholeExpressionMatchesOnlyAWholeRunOfWords() {
		PasukMatcher pm = new PasukMatcher(SearchOption.ONLY_WHOLE_EXPRESSION);
		// Whole expression needs the words in a row as whole words: "a a b" matches from its
		// second word and "x a b a b c" from its fourth, while "a x b" and "ab" fail.
		// Some-expression also matches inside words, as in "xa bx".
		assertTrue(pm.matchPasuk("a b", "a a b"));
		assertTrue(pm.matchPasuk("לך לך", "אמר לך לך"));
		assertTrue(pm.matchPasuk("a b c", "x a b a b c"));
		assertFalse(pm.matchPasuk("a b", "a x b"));
		assertFalse(pm.matchPasuk("a b", "ab"));
		assertTrue(new PasukMatcher(SearchOption.ONLY_SOME_EXPRESSION).matchPasuk("a b", "xa bx"));
	}

	/**
	 * Returns the start offset of each ForegroundColorSpan in the built text, in the order
	 * getSpans gives them; App.start runs first so the app is set up before the builder is used.
	 */
	static int[] marks(String search, String pasuk, SearchOption option) throws Exception {
		App.start();
		Spanned s = (Spanned) new SearchResultTextBuilder(RuntimeEnvironment.getApplication()).buildSearchResultText(search, pasuk, option);
		ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		int[] starts = new int[spans.length];
		for (int i = 0; i < spans.length; i++)
			starts[i] = s.getSpanStart(spans[i]);
		return starts;
	}

	@Test
	public void highlightsStandWhereTheMatchesAre() throws Exception {
		// "a b" is marked at 0, 6 and 12; in "b x a b" the lone b at 0 is left out and only the
		// run at 4 is marked; the part-of-word "ab" in "xabab" starts at 1 and 3.
		assertArrayEquals(new int[] {0, 6, 12}, marks("a b", "a b x a b x a b", SearchOption.ONLY_WHOLE_EXPRESSION));
		assertArrayEquals(new int[] {4}, marks("a b", "b x a b", SearchOption.ONLY_WHOLE_EXPRESSION));
		assertArrayEquals(new int[] {1, 3}, marks("ab", "xabab", SearchOption.ONLY_SOME_EXPRESSION));
	}

	@Test
	public void searchIsEnabledForThreeHebrewLettersOnly() throws Exception {
		Dialog d = searchDialog();
		// Vowel points and spaces are not counted: the first input has two letters and the second
		// has three, while Latin letters keep the button disabled.
		Dialogs.type(d, "שָׁל ");
		assertFalse(Dialogs.button(d, DialogInterface.BUTTON_POSITIVE).isEnabled());
		Dialogs.type(d, "שָׁל ו");
		assertTrue(Dialogs.button(d, DialogInterface.BUTTON_POSITIVE).isEnabled());
		Dialogs.type(d, "abc");
		assertFalse(Dialogs.button(d, DialogInterface.BUTTON_POSITIVE).isEnabled());
	}
}
