/*
 * Saves and restores the reader's last position as one string in its own SharedPreferences file.
 * ParashaLocationId's toStringData and parseParashaLocationId define the string format.
 */
package heb.apps.shnaimmikra.memory;

import android.content.Context;
import android.content.SharedPreferences;

import heb.apps.shnaimmikra.bookmarks.ParashaLocationId;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;

public class LastLocationMemory {
	
	private static final String PARASHA_LOCATION_ID_KEY = "parasha_location_id";
	
	private SharedPreferences secure;
	
	public LastLocationMemory(Context context) {
		
		secure = context.getSharedPreferences(SharedPreferencesNames.LAST_LOCATION_SHARE_PREFERENCES_NAME, 
									Context.MODE_PRIVATE);
	}
	
	public void clear(){
		
		// commit writes synchronously, so the cleared state is saved by the time this returns.
		secure.edit().clear().commit();
	}
	
	public void setParashaLocationId(ParashaLocationId parashaLocationId){
		
		String parashaLocationIdStr = parashaLocationId.toStringData();
		
		secure.edit()
			.putString(PARASHA_LOCATION_ID_KEY, parashaLocationIdStr)
			.commit();
	}
	
	public ParashaLocationId getParashaLocationId(){
		
		String parashaLocationIdStr = secure.getString(PARASHA_LOCATION_ID_KEY, null);
		
		ParashaLocationId parashaLocationId = null;
		
		// When nothing is stored, an all-zero location is built, so a first run gets that location
		// here rather than null.
		if(parashaLocationIdStr == null){
			parashaLocationId = new ParashaLocationId(new ParashaId(0, 0), 0, 0);
		}
		else{
			parashaLocationId = ParashaLocationId.parseParashaLocationId(parashaLocationIdStr);
		}
		
		return parashaLocationId;
	}
}
