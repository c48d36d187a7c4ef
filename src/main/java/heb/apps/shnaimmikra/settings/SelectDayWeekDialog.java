/*
 * Lists the day names from HebDateFormatter as single-choice items, with the current day checked
 * and shown in bold. A tap passes the tapped index to the listener and closes the dialog. The
 * index points into the same getDaysOfWeek array that ReminderSettingsActivity uses to show the
 * day.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import heb.apps.shnaimmikra.R;
import heb.apps.time.HebDateFormatter;

/**
 * select day week dialog
 */
public class SelectDayWeekDialog extends AlertDialog.Builder {

    public SelectDayWeekDialog(Context context, int dayOfWeek) {
        super(context);
        setTitle(R.string.day_reminder);
        setIcon(R.drawable.ic_action_calendar_day_black);

        HebDateFormatter hdf = new HebDateFormatter(context);
        String[] daysOfWeek = hdf.getDaysOfWeek();
        Spannable[] spn = new Spannable[daysOfWeek.length];
        for (int i = 0; i < daysOfWeek.length; i++) {
            spn[i] = new SpannableString(daysOfWeek[i]);
        }
        // dayOfWeek must be between 0 and daysOfWeek.length - 1, or this indexing throws.
        spn[dayOfWeek].setSpan(new StyleSpan(Typeface.BOLD), 0,
                spn[dayOfWeek].length(), 0);
        setSingleChoiceItems(spn, dayOfWeek, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (onSelectDayListener != null) {
                    onSelectDayListener.onDaySelected(which);
                }
                // Single-choice taps do not close an alert dialog by themselves, so it is
                // dismissed here.
                dialog.dismiss();
            }
        });
    }

    // ////////////////////////////
    // ///////// Listener /////////
    // ////////////////////////////
    private OnSelectDayListener onSelectDayListener = null;

    public void setOnSelectDayListener(OnSelectDayListener onSelectDayListener) {
        this.onSelectDayListener = onSelectDayListener;
    }

    public interface OnSelectDayListener {
        public void onDaySelected(int dayOfWeek);
    }
}
