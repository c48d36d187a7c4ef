/*
 * Robolectric tests for the main settings screen, which is opened from MainActivity's menu. list,
 * tap and row read and drive the screen's single ListView, and the reminder tests reuse them. The
 * tests cover four areas: the in-Israel checkbox row, choosing a language (which restarts the app
 * through an alarm and System.exit), resetting to defaults, and how the list adapter draws a
 * disabled checkbox row.
 */
package heb.apps.shnaimmikra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.MainActivity;
import heb.apps.shnaimmikra.MainActivityTest;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.Wait;
import heb.apps.shnaimmikra.memory.MemorySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * App.start gives the running MainActivity. Selecting the settings item records an intent,
	 * which is then built into the activity under test.
	 */
	static SettingsActivity open() throws Exception {
		MainActivity ma = App.start();
		ma.onOptionsItemSelected(new RoboMenuItem(R.id.item_settings));
		return Robolectric.buildActivity(SettingsActivity.class, shadowOf(ma).getNextStartedActivity()).setup().get();
	}

	static ListView list(android.app.Activity sa) {
		// The settings list is taken as the first child of the window's content view.
		return (ListView) ((ViewGroup) sa.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void tap(android.app.Activity sa, int position) {
		// A click is simulated with no row view and an id equal to the position. Idling afterwards
		// runs whatever the click posted.
		list(sa).performItemClick(null, position, position);
		Wait.idle();
	}

	static View row(ListView lv, int position) {
		// A null convertView makes the adapter inflate a fresh row, so it shows the current stored
		// state, not a recycled view.
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void inIsraelRowTogglesTheStoredSetting() throws Exception {
		SettingsActivity sa = open();
		tap(sa, SettingsActivity.ListItems.IN_ISRAEL.getPosition());
		// The in-Israel setting starts true, so one tap turns it false, and row 2 (that row) shows
		// it unchecked.
		assertFalse(new MemorySettings(sa).isInIsrael());
		assertFalse(((CheckBox) row(list(sa), 2).findViewById(R.id.checkBox_settings)).isChecked());
	}

	/** Language: the app restarts itself with System.exit, which the test turns into an exception. */
	static void chooseLanguage(int index) throws Exception {
		SettingsActivity sa = open();
		tap(sa, SettingsActivity.ListItems.LANGUAGE.getPosition());
		Dialogs.clickItem(Dialogs.latest(), index);
		// This manager turns the app's System.exit into an exception, so the test JVM keeps
		// running. The empty checkPermission lets every other check pass, including removing the
		// manager again in finally; later tests then run without it.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			// Confirming the language dialog stores the choice and exits; the expected exception
			// from that exit is swallowed.
			Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		AlarmManager am = (AlarmManager) sa.getSystemService(Context.ALARM_SERVICE);
		// Before exiting, the app schedules an alarm whose pending intent restarts MainActivity.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		Intent restart = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void aChosenLanguageIsStoredAndTheAppRestartsInIt() throws Exception {
		// Item 1 is English and item 0 is Hebrew, whose stored code is "iw"; the book names on a
		// fresh start follow the language.
		chooseLanguage(1);
		assertEquals("en", new LangManager(RuntimeEnvironment.getApplication()).getLang().getLanguage());
		assertEquals("Genesis,Exodus,Leviticus,Numbers,Deuteronomy", MainActivityTest.rows(App.books(App.start())));
		chooseLanguage(0);
		assertEquals("iw", new LangManager(RuntimeEnvironment.getApplication()).getLang().getLanguage());
		assertEquals("בראשית,שמות,ויקרא,במדבר,דברים", MainActivityTest.rows(App.books(App.start())));
	}

	@Test
	public void resetBringsTheDefaultsBack() throws Exception {
		SettingsActivity sa = open();
		// The text size is set away from the default of 18, and the in-Israel row is flipped off,
		// so the reset has something to restore.
		new MemorySettings(sa).setTextSize(30);
		tap(sa, SettingsActivity.ListItems.IN_ISRAEL.getPosition());
		sa.onOptionsItemSelected(new RoboMenuItem(R.id.item_resetSettings));
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		// The reset finishes asynchronously, so the test waits for its toast before reading the
		// settings.
		Wait.until(() -> "The settings were reset".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(18, new MemorySettings(sa).getTextSize());
		assertTrue(((CheckBox) row(list(sa), 2).findViewById(R.id.checkBox_settings)).isChecked());
	}

	@Test
	public void aDisabledCheckBoxRowHasADisabledCheckBox() throws Exception {
		App.start();
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		items.add(new ListItemCheckBox("a", "b", true));
		items.get(0).setEnabled(false);
		ListView lv = new ListView(RuntimeEnvironment.getApplication());
		// The adapter is built by hand around one disabled checkbox item, so only the row drawing
		// is tested. isThisClass tells a ListItemCheckBox apart from a plain ListItem.
		SettingsListAdapter sla = new SettingsListAdapter(RuntimeEnvironment.getApplication(), 0, items);
		assertFalse(sla.getView(0, null, lv).findViewById(R.id.checkBox_settings).isEnabled());
		assertTrue(ListItemCheckBox.isThisClass(items.get(0)));
		assertFalse(ListItemCheckBox.isThisClass(new ListItem("a", "b")));
	}
}
