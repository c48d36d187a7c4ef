package heb.apps.hebrewcalendar;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import java.util.Calendar;

/**
 * Moves between Jewish months through the Gregorian calendar, so year ends and Adar II of leap
 * years come out right.
 */
public class JewishDateUtil {

	/** The first day of the month after jd's. */
	public static JewishDate getNextFirstMonthJD(JewishDate jd) {
		JewishDate first = new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1);
		Calendar date = first.getGregorianCalendar();
		date.add(Calendar.DAY_OF_MONTH, first.getDaysInJewishMonth());
		return new JewishDate(date);
	}

	/** The first day of the month before jd's. */
	public static JewishDate getPreviousFirstMonthJD(JewishDate jd) {
		Calendar date = new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1).getGregorianCalendar();
		date.add(Calendar.DAY_OF_MONTH, -1);
		JewishDate last = new JewishDate(date);
		return new JewishDate(last.getJewishYear(), last.getJewishMonth(), 1);
	}
}
