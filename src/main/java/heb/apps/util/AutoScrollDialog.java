/*
 * Builds a dialog whose only view is a seek bar starting at the midpoint 10 of the 0 to 20 range;
 * OK passes the bar's position to the listener.
 */
package heb.apps.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;

import heb.apps.support.R;

/**
 * Asks the auto scroll speed, 0 (slowest) to 20 (fastest).
 */
public class AutoScrollDialog extends AlertDialog.Builder {

	public interface OnSetValueListener {
		public void onSetValue(int value);
	}

	public static final int MAX_VALUE = 20;

	private OnSetValueListener osvl = null;

	public AutoScrollDialog(Context context) {
		super(context);
		final SeekBar sb = new SeekBar(context);
		sb.setMax(MAX_VALUE);
		sb.setProgress(MAX_VALUE / 2);
		setTitle(R.string.speed);
		setView(sb);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With no listener set, OK just closes the dialog and the chosen value is dropped.
				if (osvl != null)
					osvl.onSetValue(sb.getProgress());
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}

	public void setOnSetValueListener(OnSetValueListener osvl) {
		this.osvl = osvl;
	}
}
