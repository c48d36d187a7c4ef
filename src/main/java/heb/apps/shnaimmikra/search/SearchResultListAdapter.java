/*
 * Turns SearchResult objects into rows of R.layout.search_result_list_item, filling a path view
 * and a text view for each row.
 */
package heb.apps.shnaimmikra.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import heb.apps.shnaimmikra.R;

import java.util.ArrayList;

/**
 * Draws from the base class's list, so results added while the search runs show at once.
 */
public class SearchResultListAdapter extends ArrayAdapter<SearchResult> {

	public SearchResultListAdapter(Context context, int textViewResourceId, ArrayList<SearchResult> searchResults) {
		super(context, textViewResourceId, searchResults);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused: a view is inflated only when none comes back for reuse. Every field the
		// row shows must therefore be set again below.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_result_list_item, parent, false);
		// getItem reads the list passed to the constructor, which the base class holds.
		SearchResult searchResult = getItem(position);
		((TextView) convertView.findViewById(R.id.textView_path)).setText(searchResult.getPasukPath());
		((TextView) convertView.findViewById(R.id.textView_text)).setText(searchResult.getText());
		return convertView;
	}
}
