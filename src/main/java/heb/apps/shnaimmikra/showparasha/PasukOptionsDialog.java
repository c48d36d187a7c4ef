/*
 * Builds a titled list dialog whose rows show a label and an icon for each pasuk option, and
 * reports the tapped option to a listener. The option list defaults to every Options constant and
 * can be replaced with setOptions before create(). create() builds the adapter from that list, so
 * the list's order fixes both the row order and which option each tap reports.
 */
package heb.apps.shnaimmikra.showparasha;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import heb.apps.shnaimmikra.R;
import heb.apps.widget.ArrayAdapterWithIcon;

public class PasukOptionsDialog extends AlertDialog.Builder {	
		
	public interface OnOptionClickListener {
		void onOptionClicked(Options opt);
	}
	
	public enum Options {
		COPY_TEXT,
		SHARE_TEXT;
		
		/**
		 * Returns the label from string resources for this constant, or null for a constant that
		 * has no case here.
		 */
		public String toString(Context con) {
			String result = null;
			switch (this) {
				case COPY_TEXT:
					result = con.getString(R.string.copy_text);
					break;
				case SHARE_TEXT:
					result = con.getString(R.string.share_text);
					break;
				default:
					break;
			}
			return result;
		}
		
		/**
		 * Returns the drawable id for this constant's row, or 0 for a constant that has no case
		 * here.
		 */
		public int getIconId() {
			int iconId = 0;
			switch(this) {
				case COPY_TEXT:
					iconId = R.drawable.ic_action_copy_black;
					break;
				case SHARE_TEXT:
					iconId = R.drawable.ic_action_share_black;
					break;
				default:
					break;
			}
			return iconId;
		}
	}
	
	private Options[] options;
	private OnOptionClickListener onOptionClickListener = null;
	
	public PasukOptionsDialog(Context con, String title) {
		super(con);
		setTitle(title);
		this.options = Options.values();
	}
	
	/**
	 * Builds two parallel arrays so that row i shows the label and icon of options[i], then gives
	 * them to one adapter.
	 */
	protected void invalidate() {
		Context con = getContext();
		String[] items = new String[options.length];
		Integer[] icons = new Integer[options.length];
		for(int i = 0; i < items.length; i++) {
			Options option = options[i];
			items[i] = option.toString(con);
			icons[i] = option.getIconId();
		}
		ListAdapter adapter = new ArrayAdapterWithIcon(con, items, icons);
		setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// The tapped row position indexes the options field directly, which relies on the
				// rows having been built from that same array. A tap with no listener set does
				// nothing.
				Options option = options[item];
				if (onOptionClickListener != null)
					onOptionClickListener.onOptionClicked(option);
			}
		});
	}
	
	@Override
	public AlertDialog create() {
		// Rebuilds the adapter on each create, so options and title set beforehand are shown in
		// the dialog.
		invalidate();
		return super.create();
	}
	
	public void setOptions(Options[] options) {
		this.options = options;
	}
	
	public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
		this.onOptionClickListener = onOptionClickListener;
	}

}
