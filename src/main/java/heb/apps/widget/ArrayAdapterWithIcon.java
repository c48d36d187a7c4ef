/*
 * Fills a dialog list from two parallel arrays, putting each row's icon before its text; icons
 * needs at least as many entries as items.
 */
package heb.apps.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A dialog list whose row i shows items[i] beside the drawable icons[i].
 */
public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

	private Integer[] icons;

	public ArrayAdapterWithIcon(Context context, String[] items, Integer[] icons) {
		super(context, android.R.layout.select_dialog_item, items);
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		tv.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		// A 12 dp gap converted to pixels: at density 2.0 it is 24 px.
		tv.setCompoundDrawablePadding((int) (12 * getContext().getResources().getDisplayMetrics().density));
		return tv;
	}
}
