package heb.apps.shnaimmikra.utils;

/**
 * A class that manages nikud (vowel pointing, diacritics) in Hebrew words.
 */
public class NikudManager {

	/**
	 * Removes Nikud from text.
	 * 
	 * @param text
	 * @return text without Nikud.
	 */
	public static String removeNikud(String text) {
		// Maqaf falls inside the removed range, so it is turned into a space first to keep the
		// joined words apart.
		return text.replaceAll("־", " ").replaceAll("[\u0591-\u05C7]", "");
	}
}
