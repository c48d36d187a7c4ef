/*
 * Shows settings rows, each with a main and a sub text, disabled colouring and, for check-box
 * items, a check box that mirrors the item's selection. Beside the item list it keeps a parallel
 * list of ViewHolder objects, one per item, and add, remove and clear keep both lists the same
 * length and order. getView fills the holder for a position and stores it there, so getHolder
 * returns usable views only for positions that have been drawn.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.shnaimmikra.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsListAdapter extends ArrayAdapter<ListItem> {

	private List<ListItem> listItems;
	private Context context;
	/**
	 * One entry per list item; until getView draws a position, its entry is an empty holder whose
	 * view fields are null.
	 */
	private ArrayList<ViewHolder> holders;

	public SettingsListAdapter(Context context, int textViewResourceId,
			ArrayList<ListItem> listItems) {
		super(context, textViewResourceId, listItems);
		this.context = context;
		this.listItems = listItems;
		holders = new ArrayList<ViewHolder>();
		for (int i = 0; i < listItems.size(); i++) 
			holders.add(new ViewHolder());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Rows are inflated once and then reused; the holder with the looked-up views travels as
		// the view's tag, so findViewById runs only for new rows.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.list_item_settings, null);

			holder = new ViewHolder();
			holder.tv_mainText = (TextView) convertView
					.findViewById(R.id.textView_mainText);
			holder.tv_subText = (TextView) convertView
					.findViewById(R.id.textView_subText);
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.checkBox_settings);
			holder.rl = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_main);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ListItem listItem = listItems.get(position);
		
		holder.setEnabled(listItem);
		holder.tv_mainText.setText(listItem.getMainText());
		holder.tv_subText.setText(listItem.getSubText());

		// Because rows are recycled, the holder saved here belongs to whichever row last drew this
		// position, and the same holder may still be saved at the position it drew before.
		holders.set(position, holder);

		if (ListItemCheckBox.isThisClass(listItem)) {
			holder.cb.setChecked(((ListItemCheckBox) listItem).isSelected());
			// Taps do not toggle the box itself; it only reflects isSelected.
			holder.cb.setClickable(false);
			holder.cb.setVisibility(View.VISIBLE);
		} else
			holder.cb.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public void add(ListItem li) {
		holders.add(new ViewHolder());
		listItems.add(li);
	}

	@Override
	public ListItem getItem(int position) {
		return listItems.get(position);
	}

	public ViewHolder getHolder(int position) {
		return holders.get(position);
	}

	@Override
	public void remove(ListItem li) {
		// The holder is removed at the item's index along with the item, so both lists stay
		// aligned; an item not in the list changes nothing.
		int index = listItems.indexOf(li);
		if (index != -1) {
			holders.remove(index);
			listItems.remove(index);
		}
	}

	@Override
	public void clear() {
		holders.clear();
		listItems.clear();
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	public static class ViewHolder {
		public TextView tv_mainText;
		public TextView tv_subText;
		public CheckBox cb;
		public RelativeLayout rl;
		
		/**
		 * Needs the view fields that getView fills, and rl's context supplies the colours. The
		 * check box is touched only for check-box items, while the row and both texts switch
		 * between normal and disabled colours.
		 */
		public void setEnabled(ListItem listItem){
			boolean enabled = listItem.isEnabled();
			Context c = rl.getContext();
			if (ListItemCheckBox.isThisClass(listItem))
				cb.setEnabled(enabled);
			
			if (enabled){
				rl.setEnabled(true);
				tv_mainText.setTextColor(ContextCompat.getColor(c, R.color.setting_main_text));
				tv_subText.setTextColor(ContextCompat.getColor(c, R.color.setting_sub_text));
			}else{
				tv_mainText.setTextColor(ContextCompat.getColor(c, R.color.setting_text_disable));
				tv_subText.setTextColor(ContextCompat.getColor(c, R.color.setting_text_disable));
				rl.setEnabled(false);
			}
		}
	}
}
