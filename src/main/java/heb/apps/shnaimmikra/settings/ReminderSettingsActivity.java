/*
 * Shows the reminder settings as a five-row list and keeps each row in step with MemorySettings.
 * Rows are looked up by ReminderListItems ordinals, so the order in buildListItems must match the
 * enum. A switch in the action bar turns the reminder on or off, enables or disables the rows, and
 * either schedules the next alarm through ReminderManager or stops it through AlarmReceiver.
 * Tapping an enabled row opens a dialog or the system ringtone picker. Each dialog callback saves
 * the value, refreshes the row text and reschedules the next alarm, while the picked ringtone
 * arrives in onActivityResult.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.RandomInterstitialAd;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.time.HebDateFormatter;

import java.util.ArrayList;

/**
 * the reminder activity. set all of the parameters for reminder.
 */

public class ReminderSettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Marks the ringtone picker's result in onActivityResult.
     */
    private static final int PICK_RINGTONE_REQUET_CODE = 0;

    private LangManager lm;
    private ListView lv;
    /**
     * Row list shared with the adapter; index i must hold the row of the ReminderListItems value
     * with ordinal i.
     */
    private ArrayList<ListItem> lis;
    private SettingsListAdapter sla;
    private MemorySettings ms;
    private HebDateFormatter hdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // change the language
        lm = new LangManager(this);
        // Runs before any string is loaded, so the row titles come out in the chosen language.
        lm.updateResources();

        lv = new ListView(this);
        setContentView(lv);

        Window window = getWindow();
        // The screen stays on while this activity is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setBackgroundDrawableResource(R.drawable.background);

        // update memory
        ms = new MemorySettings(this);

        // formatter
        hdf = new HebDateFormatter(this);

        // list adapter
        lis = buildListItems();
        // The adapter shows the items in lis directly, so any change to an item needs
        // notifyDataSetChanged to appear.
        sla = new SettingsListAdapter(this, android.R.layout.simple_list_item_1, lis);
        lv.setAdapter(sla);
        lv.setOnItemClickListener(this);

        // enable the items according to the reminder state
        commitReminder(ms.isReminder());

        //this method insure us that the share add will be shown if its necessary.
        RandomInterstitialAd.loadRandomInterstitialAd(this);
    }

    /**
     * Adds rows in enum order: timing, time, day, ringtone, vibration. Reordering or adding a row
     * requires the same change in ReminderListItems.
     */
    private ArrayList<ListItem> buildListItems() {
        ArrayList<ListItem> listItems = new ArrayList<>();

        listItems.add(new ListItem(getString(R.string.timing_reminder), ms.getReminderTiming().toString(this)));
        listItems.add(new ListItem(getString(R.string.time_reminder), TimeFormat.formatTime(ms.getReminderTime())));
        listItems.add(new ListItem(getString(R.string.day_reminder), hdf.formatDayOfWeek(ms.getReminderDay())));

        // The default ringtone text stays when no uri is stored or the uri no longer resolves to a
        // ringtone.
        String songTitle = getString(R.string.default_ringtone);
        Uri uri = ms.getNotificationRingtoneUri();
        if (uri != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
            if (ringtone != null) {
                songTitle = ringtone.getTitle(this);
            }
        }
        listItems.add(new ListItem(getString(R.string.reminder_ringtone), songTitle));
        // The vibration row is the only check box here; onItemClick casts it back to
        // ListItemCheckBox.
        listItems.add(new ListItemCheckBox(getString(R.string.reminder_vibration), getString(R.string.reminder_vibration_explain), ms.isNotificationVibrationTurnOn()));
        return listItems;
    }


    /**
     * Enables or disables rows for the given reminder state. The day row needs the reminder on and
     * a timing other than DAILY. For example, reminder on with DAILY leaves the day row disabled.
     * It calls notifyDataSetChanged, so it may run only after sla is set.
     */
    private void commitReminder(boolean reminder) {
        lis.get(ReminderListItems.TIMINIG_REMINDER.getPosition()).setEnabled(reminder);
        lis.get(ReminderListItems.TIME_REMINDER.getPosition()).setEnabled(reminder);
        lis.get(ReminderListItems.REMINDER_RINGTONE.getPosition()).setEnabled(reminder);
        lis.get(ReminderListItems.REMINDER_VIBRATION.getPosition()).setEnabled(reminder);

        if (reminder && ms.getReminderTiming() != TimingReminder.DAILY) {
            lis.get(ReminderListItems.DAY_REMINDER.getPosition()).setEnabled(true);
        } else {
            lis.get(ReminderListItems.DAY_REMINDER.getPosition()).setEnabled(false);
        }

        sla.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker returns nothing else, so the stored ringtone stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_RINGTONE_REQUET_CODE:
                    // A null pick is stored as null, which ReminderNotification treats as the
                    // system default sound.
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri == null) {
                        ms.setNotificationRingtone(null);
                    } else {
                        ms.setNotificationRingtone(uri.toString());
                    }

                    // As in buildListItems, the default ringtone text stands for no uri or one
                    // that can't be resolved to a ringtone.
                    String songTitle = getString(R.string.default_ringtone);
                    Ringtone ringtone = (uri == null) ? null : RingtoneManager.getRingtone(this, uri);
                    if (ringtone != null) {
                        songTitle = ringtone.getTitle(this);
                    }
                    updateRingtoneText(songTitle);
                    break;
            }
        }
    }

    /**
     * This method and the three below it change only the shown sub text and refresh the list.
     * Saving is done by the caller.
     */
    protected void updateRingtoneText(String ringtoneText) {
        lis.get(ReminderListItems.REMINDER_RINGTONE.getPosition()).setSubText(ringtoneText);
        sla.notifyDataSetChanged();
    }

    protected void updateTimeText(String timeText) {
        lis.get(ReminderListItems.TIME_REMINDER.getPosition()).setSubText(timeText);
        sla.notifyDataSetChanged();
    }

    protected void updateDayText(String day) {
        lis.get(ReminderListItems.DAY_REMINDER.getPosition()).setSubText(day);
        sla.notifyDataSetChanged();
    }

    protected void updateTimingText(String timing) {
        lis.get(ReminderListItems.TIMINIG_REMINDER.getPosition()).setSubText(timing);
        sla.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reminder_settings, menu);

        // The switch is the action view of the menu item, and it starts from the stored reminder
        // flag.
        MenuItem mi_switch = menu.findItem(R.id.action_switchButton);
        SwitchCompat sc = (SwitchCompat) MenuItemCompat.getActionView(mi_switch);
        sc.setChecked(ms.isReminder());
        sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved first; then the rows follow it, and only then is the alarm
                // scheduled or stopped.
                ms.setReminder(isChecked);
                commitReminder(isChecked);
                if (isChecked) {
                    ReminderManager.updateNextAlarm(getApplicationContext());
                } else {
                    AlarmReceiver.stopNotificationAlarm(getApplicationContext());
                }

            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up button closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // Taps on disabled rows do nothing, so with the reminder off no dialog opens.
        if (lis.get(position).isEnabled()) { // if the item is enable
            if (position == ReminderListItems.TIMINIG_REMINDER.getPosition()) {
                TimingReminder currentTR = ms.getReminderTiming();

                TimingReminderDialog trd = new TimingReminderDialog(this, currentTR);
                trd.setOnTimingSelectListener(new TimingReminderDialog.OnTimingSelectListener() {

                    @Override
                    public void onTimingSelected(TimingReminder tr) {
                        ms.setReminderTiming(tr);
                        updateTimingText(tr.toString(getApplicationContext()));
                        // Here the day row is enabled only for WEEKLY, unlike commitReminder,
                        // which enables it for any timing other than DAILY.
                        if (tr == TimingReminder.WEEKLY) {
                            lis.get(ReminderListItems.DAY_REMINDER.getPosition()).setEnabled(true);
                        } else {
                            lis.get(ReminderListItems.DAY_REMINDER.getPosition()).setEnabled(false);
                        }
                        // update the next alarm
                        ReminderManager.updateNextAlarm(getApplicationContext());
                    }
                });
                trd.create().show();

            } else if (position == ReminderListItems.DAY_REMINDER.getPosition()) {
                int currentDay = ms.getReminderDay();
                SelectDayWeekDialog sdwd = new SelectDayWeekDialog(this, currentDay);
                sdwd.setOnSelectDayListener(new SelectDayWeekDialog.OnSelectDayListener() {

                    @Override
                    public void onDaySelected(int dayOfWeek) {
                        ms.setReminderDay(dayOfWeek);
                        // dayOfWeek is the index SelectDayWeekDialog returns from this same
                        // getDaysOfWeek array, so it selects the matching name.
                        String[] daysOfWeek = hdf.getDaysOfWeek();
                        updateDayText(daysOfWeek[dayOfWeek]);
                        // update the next alarm
                        ReminderManager.updateNextAlarm(getApplicationContext());
                    }
                });
                sdwd.create().show();
            } else if (position == ReminderListItems.TIME_REMINDER.getPosition()) {
                long time = ms.getReminderTime();
                ReminderTimeDialog rtd = new ReminderTimeDialog(this, time);
                rtd.setOnSetTimeListener(new ReminderTimeDialog.OnSetTimeListener() {

                    @Override
                    public void onSetTime(long time) {
                        ms.setReminderTime(time);
                        // The time is stored as minutes since midnight and read back from memory
                        // before it is formatted.
                        updateTimeText(TimeFormat.formatTime(ms.getReminderTime()));
                        // update the next alarm
                        ReminderManager.updateNextAlarm(getApplicationContext());
                    }
                });
                rtd.create().show();
            } else if (position == ReminderListItems.REMINDER_RINGTONE.getPosition()) {
                final Intent intentPickRing = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intentPickRing.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.pick_ringtone));
                // Silent and default entries are hidden from the picker. The existing uri
                // preselects the current choice.
                intentPickRing.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intentPickRing.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
                intentPickRing.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ms.getNotificationRingtoneUri());
                intentPickRing.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                // The pick is handled in onActivityResult under this request code.
                startActivityForResult(intentPickRing, PICK_RINGTONE_REQUET_CODE);
            } else if (position == ReminderListItems.REMINDER_VIBRATION.getPosition()) {
                ListItemCheckBox licb = (ListItemCheckBox) lis.get(ReminderListItems.REMINDER_VIBRATION.getPosition());
                // Toggles the check box, redraws it and saves the new state. The next
                // ReminderNotification built reads it.
                licb.setSelected(!licb.isSelected());
                sla.notifyDataSetChanged();
                ms.setNotificationVibration(licb.isSelected());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the chosen language again, since a configuration change can reset the resources.
        lm.updateResources();
    }

    /**
     * The ordinal of each value is the row index in lis, so the declared order must match
     * buildListItems.
     */
    public enum ReminderListItems {
        TIMINIG_REMINDER,
        TIME_REMINDER,
        DAY_REMINDER,
        REMINDER_RINGTONE,
        REMINDER_VIBRATION;

        public int getPosition() {
            return ordinal();
        }
    }
}
