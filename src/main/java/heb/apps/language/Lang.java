/*
 * Holds a language choice as a display name plus language and country codes, and converts it to
 * and from java.util.Locale and from a parsed XML element. Two Lang values are equal when their
 * language and country match, whatever their names. That lets a Lang built from the device locale
 * be found in the supported list.
 */
package heb.apps.language;

import java.util.Locale;

public class Lang {
	private String name;
	private String language;
	private String country;
	
	public Lang(){
		super();
		name=null;
		language=null;
		country=null;
	}
	
	public Lang(String name, String language, String country) {
		super();
		this.name = name;
		this.language = language;
		this.country = country;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Compares with "iw", the code Locale has long reported for Hebrew; language must be non-null
	 * here.
	 */
	public boolean isHebrew(){
		return language.equals("iw");
	}
	
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	
	/**
	 * The name is left out of the comparison, so ("English","en","US") equals ("English (United
	 * States)","en","US").
	 */
	@Override
	public boolean equals(Object o) {
		Lang lang = (Lang)o;
		return 	lang.getCountry().equals(country) && 
				lang.getLanguage().equals(language);
	}
	
	/**
	 * Scans every installed locale and keeps the last one whose language and country both match
	 * exactly; returns null when none matches.
	 */
	public static Locale toLocale(Lang lang){
		Locale result = null;
		
		//it works, but it's ugly.
		Locale[] locales = Locale.getAvailableLocales();
		String language = lang.getLanguage();
		String country = lang.getCountry();
		for(int i=0; i<locales.length; i++){
			Locale locale = locales[i];
			if( locale.getLanguage().equals(language) && 
				locale.getCountry().equals(country)){
				result = locale;
			}
		}
		
		return result;
	}
	
	
	
	public static Lang createFromLangElement(LangElement le){
		Lang lang = new Lang();
		lang.setName(le.getName());
		lang.setLanguage(le.getLanguage());
		lang.setCountry(le.getCountry());
		return lang;
	}
	
	public static Lang createFromLocale(Locale locale){
		Lang lang = new Lang();
		// getDisplayName renders the name in the language of the current default locale.
		lang.setName(locale.getDisplayName());
		lang.setLanguage(locale.getLanguage());
		lang.setCountry(locale.getCountry());
		return lang;
	}

	
	@Override
	public String toString() {
		return "Lang [name=" + name + ", language=" + language + ", country=" + country + "]";
	}
	
	

}
