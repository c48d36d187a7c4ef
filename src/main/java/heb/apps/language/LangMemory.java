/*
 * Persists one Lang as three strings in the private "LANG_MEMORY" preferences file and rebuilds it
 * on read.
 */
package heb.apps.language;

import android.content.Context;
import android.content.SharedPreferences;

public class LangMemory {
	private static final String KEY_NAME = "name";
	private static final String KEY_LANGUAGE = "language";
	private static final String KEY_COUNTRY = "country";
	private SharedPreferences secure;
	
	public LangMemory(Context context){
		secure = context.getSharedPreferences("LANG_MEMORY", Context.MODE_PRIVATE);
	}
	
	public void setLang(Lang lang){
		SharedPreferences.Editor editor = secure.edit();
		editor.putString(KEY_NAME, lang.getName());
		editor.putString(KEY_LANGUAGE, lang.getLanguage());
		editor.putString(KEY_COUNTRY, lang.getCountry());
		// commit writes synchronously before returning, so a getLang right after sees the new
		// values.
		editor.commit();
	}
	
	public Lang getLang(){
		Lang lang = null;
		String language = secure.getString(KEY_LANGUAGE, null);
		// A stored language code alone marks a saved choice; name and country may still come back
		// null.
		if(language!=null){
			String name = secure.getString(KEY_NAME, null);
			String country = secure.getString(KEY_COUNTRY, null);
			lang = new Lang(name, language, country);
		}
		return lang;
	}

}
