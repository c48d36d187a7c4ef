/*
 * Draws each BookmarkData as a row showing the bookmark name and, below it, the parasha name. Both
 * constructors store an array of the items, and getView reads rows from that array by position.
 * Row views are reused through a ViewHolder kept in the view's tag.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import heb.apps.shnaimmikra.R;

import java.util.List;

public class BookmarksListAdapter extends ArrayAdapter<BookmarkData> {
	private BookmarkData[] bookmarksData;

	public BookmarksListAdapter(Context context, int textViewResourceId, BookmarkData[] bookmarksData) {
		super(context, textViewResourceId, bookmarksData);
		init(context, bookmarksData);
	}

	public BookmarksListAdapter(Context context, int textViewResourceId, List<BookmarkData> bs) {
		super(context, textViewResourceId, bs);
		// Copies the list into an array sized to match, taken at construction time.
		BookmarkData[] bookmarksData = bs.toArray(new BookmarkData[bs.size()]);
		init(context, bookmarksData);
	}

	protected void init(Context context, BookmarkData[] bookmarksData) {
		this.bookmarksData = bookmarksData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row: inflate it and cache its two TextViews in the tag. A
		// recycled row reuses the cached holder and skips findViewById.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.bookmark_list_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView_name);
			holder.tv_path = (TextView) convertView.findViewById(R.id.textView_path);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position indexes the array copy made in the constructor.
		BookmarkData bookmarkData = bookmarksData[position];
		Bookmark bookmark = bookmarkData.getBookmark();
		holder.tv_name.setText(bookmark.getName());
		String path = bookmarkData.getParashaName();
		holder.tv_path.setText(path);
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_name;
		public TextView tv_path;
	}
}
