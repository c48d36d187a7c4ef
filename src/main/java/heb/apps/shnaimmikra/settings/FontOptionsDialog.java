/*
 * Builds a single-choice dialog listing fonts, each row showing the font name followed by sample
 * text drawn in that font, with the current font's name in bold. Picking a row reports that Font
 * to the listener and dismisses the dialog.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import heb.apps.graphics.CustomTypefaceSpan;
import heb.apps.shnaimmikra.R;

public class FontOptionsDialog  extends AlertDialog.Builder{

	public FontOptionsDialog(Context context, Font[] fonts) {
		super(context);
		init(fonts,0);
	}
	
	public FontOptionsDialog(Context context, Font[] fonts, int currentFontIndex) {
		super(context);
		init(fonts,currentFontIndex);
	}
	
	/**
	 * Its null initializer runs before the constructor calls init. The click handler reads the
	 * field only at click time, so a listener set afterwards through the setter still takes
	 * effect.
	 */
	private OnFontSelectListener onFontSelectListener = null;
	
	protected void init(final Font[] fonts, int currentFontIndex) {

		final Context context = getContext();
		
		setTitle(R.string.text_font);
		setIcon(R.drawable.ic_hebrew_text_font);

		Spannable[] fontsSpn = new Spannable[fonts.length];
		
		String dottedText = context.getString(R.string.dotted_text);
		for (int i = 0; i < fonts.length; i++) {
			Font font = fonts[i];
			String fontStr = new StringBuilder(font.getName()).append(": ").toString();
			fontsSpn[i] = new SpannableString(new StringBuilder(fontStr).append(dottedText).toString());
			// Only the sample part gets the font: for the name "A" the prefix "A: " has length 3,
			// so the span runs from index 3 to the end.
			fontsSpn[i].setSpan(new CustomTypefaceSpan("", font.getTypeface()), fontStr.length(), fontsSpn[i].length(), 0);
		}
		// fonts must be non-empty and currentFontIndex within range, or this line throws.
		fontsSpn[currentFontIndex].setSpan(new StyleSpan(Typeface.BOLD), 0, fonts[currentFontIndex].getName().length(), 0);
		
		setSingleChoiceItems(fontsSpn, currentFontIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(onFontSelectListener != null)
	    		{
					Font selectedFont = fonts[which];
	    			onFontSelectListener.onFontSelected(selectedFont);
	    		}
	    		dialog.dismiss();
			}
		});
	}
	
	public void setOnFontSelectListener(OnFontSelectListener onFontSelectListener) {
		this.onFontSelectListener = onFontSelectListener;
	}
	
	public interface OnFontSelectListener {
    	void onFontSelected(Font font);
    }
}
