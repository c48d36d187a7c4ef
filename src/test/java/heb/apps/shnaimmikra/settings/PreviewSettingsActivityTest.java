/*
 * Tests the preview settings screen, opened through SettingsActivityTest: reordering and hiding
 * perushim, text size and colour scheme, font, alignment and the hide-menu switch. Each choice is
 * read back from MemorySettings or the sort store, then checked in a newly opened reader or text
 * screen.
 */
package heb.apps.shnaimmikra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.MainActivityTest;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.showparasha.ShowParashaActivity;
import heb.apps.shnaimmikra.showparasha.ShowParashaActivityTest;
import heb.apps.shnaimmikra.showtext.ShowTextActivity;
import heb.apps.shnaimmikra.showtext.ShowTextIntent;
import heb.apps.shnaimmikra.sortperushim.PerushSortData;
import heb.apps.shnaimmikra.sortperushim.PerushimSortDataSource;
import heb.apps.shnaimmikra.sortperushim.SortPerushimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewSettingsActivityTest {

	static PreviewSettingsActivity open() throws Exception {
		SettingsActivity sa = SettingsActivityTest.open();
		SettingsActivityTest.tap(sa, SettingsActivity.ListItems.PREVIEW_SETTINGS.getPosition());
		return Robolectric.buildActivity(PreviewSettingsActivity.class, shadowOf(sa).getNextStartedActivity()).setup().get();
	}

	/**
	 * Opens the reader at book 0, parasha 0, pasuk 0 and returns the text of the first adapter
	 * item, which carries the visible perushim in their sort order.
	 */
	static String firstPasuk() throws Exception {
		return ShowParashaActivityTest.list(ShowParashaActivityTest.open(0, 0, 0)).getAdapter().getItem(0).toString();
	}

	/**
	 * Invokes the private onDrop listener by reflection, as a finished drag would; renaming that
	 * field breaks this helper.
	 */
	static void drop(SortPerushimActivity spa, int from, int to) throws Exception {
		Field f = SortPerushimActivity.class.getDeclaredField("onDrop");
		f.setAccessible(true);
		((DragSortListView.DropListener) f.get(spa)).drop(from, to);
	}

	@Test
	public void perushimFollowTheDragAndATapHidesOne() throws Exception {
		PreviewSettingsActivity psa = open();
		SettingsActivityTest.tap(psa, PreviewSettingsActivity.PreviewListItems.SORT_PERUSHIM.getPosition());
		SortPerushimActivity spa = Robolectric.buildActivity(SortPerushimActivity.class, shadowOf(psa).getNextStartedActivity()).setup().get();
		ListView dslv = (ListView) spa.findViewById(R.id.dragSortListView);
		assertEquals("תרגום,ביאור", MainActivityTest.rows(dslv));
		// Moving position 0 to position 1 swaps the two perushim, so the reader then shows the
		// second label before the first.
		drop(spa, 0, 1);
		assertEquals("ביאור,תרגום", MainActivityTest.rows(dslv));
		String first = firstPasuk();
		assertTrue(first, first.indexOf("ביאור:") < first.indexOf("תרגום:"));
		// A tap unchecks the row, and that perush disappears from the reader while the other one
		// remains.
		dslv.performItemClick(null, 1, 1);
		assertFalse(dslv.isItemChecked(1));
		first = firstPasuk();
		assertTrue(first, first.contains("ביאור:"));
		assertFalse(first, first.contains("תרגום:"));
	}

	@Test
	public void sizeAndColoursAreStoredAndTheReaderUsesThem() throws Exception {
		PreviewSettingsActivity psa = open();
		SettingsActivityTest.tap(psa, PreviewSettingsActivity.PreviewListItems.TEXT_SIZE.getPosition());
		// Size item 3 is stored as 30, and colour item 1 as scheme id 1.
		Dialogs.clickItem(Dialogs.latest(), 3);
		SettingsActivityTest.tap(psa, PreviewSettingsActivity.PreviewListItems.COLORS_SCHEME.getPosition());
		Dialogs.clickItem(Dialogs.latest(), 1);
		MemorySettings ms = new MemorySettings(psa);
		assertEquals(30, ms.getTextSize());
		assertEquals(1, ms.getColorSchemeId());
		ShowParashaActivity spa = ShowParashaActivityTest.open(0, 0, 0);
		Spanned first = (Spanned) ShowParashaActivityTest.list(spa).getAdapter().getItem(0);
		AbsoluteSizeSpan size = first.getSpans(0, 1, AbsoluteSizeSpan.class)[0];
		// The size is applied in scaled pixels, so the span holds 30 times scaledDensity rounded;
		// for example, a scaledDensity of 1.5 gives 45.
		assertEquals(Math.round(30 * spa.getResources().getDisplayMetrics().scaledDensity), size.getSize());
		assertEquals(Color.parseColor("#FFF3D6"), ((ColorDrawable) spa.findViewById(R.id.relativeLayout_main).getBackground()).getColor());
	}

	@Test
	public void fontAlignAndHideMenuAreStoredAndShowTextUsesThem() throws Exception {
		PreviewSettingsActivity psa = open();
		SettingsActivityTest.tap(psa, PreviewSettingsActivity.PreviewListItems.TEXT_FONT.getPosition());
		// Font item 0 is stored as freesanssubset; align and hide-menu are toggles that a single
		// tap each turns on.
		Dialogs.clickItem(Dialogs.latest(), 0);
		SettingsActivityTest.tap(psa, PreviewSettingsActivity.PreviewListItems.ALIGN_TEXT.getPosition());
		SettingsActivityTest.tap(psa, PreviewSettingsActivity.PreviewListItems.HIDE_MENU.getPosition());
		MemorySettings ms = new MemorySettings(psa);
		assertEquals("freesanssubset", ms.getFont());
		assertTrue(ms.getSaveAlignText());
		assertTrue(ms.getHideMenuWhenScroll());
		ShowTextIntent sti = new ShowTextIntent(psa);
		sti.putExtraTitle("t");
		sti.putExtraText("שלום");
		ShowTextActivity sta = Robolectric.buildActivity(ShowTextActivity.class, sti).setup().get();
		// With align saved, the text screen sets left gravity; the mask keeps only the horizontal
		// bits.
		assertEquals(Gravity.LEFT, ((TextView) sta.findViewById(R.id.textView1)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void theOrderIsSeededFromPerushimXmlAndADropKeepsItWhole() throws Exception {
		// After App.start the store holds two rows: perush id 1 first at location 0 and visible,
		// and the other at location 1.
		App.start();
		PerushimSortDataSource psds = new PerushimSortDataSource(RuntimeEnvironment.getApplication());
		psds.open();
		List<PerushSortData> all = psds.getAll();
		assertEquals(2, all.size());
		assertEquals(1, all.get(0).getPerushId());
		assertEquals(0, all.get(0).getSortLocation());
		assertTrue(all.get(0).isVisable());
		assertEquals(1, all.get(1).getSortLocation());
		psds.close();
		SortPerushimActivity spa = Robolectric.buildActivity(SortPerushimActivity.class).setup().get();
		// Dropping position 1 onto 0 rewrites both rows, swapping locations 0 and 1 in the order
		// getAll returns them.
		drop(spa, 1, 0);
		psds.open();
		all = psds.getAll();
		psds.close();
		assertEquals(1, all.get(0).getSortLocation());
		assertEquals(0, all.get(1).getSortLocation());
	}
}
