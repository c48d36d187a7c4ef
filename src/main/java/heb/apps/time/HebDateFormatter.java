package heb.apps.time;

import android.content.Context;

import heb.apps.language.Lang;
import heb.apps.language.LangManager;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Names of the days of the week in the app's language, Sunday first.
 */
public class HebDateFormatter {

	private String[] daysOfWeek = new String[7];

	public HebDateFormatter(Context context) {
		Lang lang = new LangManager(context).getLang();
		// getWeekdays() is indexed by Calendar.SUNDAY (1) ... Calendar.SATURDAY (7).
		String[] weekdays = new DateFormatSymbols(new Locale(lang.getLanguage(), lang.getCountry())).getWeekdays();
		System.arraycopy(weekdays, 1, daysOfWeek, 0, 7);
	}

	public String[] getDaysOfWeek() {
		return daysOfWeek.clone();
	}

	public String formatDayOfWeek(int dayIndex) {
		return daysOfWeek[dayIndex];
	}
}
