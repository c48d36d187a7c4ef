/*
 * Builds an Intent that starts ShowParashaActivity with a parasha position packed into one int
 * array extra, so a bare parasha and an exact location reach the activity in the same form.
 */
package heb.apps.shnaimmikra.showparasha;

import android.content.Context;
import android.content.Intent;

import heb.apps.shnaimmikra.bookmarks.ParashaLocationId;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;

/**
 * Opens ShowParashaActivity with the parasha position packed as an int array under its
 * EXTRA_PARASHA_LOCATION_ID.
 */
public class ShowParashaIntent extends Intent {

	public ShowParashaIntent(Context packageContext) {
		super(packageContext, ShowParashaActivity.class);
	}
	
	public void putParashaId(ParashaId parashaId) {
		// Both inner positions are set to zero, so a plain ParashaId produces the same array shape
		// as a full location.
		ParashaLocationId parashaLocationId = new ParashaLocationId(parashaId, 0, 0);
		putParashaLocationId(parashaLocationId);
	}
	
	public void putParashaLocationId(ParashaLocationId parashaLocationId) {
		int[] pliArray = parashaLocationId.toIntArray();
		putExtra(ShowParashaActivity.EXTRA_PARASHA_LOCATION_ID, pliArray);
	}

}
