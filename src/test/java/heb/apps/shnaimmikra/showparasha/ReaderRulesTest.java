/*
 * Tests for building a parasha's data and for the small helpers that go with it. build runs the
 * asynchronous BuildParashaDataTask and waits for its result, which is then checked for perush
 * order and visibility (read from the perushim sort table), aliyah start indexes and where the
 * haftara lies. The remaining tests check nikud removal, the IntArray string round trip, and
 * PasukId stepping across a chapter boundary.
 */
package heb.apps.shnaimmikra.showparasha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Wait;
import heb.apps.shnaimmikra.parashot.ChapId;
import heb.apps.shnaimmikra.parashot.PasukId;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;
import heb.apps.shnaimmikra.sortperushim.PerushSortData;
import heb.apps.shnaimmikra.sortperushim.PerushimSortDataSource;
import heb.apps.shnaimmikra.utils.NikudManager;
import heb.apps.util.IntArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

	static ParashaData build(ParashaId parashaId) throws Exception {
		// The single-element array lets the anonymous listener hand back its result. Wait.until
		// polls until the array is filled.
		final ParashaData[] result = new ParashaData[1];
		BuildParashaDataTask bpdt = new BuildParashaDataTask();
		bpdt.setOnFinishListener(new BuildParashaDataTask.OnFinishListener() {
			public void onFinish(ParashaData parashaData) {
				result[0] = parashaData;
			}
			public void onCancel() {
			}
		});
		bpdt.asycBuildParashaData(RuntimeEnvironment.getApplication(), parashaId, true);
		Wait.until(() -> result[0] != null);
		return result[0];
	}

	@Test
	public void perushimFollowTheStoredOrderAndHiddenOnesAreLeftOut() throws Exception {
		App.start();
		PerushimSortDataSource psds = new PerushimSortDataSource(RuntimeEnvironment.getApplication());
		psds.open();
		List<PerushSortData> all = psds.getAll();
		// The first two perushim swap their sort locations. Each entry is written back so the next
		// build reads the new order.
		all.get(0).setSortLocation(1);
		all.get(1).setSortLocation(0);
		for (PerushSortData psd : all)
			psds.update(psd);
		String first = build(new ParashaId(0, 0)).getPsukim()[0].toString();
		// After the swap, the ביאור label comes before the תרגום label in the first pasuk's text.
		// The whole text is passed as the failure message.
		assertTrue(first, first.indexOf("ביאור:") < first.indexOf("תרגום:"));
		// Hiding the first entry drops the תרגום text from the next build, while ביאור stays.
		all.get(0).setVisable(false);
		psds.update(all.get(0));
		psds.close();
		first = build(new ParashaId(0, 0)).getPsukim()[0].toString();
		assertTrue(first, first.contains("ביאור:"));
		assertFalse(first, first.contains("תרגום:"));
	}

	@Test
	public void eachAliyahStartsAtItsFirstPasukAndTheHaftaraComesLast() throws Exception {
		App.start();
		ParashaData pd = build(new ParashaId(0, 0));
		// In this parasha, each of the eight sections begins one entry after the last, and there
		// are eight entries in all, so the haftara is the last.
		assertArrayEquals(new Integer[] {0, 1, 2, 3, 4, 5, 6, 7}, pd.getAliyhotIndexes());
		assertEquals(8, pd.getPsukim().length);
		// Entry 4 is the first pasuk of chapter index 1.
		assertEquals(new PasukId(new ChapId(0, 1), 0), pd.getPsukimIds()[4]);
	}

	@Test
	public void removeNikudDropsTheMarksAndTurnsMaqafIntoASpace() {
		// The maqaf (U+05BE) becomes a space, and the vowel marks are dropped.
		assertEquals("כל העם", NikudManager.removeNikud("כָּל\u05BEהָעָם"));
	}

	@Test
	public void intArrayRoundTripsNegativeAndEmpty() {
		// Negative values survive the round trip, and an empty array comes back as an empty array.
		assertArrayEquals(new int[] {0, -1, 12}, IntArray.parseIntArray(IntArray.convertToString(new int[] {0, -1, 12})));
		assertArrayEquals(new int[0], IntArray.parseIntArray(IntArray.convertToString(new int[0])));
	}

	@Test
	public void nextPasukAcrossAChapterLeavesThePassedIdAlone() throws Exception {
		App.start();
		// Pasuk 3 is taken as the last of chapter 0. The next pasuk is the first one of chapter 1,
		// and the original id is left unchanged.
		PasukId last = new PasukId(new ChapId(0, 0), 3);
		PasukId next = last.getNextPasuk(RuntimeEnvironment.getApplication());
		assertEquals(new PasukId(new ChapId(0, 1), 0), next);
		assertEquals(new PasukId(new ChapId(0, 0), 3), last);
	}
}
