/*
 * Builds a single-choice dialog of language names with the selected one in bold, and reports the
 * chosen Lang to a listener before dismissing.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import heb.apps.language.Lang;
import heb.apps.shnaimmikra.R;

public class LangsOptionsDialog extends AlertDialog.Builder{

	
	public LangsOptionsDialog(Context context, Lang[] langs) {
		super(context);
		init(langs, 0);
	}
	
	public LangsOptionsDialog(Context context, Lang[] langs, int selectedIndex) {
		super(context);
		init(langs, selectedIndex);
	}
	
	/**
	 * Initialized before init runs in the constructors; it is read only when a row is clicked, so
	 * setting it after construction still takes effect.
	 */
	private OnLangSelectListener onLangSelectListener = null;
	
	private void init(final Lang[] langs, int selectedIndex) {
		
		setTitle(R.string.language);
		setIcon(R.drawable.ic_action_globe);
		
		Spannable[] langSpn = new Spannable[langs.length];
		
		for (int i = 0; i < langSpn.length; i++) {
			Lang lang = langs[i];
			langSpn[i] = new SpannableString(lang.getName());
		}
		
	
		// Requires a non-empty langs array and a selectedIndex within range; the constructor
		// without an index assumes 0.
		langSpn[selectedIndex].setSpan(new StyleSpan(Typeface.BOLD), 0, langs[selectedIndex].getName().length(), 0);		
		
		setSingleChoiceItems(langSpn, selectedIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				if(onLangSelectListener != null)
	    		{
					Lang lang = langs[which];
					onLangSelectListener.onLangSelected(lang);
	    		}
	    		dialog.dismiss();
			}
		});
	}

	public void setOnLangSelectListener(OnLangSelectListener onLangSelectListener) {
		this.onLangSelectListener = onLangSelectListener;
	}
	
	public interface OnLangSelectListener {
    	void onLangSelected(Lang lang);
    }

}
