/*
 * Builds a list dialog of bookmark actions, showing each with a text label and an icon, and
 * reports the chosen action to a listener. The item list is built only when create runs, so
 * setOptions can narrow or reorder the actions at any point before that. A click is turned back
 * into an action by using the row position as an index into the options array. By default, all
 * three actions are offered in declaration order.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import heb.apps.shnaimmikra.R;
import heb.apps.widget.ArrayAdapterWithIcon;

public class BookmarkOptionsDialog extends AlertDialog.Builder{

	private OnOptionClickListener onOptionClickListener = null;
	
	private Options[] options;

	public BookmarkOptionsDialog(Context context, String title) {
		super(context);
		setTitle(title);
		options = Options.values();
	}

	/**
	 * Labels and icons are filled from the same array in the same order, so row i of the adapter
	 * always stands for options[i], and the click handler relies on that.
	 */
	protected void invalidate() {
		final Context context = getContext();

		setIcon(R.drawable.ic_action_star_y);
		
		String[] items = new String[options.length];
		Integer[] icons = new Integer[options.length];
		for (int i = 0; i < items.length; i++) {
			Options option = options[i];
			items[i] = option.toString(context);
			icons[i] = option.getIconId();
		}
		
		ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);
		
		setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// item is the index of the clicked row. Example: after setOptions with only
				// DELETE, a tap on row 0 reports DELETE.
				Options option = options[item];
				if(onOptionClickListener != null){
					onOptionClickListener.onOptionClicked(option);
				}
			}
		});
	}

	@Override
	public AlertDialog create() {
		// The list is rebuilt before every create so that the dialog shows the options set at that
		// moment.
		invalidate();
		return super.create();
	}
	
	public void setOptions(Options[] options) {
		this.options = options;
	}
	
	public void setOnOptionClickListener(
			OnOptionClickListener onOptionClickListener) {
		this.onOptionClickListener = onOptionClickListener;
	}
	
	public enum Options {
		OPEN, RENAME, DELETE;

		/**
		 * Resolves the label from string resources, so the text follows the app's current
		 * language.
		 */
		public String toString(Context context) {
			String result = null;
			switch (this) {
			case OPEN:
				result = context.getString(R.string.open);
				break;
			case RENAME:
				result = context.getString(R.string.rename);
				break;
			case DELETE:
				result = context.getString(R.string.delete);
				break;
			}
			return result;
		}
		
		public int getIconId(){
			int iconId = 0;
			switch (this) {
			case OPEN:
				iconId = R.drawable.ic_action_book;
				break;
			case RENAME:
				iconId = R.drawable.ic_action_edit;
				break;
			case DELETE:
				iconId = R.drawable.ic_action_trash;
				break;
			}
			return iconId;
		}
	}

	public interface OnOptionClickListener{
		public void onOptionClicked(Options option);
	}
}
