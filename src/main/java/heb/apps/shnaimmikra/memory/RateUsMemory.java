/*
 * Records in its own SharedPreferences file whether the rate-us action was clicked. This class
 * only ever sets the flag to true, and it reads false until then.
 */
package heb.apps.shnaimmikra.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class RateUsMemory {
	
	private static final String KEY_RATE_US_CLICK = "rate_us";
	
	private SharedPreferences secure;
	
	public RateUsMemory(Context context) {
		
		secure = context.getSharedPreferences(SharedPreferencesNames.RATE_US_SHARE_PREFERENCES_NAME, 
				  Context.MODE_PRIVATE);
	}
	
	public void setRateUsMemoryClicked(){
		
		secure.edit()
			.putBoolean(KEY_RATE_US_CLICK, true)
			.commit();
	}
	
	public boolean isRateUsClicked(){
	
		return secure.getBoolean(KEY_RATE_US_CLICK, false);
	}
}
