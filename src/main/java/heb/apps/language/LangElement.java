/*
 * Wraps a DOM lang element and reads its name, language and country attributes afresh on every
 * getter call, feeding Lang.createFromLangElement.
 */
package heb.apps.language;

import org.w3c.dom.Element;

public class LangElement {
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_LANGUNGE = "language";
	private static final String ATTRIBUTE_COUNTRY = "country";
	private Element langElement = null;
	
	public LangElement(Element langElement){
		super();
		this.langElement = langElement;
	}
	
	public String getName(){
		// Per the DOM standard, an absent attribute comes back as an empty string, not null.
		String name = langElement.getAttribute(ATTRIBUTE_NAME);
		return name;
	}
	
	public String getLanguage(){
		String langunge = langElement.getAttribute(ATTRIBUTE_LANGUNGE);
		return langunge;
	}
	
	public String getCountry(){
		String country = langElement.getAttribute(ATTRIBUTE_COUNTRY);
		return country;
	}

	@Override
	public String toString() {
		return "LangElement [name=" + getName() + ", langunge=" + getLanguage() + ", country=" + getCountry() + "]";
	}
	
	
}
