/*
 * Robolectric tests for ShowTextActivity, which shows either text passed in the intent or an asset
 * file's contents. show waits until the background load fills the text view. Text in square
 * brackets is shown bold with the brackets removed. The nikud menu reloads the same text without
 * vowel marks.
 */
package heb.apps.shnaimmikra.showtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ShowTextActivityTest {

	static TextView show(ShowTextIntent sti) throws Exception {
		ShowTextActivity sta = Robolectric.buildActivity(ShowTextActivity.class, sti).setup().get();
		final TextView tv = (TextView) sta.findViewById(R.id.textView1);
		Wait.until(() -> tv.getText().length() > 0);
		return tv;
	}

	@Test
	public void showsATextWithItsBoldMarksAndAnAssetAsItIs() throws Exception {
		App.start();
		ShowTextIntent sti = new ShowTextIntent(RuntimeEnvironment.getApplication());
		sti.putExtraTitle("t");
		sti.putExtraText("[שָׁלוֹם] לָכֶם");
		TextView tv = show(sti);
		// The brackets are gone, and exactly one StyleSpan covers the start of the text.
		assertEquals("שָׁלוֹם לָכֶם", tv.getText().toString());
		assertEquals(1, ((Spanned) tv.getText()).getSpans(0, 3, StyleSpan.class).length);

		sti = new ShowTextIntent(RuntimeEnvironment.getApplication());
		sti.putExtraTitle("t");
		sti.putExtraAssetPath("text/perushim.xml");
		// Asset text is shown raw, so the XML markup appears unchanged.
		assertTrue(show(sti).getText().toString().contains("<perush id=\"1\""));
	}

	@Test
	public void nikudMenuReloadsTheTextWithoutNikud() throws Exception {
		App.start();
		ShowTextIntent sti = new ShowTextIntent(RuntimeEnvironment.getApplication());
		sti.putExtraTitle("t");
		sti.putExtraText("[שָׁלוֹם] לָכֶם");
		ShowTextActivity sta = Robolectric.buildActivity(ShowTextActivity.class, sti).setup().get();
		final TextView tv = (TextView) sta.findViewById(R.id.textView1);
		Wait.until(() -> tv.getText().length() > 0);
		sta.onOptionsItemSelected(new RoboMenuItem(R.id.item_nikud));
		// Both the brackets and the nikud are gone once the reload finishes.
		Wait.until(() -> tv.getText().toString().equals("שלום לכם"));
	}
}
