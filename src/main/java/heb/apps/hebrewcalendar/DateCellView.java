package heb.apps.hebrewcalendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import java.util.Calendar;

/**
 * One day of HebrewCalendarView: it shows the Jewish day of the month of its date.
 */
public class DateCellView extends TextView {

	private JewishDate jewishDate;

	public DateCellView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public void setDate(Calendar date) {
		jewishDate = new JewishDate(date);
		setText(String.valueOf(jewishDate.getJewishDayOfMonth()));
	}

	public JewishDate getJewishDate() {
		return jewishDate;
	}
}
