/*
 * Chooses, stores and applies the app's language. getSupportLangs reads the bundled list, initLang
 * picks a first choice, and getLang/setLang go through LangMemory's preferences on every call.
 * updateResources then pushes the stored choice into the default Locale and the resource
 * configuration, so it needs a stored Lang.
 */
package heb.apps.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LangManager {

	private Context context;
		
	public LangManager(Context context){
		super();
		this.context = context;
	}
	
	//when the first initialization of the app.
	public void initLang(){
		// Only acts when nothing is stored yet: it matches the device locale by language and
		// country, or else falls back to the first supported entry, so the supported list must be
		// non-empty.
		if(getLang()==null){
			Lang[] langs = getSupportLangs();
			Lang defaultLang = Lang.createFromLocale(Locale.getDefault());
			for(int i=0; i<langs.length; i++){
				Lang lang = langs[i];
				if(defaultLang.equals(lang)){
					setLang(lang);
					break;
				}
			}
			if(getLang()==null)
				setLang(langs[0]);
		}
	}
	
	public void updateResources(){
		Locale locale = getLocale();
		// Later Locale.getDefault() calls and locale-based formatting then see the chosen locale
		// as well.
		Locale.setDefault(locale);
		 
		Resources res = context.getResources();
		DisplayMetrics dms = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		setLocale(conf, locale);
		res.updateConfiguration(conf, dms);
	}
	
	@SuppressWarnings("deprecation")
	private void setLocale(Configuration config, Locale l) {
	    // API 24 and up use Configuration.setLocale; older levels write the locale field directly.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	      setSystemLocale(config, l);
	    } else {
	      setSystemLocaleLegacy(config, l);
	    }
	  }

	@SuppressWarnings("deprecation")
	private void setSystemLocaleLegacy(Configuration config, Locale l) {
	    config.locale = l;
	}

	@TargetApi(Build.VERSION_CODES.N)
	private void setSystemLocale(Configuration config, Locale l) {
		config.setLocale(l);
	}

	public Lang getLang(){
		LangMemory lm = new LangMemory(context);
		Lang lang = lm.getLang();
		return lang;
	}
	
	private Locale getLocale(){
		Locale locale = Lang.toLocale(getLang());
		return locale;
	}
	
	public void setLang(Lang lang){
		LangMemory lm = new LangMemory(context);
		lm.setLang(lang);
	}
	
	public Lang[] getSupportLangs(){
		Lang[] langs = null;
		try {
			LangsXmlParser lxp = new LangsXmlParser(context);
			int numOfLangs = lxp.parseNumOfLangs();
			langs = new Lang[numOfLangs];
			for(int i=0; i<langs.length; i++){
				LangElement le = lxp.parseLangElement(i);
				Lang lang = Lang.createFromLangElement(le);
				langs[i]=lang;
			}
			
		} catch (Exception e) {
			// Any failure is only printed. The result is then null if the failure came before the
			// array was made, or an array whose remaining slots are null.
			e.printStackTrace();
		}
		return langs;
	}

}
