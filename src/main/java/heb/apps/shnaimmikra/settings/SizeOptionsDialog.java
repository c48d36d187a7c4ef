/*
 * Builds a single-choice dialog that lists text sizes, each name drawn at its own size in dp and
 * the current one in bold. Picking an entry passes the matching Size to the listener, if one is
 * set, and closes the dialog.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import heb.apps.shnaimmikra.R;

public class SizeOptionsDialog extends AlertDialog.Builder {

	private OnSizeSelectListener onSizeSelectListener = null;

	/**
	 * Preselects and bolds the first size.
	 */
	public SizeOptionsDialog(Context context, Size[] sizes) {
		super(context);
		init(sizes, 0);
	}

	public SizeOptionsDialog(Context context, Size[] sizes, int selectedSizeIndex) {
		super(context);
		init(sizes, selectedSizeIndex);
	}

	/**
	 * selectedSizeIndex must lie within sizes; for three sizes and index 1, the middle name is
	 * bold and checked.
	 */
	private void init(final Size[] sizes, int selectedSizeIndex) {
		this.setTitle(R.string.text_size);
		this.setIcon(R.drawable.ic_hebrew_text_size);

		Spannable[] sizesSpn = new Spannable[sizes.length];
		Size size;
		for (int i = 0; i < sizesSpn.length; i++) {
			size = sizes[i];
			sizesSpn[i] = new SpannableString(size.getName());
			// The true flag makes getSize() count as dp rather than pixels.
			sizesSpn[i].setSpan(new AbsoluteSizeSpan(size.getSize(), true), 0,
					size.getName().length(), 0);
		}
		sizesSpn[selectedSizeIndex].setSpan(new StyleSpan(Typeface.BOLD), 0,
				sizes[selectedSizeIndex].getName().length(), 0);

		this.setSingleChoiceItems(sizesSpn, selectedSizeIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener field is read at click time, so it may be set after
						// construction, even after the dialog is shown.
						if (onSizeSelectListener != null) {
							Size selectedSize = sizes[which];
							onSizeSelectListener.onSizeSelected(selectedSize);
						}
						dialog.dismiss();
					}
				});

	}

	public void setOnSizeSelectListener(
			OnSizeSelectListener onSizeSelectListener) {
		this.onSizeSelectListener = onSizeSelectListener;
	}

	public interface OnSizeSelectListener {
		public void onSizeSelected(Size size);
	}
}
