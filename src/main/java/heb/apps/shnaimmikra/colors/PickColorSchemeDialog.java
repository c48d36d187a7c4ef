/*
 * Builds a single-choice dialog that lists color schemes by name, with the current one checked and
 * shown in bold. Picking an entry reports its position and scheme to the listener, if one is set,
 * and then closes the dialog.
 */
package heb.apps.shnaimmikra.colors;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import heb.apps.shnaimmikra.R;

public class PickColorSchemeDialog extends AlertDialog.Builder
{
	private OnPickColorSchemeListener	onPickColorSchemeListener	= null;
	
	public PickColorSchemeDialog(Context context, final ColorScheme[] colorsScheme, int selectedColorScheme)
	{
		super(context);
		
		setTitle(R.string.color_scheme);
		setIcon(R.drawable.ic_action_brush);
		
		// Each name is wrapped in a SpannableString so the selected row can carry a bold span
		// while the other rows stay plain.
		Spannable[] spn = new Spannable[colorsScheme.length];
		for (int i = 0; i < spn.length; ++i)
		{
			ColorScheme colorScheme = colorsScheme[i];
			String colorName = colorScheme.getName();
			spn[i] = new SpannableString(colorName);
		}
		
		// selectedColorScheme must be a valid index into colorsScheme, or this line throws.
		spn[selectedColorScheme].setSpan(new StyleSpan(Typeface.BOLD), 0, spn[selectedColorScheme].length(), 0);
		
		setSingleChoiceItems(spn, selectedColorScheme, new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				
				ColorScheme colorScheme = colorsScheme[which];
				
				// The listener is read when the click happens, so it can be set after
				// construction, as long as that is before the user picks.
				if (onPickColorSchemeListener != null)
				{
					onPickColorSchemeListener.onColorSchemeSelected(which, colorScheme);
				}
				
				dialog.dismiss();
				
			}
		});
		
	}
	
	public void setOnPickColorSchemeListener(OnPickColorSchemeListener onPickColorSchemeListener)
	{
		this.onPickColorSchemeListener = onPickColorSchemeListener;
	}
	
	/**
	 * Receives the picked position in the array given to the constructor, together with the scheme
	 * at that position.
	 */
	public interface OnPickColorSchemeListener
	{
		public void onColorSchemeSelected(int position, ColorScheme colorScheme);
	}
	
}
