/*
 * Shows the main settings list: rows that open the reminder and preview settings, an in-Israel
 * check box, and the current language. Rows are found by ListItems ordinals, so buildListItems
 * must add them in the enum's order. A menu item resets the settings through AsynResetSettings
 * after a confirmation, then refreshes the language and in-Israel rows. Picking a language asks
 * for confirmation, stores the new language through LangManager and restarts the app by scheduling
 * MainActivity with AlarmManager and exiting the process.
 */
package heb.apps.shnaimmikra.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import heb.apps.language.Lang;
import heb.apps.language.LangManager;
import heb.apps.oldserver.signin.LogInMemory;
import heb.apps.shnaimmikra.MainActivity;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.RandomInterstitialAd;
import heb.apps.shnaimmikra.memory.MemorySettings;

import java.util.ArrayList;

/**
 * app settings activity.
 */

public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView lv;
    private ArrayList<ListItem> lis;
    private SettingsListAdapter sla;

    private LangManager lm;
    private MemorySettings ms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lm = new LangManager(this);
        // Runs before any string is read, so the row texts use the chosen language.
        lm.updateResources();

        ms = new MemorySettings(this);

        // window
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setBackgroundDrawableResource(R.drawable.background);

        lv = new ListView(this);
        setContentView(lv);

        lis = buildListItems();
        sla = new SettingsListAdapter(this, android.R.layout.simple_list_item_1, lis);

        lv.setAdapter(sla);
        lv.setOnItemClickListener(this);

        //this method insure us that the share add will be shown if its necessary.
        RandomInterstitialAd.loadRandomInterstitialAd(this);
    }

    /**
     * Rows are added in ListItems order: reminder settings, preview settings, in Israel, language.
     */
    private ArrayList<ListItem> buildListItems() {
        ArrayList<ListItem> listItems = new ArrayList<>();

        listItems.add(new ListItem(getString(R.string.reminder_settings), getString(R.string.reminder_settings_discription)));
        listItems.add(new ListItem(getString(R.string.preview_settings), getString(R.string.preview_settings_discription)));
        // A check box row; updateInIsraelCB casts it back to ListItemCheckBox.
        listItems.add(new ListItemCheckBox(getString(R.string.in_israel), getString(R.string.in_israel_discription), ms.isInIsrael()));
        listItems.add(new ListItem(getString(R.string.language), lm.getLang().getName()));

        return listItems;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home: // R.id.home = up button
                finish();
                result = true;
                break;
            // Resetting needs a yes in this dialog; no closes the dialog without changes.
            case R.id.item_resetSettings:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.reset_settings);
                dialog.setIcon(R.drawable.ic_action_trash);
                dialog.setMessage(R.string.reset_settings_message);
                dialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AsynResetSettings ars = new AsynResetSettings();
                        ars.setOnFinishListener(new AsynResetSettings.OnFinishListener() {

                            @Override
                            public void onFinish() {
                                // Reloads the rows whose text depends on stored values once the
                                // reset has finished.
                                updateItems();
                                Toast.makeText(getApplicationContext(), getString(R.string.reset_settings_successfully), Toast.LENGTH_LONG).show();
                            }
                        });
                        ars.asycResetSettingsWithDialog(SettingsActivity.this);
                    }
                });
                dialog.setNegativeButton(android.R.string.no, null);
                dialog.create().show();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Reads the language and in-Israel values back from storage into their rows.
     */
    protected void updateItems() {
        updateTextLang(lm.getLang().getName());
        updateInIsraelCB(ms.isInIsrael());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == ListItems.REMINDER_SETTINGS.getPosition()) {
            startActivity(new Intent(this, ReminderSettingsActivity.class));
        } else if (position == ListItems.PREVIEW_SETTINGS.getPosition()) {
            startActivity(new Intent(this, PreviewSettingsActivity.class));
        } else if (position == ListItems.LANGUAGE.getPosition()) {
            // get the langs
            Lang[] langs = lm.getSupportLangs();
            Lang currentLang = lm.getLang();
            // Stays 0, the first language, if the current language is not in the supported list.
            int selectedIndex = 0;
            // get the current index of the current lang
            for (int i = 0; i < langs.length; i++) {
                Lang lang = langs[i];
                if (lang.equals(currentLang)) {
                    selectedIndex = i;
                    break;
                }
            }
            LangsOptionsDialog lod = new LangsOptionsDialog(this, langs,
                    selectedIndex);
            lod.setOnLangSelectListener(new LangsOptionsDialog.OnLangSelectListener() {

                @Override
                public void onLangSelected(final Lang lang) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(SettingsActivity.this);
                    dialog.setTitle(R.string.language);
                    dialog.setMessage(R.string.change_language_message);
                    // Only OK saves the language, then the process is restarted so the app starts
                    // again from MainActivity.
                    dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // change the language
                            lm.setLang(lang);
                            // change the text of the language
                            updateTextLang(lang.getName());
                            // restart the app
                            restartApp();
                        }
                    });
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    dialog.create().show();
                }
            });
            lod.create().show();
        } else if (position == ListItems.IN_ISRAEL.getPosition()) {
            // Flips the stored value, saves it, then updates the check box to match.
            boolean inIsrael = ms.isInIsrael() ? false : true;
            ms.setInIsrael(inIsrael);
            updateInIsraelCB(inIsrael);
        }
    }

    /**
     * Schedules MainActivity 100 ms ahead with an RTC alarm, then finishes and exits the process.
     * The alarm is held by the system service, so it still fires after the exit.
     * FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code.
     */
    private void restartApp() {
        Intent mStartActivity = new Intent(this, MainActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        finish();
        System.exit(0);
    }

    /**
     * Returns "connected as" followed by the stored email when LogInMemory has data, otherwise the
     * not-connected text.
     */
    protected String getAccountData() {
        LogInMemory lim = new LogInMemory(this);
        String result;
        if (lim.isContainData()) {
            String email = lim.getEmail();
            result = getString(R.string.connected_as) + " " + email;
        } else {
            result = getString(R.string.not_connected);
        }
        return result;
    }


    /**
     * Changes only the shown text; saving the language happens through LangManager.
     */
    protected void updateTextLang(String textLang) {
        lis.get(ListItems.LANGUAGE.getPosition()).setSubText(textLang);
        sla.notifyDataSetChanged();
    }

    /**
     * The row at IN_ISRAEL must be a ListItemCheckBox for this cast to succeed.
     */
    protected void updateInIsraelCB(boolean inIsrael) {
        ListItemCheckBox licb = (ListItemCheckBox) lis.get(ListItems.IN_ISRAEL.getPosition());
        licb.setSelected(inIsrael);
        sla.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the chosen language again after a configuration change.
        lm.updateResources();
    }

    /**
     * Each ordinal is a row index in lis, so the declared order must match buildListItems.
     */
    public enum ListItems {
        REMINDER_SETTINGS, PREVIEW_SETTINGS, IN_ISRAEL, LANGUAGE;

        public int getPosition() {
            return ordinal();
        }
    }
}
