/*
 * File names for the app's separate SharedPreferences stores. Because they are distinct, clearing
 * one store, as LastLocationMemory.clear does, leaves the others intact.
 */
package heb.apps.shnaimmikra.memory;

public class SharedPreferencesNames {
	
	public static final String LANG_SHARE_PREFERENCES_NAME = "LANG_MEMORY";
	public static final String SETTINGS_SHARE_PREFERENCES_NAME = "MEMORY";
	public static final String LAST_LOCATION_SHARE_PREFERENCES_NAME = "LAST_LOCATION_MEMORY";
	public static final String RATE_US_SHARE_PREFERENCES_NAME = "RATE_US_MEMORY";
}
