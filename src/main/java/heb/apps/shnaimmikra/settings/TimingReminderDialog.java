/*
 * Builds a single-choice dialog of all TimingReminder values in declaration order, shown by their
 * localized names, with the current value checked and bold. A pick goes to the listener, if one is
 * set, and then the dialog closes.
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

public class TimingReminderDialog extends AlertDialog.Builder{

	private OnTimingSelectListener onTimingSelectListener = null;

	public TimingReminderDialog(Context context, TimingReminder currentTR) {
		super(context);
		setTitle(R.string.timing_reminder);
		setIcon(R.drawable.ic_reminder_timing);
		final TimingReminder[] trs = TimingReminder.values();
		// Stays -1 unless currentTR matches one of the values, so callers pass a non-null timing.
		int index = -1;
		TimingReminder tr;
		Spannable[] spn = new Spannable[trs.length];
		for (int i=0 ; i<trs.length ; i++){
			tr = trs[i];
			spn[i] = new SpannableString(tr.toString(context));
			if (tr == currentTR)
				index = i;
		}
		
		// The bold span covers the whole label of the current timing.
		spn[index].setSpan(new StyleSpan(Typeface.BOLD), 0, spn[index].length(), 0);
		
		this.setSingleChoiceItems(spn, index, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the position in trs, the same order used to build the labels.
				TimingReminder tr = trs[which];
				if (onTimingSelectListener != null)
					onTimingSelectListener.onTimingSelected(tr);
				dialog.dismiss();
			}
		});

	}

	public void setOnTimingSelectListener(
			OnTimingSelectListener onTimingSelectListener) {
		this.onTimingSelectListener = onTimingSelectListener;
	}

	public interface OnTimingSelectListener {
		public void onTimingSelected(TimingReminder timingReminder);
	}
}
