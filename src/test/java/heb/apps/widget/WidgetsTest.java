/*
 * Robolectric tests for shared UI widgets. HebrewDatePicker is a row of NumberPickers for year,
 * month and day (children 0, 1 and 2); its dialog's title follows the picked date.
 * HebrewCalendarView steps by month, has clickable date cells and honours min and max limits.
 * JewishDateUtil steps to the first day of the next or previous month. MusicPlayerView plays,
 * pauses, seeks and reloads a sound. host gives each widget a live activity context, and turn
 * drives a picker the way a user would.
 */
package heb.apps.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import heb.apps.hebrewcalendar.DateCellView;
import heb.apps.hebrewcalendar.HebrewCalendarView;
import heb.apps.hebrewcalendar.JewishDateUtil;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.Wait;
import heb.apps.support.R;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	static Activity host() {
		// The activity is built through setup so its views get a fully created context.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static NumberPicker picker(HebrewDatePicker hdp, int index) {
		return (NumberPicker) hdp.getChildAt(index);
	}

	/** Turns a picker as a user would: its value changes and its listener hears it. */
	static void turn(NumberPicker np, int value) throws Exception {
		// setValue alone leaves the listener unnotified, so the private listener field is read by
		// reflection and called with the old and new values.
		int old = np.getValue();
		np.setValue(value);
		Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
		f.setAccessible(true);
		((NumberPicker.OnValueChangeListener) f.get(np)).onValueChange(np, old, value);
	}

	@Test
	public void theDatePickerSetsChangesAndGivesTheJewishDate() throws Exception {
		HebrewDatePicker hdp = new HebrewDatePicker(host());
		// The year list starts at 5780, so index 7 of the year picker is 5787.
		hdp.initHebrewYears(5780, 20, 7);
		hdp.setJewishDate(new JewishDate(5787, JewishDate.KISLEV, 27));
		JewishDate jd = hdp.getJewishDate();
		assertEquals(5787, jd.getJewishYear());
		assertEquals(JewishDate.KISLEV, jd.getJewishMonth());
		assertEquals(27, jd.getJewishDayOfMonth());
		// Day picker values are zero-based: value 2 is day 3, and month value TEVES - 1 is Tevet.
		turn(picker(hdp, 2), 2);
		assertEquals(3, hdp.getJewishDate().getJewishDayOfMonth());
		turn(picker(hdp, 1), JewishDate.TEVES - 1);
		assertEquals(JewishDate.TEVES, hdp.getJewishDate().getJewishMonth());
		hdp.setHebrewFormat(true);
		assertEquals("תשפ״ז", picker(hdp, 0).getDisplayedValues()[7]);
		// With Hebrew format on, the displayed values switch to Hebrew numerals for the same
		// indexes.
		assertEquals("ג׳", picker(hdp, 2).getDisplayedValues()[2]);
		hdp.setJewishDate(new JewishDate(5787, JewishDate.ADAR_II, 10));
		// After re-initialising, the Adar II date falls back to Adar, and Adar is the month
		// picker's last entry.
		hdp.initHebrewYears(5780, 20, 6);
		assertEquals(JewishDate.ADAR, hdp.getJewishDate().getJewishMonth());
		assertEquals(JewishDate.ADAR - 1, picker(hdp, 1).getMaxValue());
	}

	@Test
	public void theDialogTitleFollowsThePickAndSelectHandsItOn() throws Exception {
		HebrewDatePickerDialog hdpd = new HebrewDatePickerDialog(host());
		// Calendar months are zero-based; 7 December 2026 shows as 27 Kislev 5787 in the title.
		hdpd.setCurrentDate(new GregorianCalendar(2026, Calendar.DECEMBER, 7));
		final List<JewishCalendar> picked = new ArrayList<JewishCalendar>();
		hdpd.setOnDateSelectedListener(new HebrewDatePicker.OnDateChange() {
			public void onDateChangedListener(JewishCalendar jewishCalendar) {
				picked.add(jewishCalendar);
			}
		});
		Dialog d = hdpd.create();
		d.show();
		HebrewDatePicker hdp = Dialogs.find(d.getWindow().getDecorView(), HebrewDatePicker.class);
		// The title is the first TextView found in the dialog's view tree.
		TextView title = Dialogs.find(d.getWindow().getDecorView(), TextView.class);
		assertTrue(title.getText().toString(), title.getText().toString().contains("27 Kislev, 5787"));
		// Day value 0 is day 1, and the title updates as the picker turns.
		turn(picker(hdp, 2), 0);
		assertTrue(title.getText().toString(), title.getText().toString().contains("1 Kislev, 5787"));
		// The positive button hands the current date to the selected-date listener.
		Dialogs.click(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, picked.get(0).getJewishDayOfMonth());
	}

	@Test
	public void theCalendarMovesAMonthEachWayOnceAndTellsItsDates() throws Exception {
		Activity host = host();
		HebrewCalendarView hcv = new HebrewCalendarView(host);
		host.setContentView(hcv);
		final List<JewishDate> changes = new ArrayList<JewishDate>();
		hcv.setOnJewishDateChangeListener(new HebrewCalendarView.OnJewishDateChangeListener() {
			public void onJewishDateChanged(JewishDate jd) {
				changes.add(jd);
			}
		});
		hcv.setJewishDate(new JewishDate(5787, JewishDate.ADAR, 10));
		TextView month = (TextView) hcv.findViewById(R.id.textView_monthAndYear);
		assertEquals("Adar I 5787", month.getText().toString());
		hcv.findViewById(R.id.button_nextMonth).performClick();
		Wait.idle();
		assertEquals("Adar II 5787", month.getText().toString());
		hcv.findViewById(R.id.button_previousMonth).performClick();
		Wait.idle();
		hcv.findViewById(R.id.button_previousMonth).performClick();
		Wait.idle();
		assertEquals("Shevat 5787", month.getText().toString());
		// One setJewishDate and three month clicks each report one change.
		assertEquals(4, changes.size());
		final List<Integer> clicked = new ArrayList<Integer>();
		hcv.setOnDateClickListener(new HebrewCalendarView.OnDateClickListener() {
			public void onDateClicked(DateCellView dcv, int position) {
				clicked.add(dcv.getJewishDate().getJewishDayOfMonth());
			}
		});
		hcv.setOnDateLongClickListener(new HebrewCalendarView.OnDateLongClickListener() {
			public void onDateLongClicked(DateCellView dcv, int position) {
				clicked.add(-dcv.getJewishDate().getJewishDayOfMonth());
			}
		});
		DateCellView fifteenth = null;
		// Only enabled cells are considered, so a disabled cell showing day 15 is skipped.
		for (DateCellView dcv : hcv.getDateCellViews())
			if (dcv.isEnabled() && dcv.getJewishDate().getJewishDayOfMonth() == 15)
				fifteenth = dcv;
		fifteenth.performClick();
		fifteenth.performLongClick();
		// A click adds the day and a long click adds it negated, so "15,-15" shows each fired
		// once, in order.
		assertEquals("15,-15", clicked.get(0) + "," + clicked.get(1));
		// Both limits fall inside the shown month of Shevat, so both arrow buttons are disabled.
		hcv.setMaxJewishDate(new JewishDate(5787, JewishDate.SHEVAT, 29));
		hcv.setMinJewishDate(new JewishDate(5787, JewishDate.SHEVAT, 10));
		assertFalse(hcv.findViewById(R.id.button_nextMonth).isEnabled());
		assertFalse(hcv.findViewById(R.id.button_previousMonth).isEnabled());
	}

	@Test
	public void monthStepsCrossTheYearAndTheLeapMonth() {
		JewishDate elul = new JewishDate(5786, JewishDate.ELUL, 12);
		// Stepping lands on day 1 whatever the starting day and crosses the year boundary from
		// Elul 5786 to Tishrei 5787. In leap year 5787, Adar leads to Adar II and Adar II to
		// Nissan. In 5786, Nissan steps back to its single Adar.
		JewishDate tishrei = JewishDateUtil.getNextFirstMonthJD(elul);
		assertArrayEquals(new int[] {5787, JewishDate.TISHREI, 1}, ymd(tishrei));
		assertArrayEquals(new int[] {5786, JewishDate.ELUL, 1}, ymd(JewishDateUtil.getPreviousFirstMonthJD(tishrei)));
		assertArrayEquals(new int[] {5787, JewishDate.ADAR_II, 1}, ymd(JewishDateUtil.getNextFirstMonthJD(new JewishDate(5787, JewishDate.ADAR, 30))));
		assertArrayEquals(new int[] {5787, JewishDate.NISSAN, 1}, ymd(JewishDateUtil.getNextFirstMonthJD(new JewishDate(5787, JewishDate.ADAR_II, 3))));
		assertArrayEquals(new int[] {5786, JewishDate.ADAR, 1}, ymd(JewishDateUtil.getPreviousFirstMonthJD(new JewishDate(5786, JewishDate.NISSAN, 3))));
	}

	static int[] ymd(JewishDate jd) {
		return new int[] {jd.getJewishYear(), jd.getJewishMonth(), jd.getJewishDayOfMonth()};
	}

	static MediaPlayer player(MusicPlayerView mpv) throws Exception {
		// The private "mp" field holds the player currently in use, read to check what happens to
		// it on the next load.
		Field f = MusicPlayerView.class.getDeclaredField("mp");
		f.setAccessible(true);
		return (MediaPlayer) f.get(mpv);
	}

	@Test
	public void theMusicPlayerPlaysPausesAndSeeksASound() throws Exception {
		// Every data source reports a length of 90000 ms, shown as 1:30, with no preparation
		// delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(90000, 0));
		MusicPlayerView mpv = new MusicPlayerView(host());
		ImageView playPause = (ImageView) mpv.findViewById(R.id.imageView_playPause);
		assertNotNull(playPause.getDrawable());
		mpv.load(R.raw.langs);
		TextView time = (TextView) mpv.findViewById(R.id.textView_musicTime);
		assertEquals("0:00 / 1:30", time.getText().toString());
		playPause.performClick();
		assertTrue(mpv.isPlaying());
		playPause.performClick();
		assertFalse(mpv.isPlaying());
		mpv.seekTo(65000);
		// Seek bar progress is in milliseconds, the same unit seekTo takes.
		assertEquals(65000, ((android.widget.SeekBar) mpv.findViewById(R.id.seekBar_music)).getProgress());
		MediaPlayer first = player(mpv);
		mpv.load(R.raw.langs);
		// Loading again releases the previous player, which the shadow reports as END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		mpv.findViewById(R.id.imageView_close).performClick();
		// The close button disables the whole view.
		assertFalse(mpv.isEnabled());
	}
}
