/*
 * Shows a 24-hour TimePicker in an alert dialog, preset from a time given in minutes since
 * midnight. On OK it turns the picked hour and minute back into minutes with TimeFormat.toMinutes
 * and passes them to the listener; Cancel only closes the dialog.
 */
package heb.apps.shnaimmikra.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.widget.TimePicker;

import heb.apps.shnaimmikra.R;

/**
 * time reminder dialog
 */
public class ReminderTimeDialog extends AlertDialog.Builder {

    @SuppressLint("NewApi")
    public ReminderTimeDialog(Context context, long time) {
        super(context);
        final TimePicker tp = new TimePicker(context);
        tp.setIs24HourView(true);
        // Blocking focus on the picker's children keeps their inner fields from taking focus.
        tp.setFocusableInTouchMode(false);
        tp.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // initialize the time
        int hourOfDay = (int) (time / 60);
        int minute = (int) (time % 60);
        // setHour and setMinute exist from API 23 on; older versions use the setCurrent methods,
        // which is why NewApi is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tp.setHour(hourOfDay);
            tp.setMinute(minute);
        } else {
            tp.setCurrentHour(hourOfDay);
            tp.setCurrentMinute(minute);
        }

        setTitle(R.string.time_reminder);
        setIcon(R.drawable.ic_action_clock);
        setView(tp);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The getCurrent methods are used here on every API level.
                long time = TimeFormat.toMinutes(tp.getCurrentHour(),
                        tp.getCurrentMinute());
                // With no listener set, OK just closes the dialog.
                if (onSetTimeListener != null) {
                    onSetTimeListener.onSetTime(time);
                }
            }
        });
        setNegativeButton(android.R.string.cancel, null);
    }

    // ////////////////////////////
    // ///////// Listener /////////
    // ////////////////////////////
    private OnSetTimeListener onSetTimeListener = null;

    public void setOnSetTimeListener(OnSetTimeListener onSetTimeListener) {
        this.onSetTimeListener = onSetTimeListener;
    }

    public interface OnSetTimeListener {
        public void onSetTime(long time);
    }
}
