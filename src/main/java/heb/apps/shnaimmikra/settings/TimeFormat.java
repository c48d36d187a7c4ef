package heb.apps.shnaimmikra.settings;

import java.util.Locale;

/**
 * The reminder time is stored as minutes after midnight.
 */
public class TimeFormat {

	/** 1290 is "21:30". */
	public static String formatTime(long minutesOfDay) {
		return String.format(Locale.US, "%02d:%02d", minutesOfDay / 60, minutesOfDay % 60);
	}

	public static long toMinutes(int hourOfDay, int minute) {
		return hourOfDay * 60 + minute;
	}
}
