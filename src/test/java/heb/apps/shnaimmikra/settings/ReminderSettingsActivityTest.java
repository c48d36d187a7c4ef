/*
 * Robolectric tests for the reminder settings screen. They reach the screen through the settings
 * list and toggle the reminder switch. They pick times, days and ringtones through the screen's
 * dialogs. Each result is checked two ways: against what MemorySettings stores, and against the
 * next alarm seen by the shadow AlarmManager. The helpers open, reminderSwitch, alarm and
 * alarmTime are shared by the tests. inMinutes skips the screen: it writes the settings directly,
 * asks ReminderManager to reschedule, and returns the minutes until the alarm fires.
 */
package heb.apps.shnaimmikra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import heb.apps.language.Lang;
import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.MainActivity;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.Wait;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.time.HebDateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsActivityTest {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The screen is reached as a user would: tap the reminder row in SettingsActivity, then build
	 * the activity from the intent the shadow captured. The final idle lets posted work finish
	 * before the test reads any views.
	 */
	static ReminderSettingsActivity open() throws Exception {
		SettingsActivity sa = SettingsActivityTest.open();
		SettingsActivityTest.tap(sa, SettingsActivity.ListItems.REMINDER_SETTINGS.getPosition());
		ReminderSettingsActivity rsa = Robolectric.buildActivity(ReminderSettingsActivity.class, shadowOf(sa).getNextStartedActivity()).setup().visible().get();
		Wait.idle();
		return rsa;
	}

	static SwitchCompat reminderSwitch(ReminderSettingsActivity rsa) {
		return Dialogs.find(rsa.getWindow().getDecorView(), SwitchCompat.class);
	}

	static ShadowAlarmManager.ScheduledAlarm alarm() {
		// peek leaves the alarm scheduled, so repeated calls in one test see the same alarm; it
		// gives null when none is scheduled, which the switch-off check relies on.
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
	}

	/**
	 * The trigger time is read back as local calendar fields, so the hour, minute and weekday
	 * checks match what the user chose.
	 */
	static Calendar alarmTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(alarm().triggerAtTime);
		return c;
	}

	@Test
	public void switchingOnSchedulesAtTheChosenTimeAndOffCancels() throws Exception {
		ReminderSettingsActivity rsa = open();
		reminderSwitch(rsa).setChecked(true);
		// With no time chosen yet, the alarm falls in hour 12.
		assertEquals(12, alarmTime().get(Calendar.HOUR_OF_DAY));
		// Row 1 opens the time dialog.
		SettingsActivityTest.tap(rsa, 1);
		TimePicker tp = Dialogs.find(Dialogs.latest().getWindow().getDecorView(), TimePicker.class);
		tp.setHour(21);
		tp.setMinute(30);
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		// The stored time counts minutes from midnight: 21 * 60 + 30 = 1290.
		assertEquals(1290, new MemorySettings(rsa).getReminderTime());
		assertEquals(21, alarmTime().get(Calendar.HOUR_OF_DAY));
		assertEquals(30, alarmTime().get(Calendar.MINUTE));
		reminderSwitch(rsa).setChecked(false);
		assertNull(alarm());
	}

	@Test
	public void aRingtonePickWithNoUriShowsTheDefaultRingtone() throws Exception {
		ReminderSettingsActivity rsa = open();
		reminderSwitch(rsa).setChecked(true);
		SettingsActivityTest.tap(rsa, 3);
		// The ringtone picker's result is delivered with an empty intent, so it carries no
		// ringtone URI extra.
		shadowOf(rsa).receiveResult(shadowOf(rsa).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		// The row is rebuilt from the adapter so its subtext reflects the result just received.
		View row = SettingsActivityTest.row(SettingsActivityTest.list(rsa), 3);
		assertEquals("Default ringtone", ((TextView) row.findViewById(R.id.textView_subText)).getText().toString());
	}

	@Test
	public void weeklyRemindsOnTheChosenDay() throws Exception {
		ReminderSettingsActivity rsa = open();
		reminderSwitch(rsa).setChecked(true);
		// Row 0 opens the timing dialog and item 1 selects weekly; row 2 opens the day dialog,
		// where item 3 with Sunday as 0 is Wednesday (3 + 1 = Calendar.WEDNESDAY).
		SettingsActivityTest.tap(rsa, 0);
		Dialogs.clickItem(Dialogs.latest(), 1);
		SettingsActivityTest.tap(rsa, 2);
		Dialogs.clickItem(Dialogs.latest(), 3);
		assertEquals(TimingReminder.WEEKLY, new MemorySettings(rsa).getReminderTiming());
		assertEquals(Calendar.WEDNESDAY, alarmTime().get(Calendar.DAY_OF_WEEK));
		// A weekly alarm never lies more than one week ahead.
		assertTrue(alarm().triggerAtTime - System.currentTimeMillis() <= 7L * 24 * 3600 * 1000);
	}

	@Test
	public void theAlarmShowsTheNotificationThatOpensTheAppAndSchedulesTheNext() throws Exception {
		App.start();
		new MemorySettings(app()).setReminder(true);
		// The receiver is called directly with the action built from the package name, as the
		// alarm would deliver it.
		new AlarmReceiver().onReceive(app(), new Intent(app().getPackageName() + ".notification"));
		Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Shnayim Mikra", shadowOf(n).getContentTitle().toString());
		assertEquals("Time to read the weekly parasha", shadowOf(n).getContentText().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// Handling the alarm also schedules the next one, later than now.
		assertTrue(alarm().triggerAtTime > System.currentTimeMillis());
	}

	/**
	 * The time is wrapped into 0..1439, so offsets past midnight still form a valid time of day:
	 * -120 becomes 1320, and 1500 becomes 60. The result is rounded to whole minutes.
	 */
	static long inMinutes(int timing, int day, long minutesOfDay) {
		MemorySettings ms = new MemorySettings(app());
		ms.setReminderTiming(TimingReminder.parse(timing));
		ms.setReminderDay(day);
		ms.setReminderTime((minutesOfDay + 1440) % 1440);
		ReminderManager.updateNextAlarm(app());
		return Math.round((alarm().triggerAtTime - System.currentTimeMillis()) / 60000.0);
	}

	@Test
	public void theNextAlarmIsTodayTomorrowOrTheComingWeekDay() throws Exception {
		App.start();
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// Zero-based weekday with Sunday as 0, the same numbering that setReminderDay takes.
		int today = now.get(Calendar.DAY_OF_WEEK) - 1;
		// Timing 0 is daily, and 1 is weekly. A daily time two hours ahead fires in 120 minutes;
		// two hours past, it fires tomorrow, 1440 - 120. Weekly on today but two hours past waits
		// a full week, 10080 - 120; two days ahead at the current minute gives 2880. The delta of
		// 1 absorbs rounding.
		assertEquals(120, inMinutes(0, 0, minute + 120), 1);
		assertEquals(24 * 60 - 120, inMinutes(0, 0, minute - 120), 1);
		assertEquals(7 * 24 * 60 - 120, inMinutes(1, today, minute - 120), 1);
		assertEquals(2 * 24 * 60, inMinutes(1, (today + 2) % 7, minute), 1);
	}

	@Test
	public void timesAndDaysAreWrittenAsTheRowsShowThem() throws Exception {
		// toMinutes(21, 30) is 1290, and 425 is 7 * 60 + 5; both are shown zero-padded as HH:mm.
		assertEquals("21:30", TimeFormat.formatTime(TimeFormat.toMinutes(21, 30)));
		assertEquals("07:05", TimeFormat.formatTime(425));
		App.start();
		// The language is set to English so day names come out in English, indexed from Sunday as
		// 0 to Saturday as 6.
		new LangManager(app()).setLang(new Lang("English", "en", "US"));
		HebDateFormatter hdf = new HebDateFormatter(app());
		assertEquals("Sunday", hdf.getDaysOfWeek()[0]);
		assertEquals("Saturday", hdf.formatDayOfWeek(6));
	}
}
