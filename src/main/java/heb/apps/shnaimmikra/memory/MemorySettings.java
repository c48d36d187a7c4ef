/*
 * Typed getters and setters over the app's main settings SharedPreferences file, with one short
 * key per setting. Each setter writes through commit, which saves synchronously before returning.
 * Each getter supplies its own default when its key is absent, so after clearAll every getter
 * returns its default. Screens such as HelpTopicActivity create an instance and read values as
 * they need them.
 */
package heb.apps.shnaimmikra.memory;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import heb.apps.shnaimmikra.settings.TimingReminder;

public class MemorySettings {
	
	private SharedPreferences secure;
	
	/**
	 * These key strings are what is stored on disk; renaming one makes values saved earlier fall
	 * back to the getter's default.
	 */
	private static final String KEY_FIRST_TIME = "f_time";
	private static final String KEY_DERUG_CLICK = "derug";
	private static final String KEY_VIBRAION = "vib";
	private static final String KEY_RINGTONE = "ring";
	private static final String KEY_REMINDER = "reminder";
	private static final String KEY_REMINDER_TIME = "time";
	private static final String KEY_VERSION = "ver";
	private static final String KEY_REMINDER_TIMING = "timing";
	private static final String KEY_REMINDER_DAY = "day";
	private static final String KEY_NIGTH_MODE = "nigth";
	private static final String KEY_FONT = "textFont";
	private static final String KEY_ALIGN_TEXT = "alignText";
	private static final String KEY_TEXT_SIZE = "textSize";
	private static final String KEY_HIDE_MENU = "hideMenu";
	private static final String KEY_IN_ISRAEL = "israel";
	private static final String KEY_COLOR_SCHEME_ID = "color_scheme_id";
	
	public MemorySettings(Context context) {
		
		secure = context.getSharedPreferences(SharedPreferencesNames.SETTINGS_SHARE_PREFERENCES_NAME, 
											  Context.MODE_PRIVATE);
	}
	
	public void clearAll(){
		
		secure.edit()
			.clear()
			.commit();
	}
	
	public void setReminderTiming(TimingReminder timing){
		
		secure.edit()
			.putInt(KEY_REMINDER_TIMING, timing.toInt())
			.commit();
	}
	
	public TimingReminder getReminderTiming(){
		
		// The timing is stored as TimingReminder.toInt(); an unset key gives 0, which goes through
		// TimingReminder.parse like any stored value.
		int timing = secure.getInt(KEY_REMINDER_TIMING, 0);
		
		return TimingReminder.parse(timing);
	}
	
	public void setSaveNigthMode(boolean isTurnOn){
		
		secure.edit()
			.putBoolean(KEY_NIGTH_MODE, isTurnOn)
			.commit();
	}
	
	public boolean getSaveNigthMode(){
		
		return secure.getBoolean(KEY_NIGTH_MODE, false);
	}
	
	public void setReminderDay(int day){
		
		secure.edit()
			.putInt(KEY_REMINDER_DAY, day)
			.commit();
	}
	
	public int getReminderDay(){
		
		return secure.getInt(KEY_REMINDER_DAY, 0);
	}
	
	public void setFont(String fontName){
		
		secure.edit()
			.putString(KEY_FONT, fontName)
			.commit();
	}
	
	public String getFont(){
		
		// This font name is handed to AssetFont when the user has not chosen a font.
		String defaultFontName = "freesanssubset"; 
		return secure.getString(KEY_FONT, defaultFontName);
	}
	
	public void setSaveAlignText(boolean isTurnOn){
		
		secure.edit()
			.putBoolean(KEY_ALIGN_TEXT, isTurnOn)
			.commit();
	}
	
	public boolean getSaveAlignText(){
		
		return secure.getBoolean(KEY_ALIGN_TEXT, false);
	}
	
	public void setTextSize(int textSize){
		
		secure.edit()
			.putInt(KEY_TEXT_SIZE, textSize)
			.commit();
	}
	
	public int getTextSize(){
		
		// The default of 18 is passed to TextView.setTextSize, which reads a plain number as sp.
		int defaultTextSize = 18;
	
		return secure.getInt(KEY_TEXT_SIZE, defaultTextSize);
	}
	
	/**
	 * The flag is inverted: isFirstTime returns true while the key is absent. After this call it
	 * returns false until clearAll.
	 */
	public void setFirstTime(){
		
		secure.edit()
			.putBoolean(KEY_FIRST_TIME, false)
			.commit();
	}
	
	public boolean isFirstTime(){
		
		return secure.getBoolean(KEY_FIRST_TIME, true);
	}
	
	public void setDerugClicked(){
		
		secure.edit()
			.putBoolean(KEY_DERUG_CLICK, true)
			.commit();
	}
	
	public boolean isDerugClicked(){
	
		return secure.getBoolean(KEY_DERUG_CLICK, false);
	}
	
	public void setNotificationVibration(boolean isEnabled){
		
		secure.edit()
			.putBoolean(KEY_VIBRAION, isEnabled)
			.commit();
	}
	
	public boolean isNotificationVibrationTurnOn(){
		
		return secure.getBoolean(KEY_VIBRAION, true);
	}
	
	public void setNotificationRingtone(String uri){
		
		secure.edit()
			.putString(KEY_RINGTONE, uri)
			.commit();
	}
	
	public Uri getNotificationRingtoneUri(){
		
		// When no ringtone is saved, this returns a null Uri instead of parsing a missing string.
		String uriString = secure.getString(KEY_RINGTONE, null);
		
		Uri uri = null;
		
		if(uriString != null){
			uri = Uri.parse(uriString);
		}
		
		return uri;
	}
	
	public void setReminder(boolean isEnabled){
		
		secure.edit()
			.putBoolean(KEY_REMINDER, isEnabled)
			.commit();
	}
	
	public boolean isReminder(){
		
		return secure.getBoolean(KEY_REMINDER, false);
	}
	
	/**
	 * The value is stored with putLong and read with getLong; storing a different type under the
	 * same key would make getLong throw ClassCastException.
	 */
	public void setReminderTime(long timeInTotalMinutes){
		
		secure.edit()
			.putLong(KEY_REMINDER_TIME, timeInTotalMinutes)
			.commit();
	}
	
	public long getReminderTime(){
		
		// The default is 12*60 = 720 total minutes, which is 12:00 when written as hours and
		// minutes.
		long defaultTimeInMinutes = 12*60;
		
		return secure.getLong(KEY_REMINDER_TIME, defaultTimeInMinutes);
	}
	
	public void setVersionCode(int versionCode){
		
		secure.edit()
			.putInt(KEY_VERSION, versionCode)
			.commit();
	}
	
	public int getVersionCode(){
		
		return secure.getInt(KEY_VERSION, 1);
	}
	
	public void setHideMenuWhenScroll(boolean isTurnOn){
		
		secure.edit()
			.putBoolean(KEY_HIDE_MENU, isTurnOn)
			.commit();
	}
	
	public boolean getHideMenuWhenScroll(){
		
		return secure.getBoolean(KEY_HIDE_MENU, false);
	}
	
	public void setInIsrael(boolean isInIsrael){
		
		secure.edit()
			.putBoolean(KEY_IN_ISRAEL, isInIsrael)
			.commit();
	}
	
	public boolean isInIsrael(){
		
		// Defaults to true, like vibration and isFirstTime, while most other boolean flags here
		// default to false.
		return secure.getBoolean(KEY_IN_ISRAEL, true);
	}
	
	public void setColorSchemeId(int id){
		
		secure.edit()
			.putInt(KEY_COLOR_SCHEME_ID, id)
			.commit();
	}
	
	public int getColorSchemeId(){
		
		return secure.getInt(KEY_COLOR_SCHEME_ID, 0);
	}
}
