package heb.apps.util;

/**
 * Stores an int array as text, its values joined by commas: {0,-1,12} is "0,-1,12".
 */
public class IntArray {

	public static String convertToString(int[] array) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(array[i]);
		}
		return sb.toString();
	}

	public static int[] parseIntArray(String str) {
		if (str.length() == 0)
			return new int[0];
		String[] values = str.split(",");
		int[] array = new int[values.length];
		for (int i = 0; i < values.length; i++)
			array[i] = Integer.parseInt(values[i]);
		return array;
	}
}
