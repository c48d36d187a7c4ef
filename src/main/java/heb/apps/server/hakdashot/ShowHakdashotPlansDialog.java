/*
 * Builds a single-choice dialog listing each plan as "name (price)". The chosen index is kept in a
 * field, and pressing Next passes that plan to the optional listener, while Cancel closes without
 * a callback.
 */
package heb.apps.server.hakdashot;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;

import heb.apps.support.R;

import java.util.ArrayList;

public class ShowHakdashotPlansDialog extends AlertDialog.Builder{
	
	/**
	 * Starts at 0, so the first plan is preselected, and pressing Next without tapping an item
	 * returns the first plan.
	 */
	private int selectedHakdashaPlanI = 0;
	
	private OnSelectHakdashaPlanListener onSelectHakdashaPlanListener = null;
	
	public ShowHakdashotPlansDialog(Context context, final ArrayList<HakdashaPlan> hakdashotPlans){
		super(context);
		
		CharSequence[] items = new CharSequence[hakdashotPlans.size()];
		for(int i = 0; i < items.length; i++){
			//get the current hakdasha plan.
			HakdashaPlan hp = hakdashotPlans.get(i);
			
			//set the item text
			String text  = hp.getName() + " (" + hp.getPrice() + ")";
			items[i] = new SpannableString(text);
		}
		
		setTitle(R.string.add_hakdasha);
		
		setSingleChoiceItems(items, selectedHakdashaPlanI, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tapping an item only records its index; nothing is reported until Next is
				// pressed.
				selectedHakdashaPlanI = which;
			}
		});
			
		setPositiveButton(R.string.next, new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Indexes into the list given to the constructor, which also built the items, so
				// the positions line up.
				HakdashaPlan hakdashaPlan = hakdashotPlans.get(selectedHakdashaPlanI);
				if (onSelectHakdashaPlanListener != null){
					onSelectHakdashaPlanListener.onHakdashaPlanSelected(hakdashaPlan);
				}
			}
		});
			
		setNegativeButton(android.R.string.cancel, null);			
	}
	
	public void setOnSelectHakdashaPlanListener(OnSelectHakdashaPlanListener onSelectHakdashaPlanListener){
		this.onSelectHakdashaPlanListener = onSelectHakdashaPlanListener;
	}
	
	
	public interface OnSelectHakdashaPlanListener{
		void onHakdashaPlanSelected(HakdashaPlan hakdashaPlan);
	}
}
