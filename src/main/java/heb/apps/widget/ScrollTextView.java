package heb.apps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A list of rich texts, one row each; AutoScrollManager scrolls it by pixels.
 */
public class ScrollTextView extends ListView {

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each row shows one text with its spans.
	 */
	public void setTexts(CharSequence[] texts) {
		setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, texts));
	}

	public void scrollToId(int index) {
		setSelection(index);
	}
}
