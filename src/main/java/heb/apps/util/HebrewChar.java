package heb.apps.util;

public class HebrewChar {

	/** The Hebrew letters, alef (U+05D0) to tav (U+05EA). */
	public static boolean isHebrewChar(char c) {
		return c >= '\u05D0' && c <= '\u05EA';
	}

	public static boolean containHebrewChars(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (isHebrewChar(str.charAt(i)))
				return true;
		}
		return false;
	}
}
