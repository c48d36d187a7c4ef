/*
 * Builds an alert dialog whose body is a HebrewDatePicker and whose custom title shows the held
 * date as a weekday and a full date. Each wheel change in the picker rewrites the title through
 * the picker's own change listener. The caller's listener, set by setOnDateSelectedListener, runs
 * only when the select button is pressed. Each constructor fills the year window fields before
 * calling init, because init hands them to the picker.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import heb.apps.support.R;

import java.util.Calendar;
import java.util.Locale;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

public class HebrewDatePickerDialog extends AlertDialog.Builder {
	
	private HebrewDatePicker hdp;
	private TextView tv_title;
	private HebrewDateFormatter hdf;
	private HebrewDatePicker.OnDateChange onDateChange;
	private int startYear;
	private int numYears;
	private int numShowYear;
	
	public HebrewDatePickerDialog(Context context) {
		super(context);
		onDateChange = null;
		// Default window: with current Jewish year Y, the years run from Y-5 to Y+14 (20 entries),
		// and index 5 shows Y itself.
		startYear = new JewishCalendar().getJewishYear() - 5;
		numYears = 20;
		numShowYear = 5;
		init();
	}
	
	public HebrewDatePickerDialog(Context context, int theme){
		super(context, theme);
		onDateChange = null;
		startYear = new JewishCalendar().getJewishYear() - 5;
		numYears = 20;
		numShowYear = 5;
		init();
	}
	
	public HebrewDatePickerDialog(Context context, int startYear, int numYears, int numShowYear) {
		super(context);
		onDateChange = null;
		this.startYear = startYear;
		this.numYears = numYears;
		this.numShowYear = numShowYear;
		init();
	}
	
	private void init(){
		hdp = new HebrewDatePicker(getContext());
		hdp.setGravity(Gravity.CENTER);

		tv_title = new TextView(getContext());
		hdf = new HebrewDateFormatter();
		// zmanim 2.x leaves the weekday format unset until this is called.
		hdf.setLongWeekFormat(true);
		boolean isHebrew = Locale.getDefault().getLanguage().equals("iw");
		hdf.setHebrewFormat(isHebrew);

		tv_title.setTextColor(Color.BLACK);
		tv_title.setTextSize(20);
		tv_title.setPadding(3, 3, 3, 3);
		tv_title.setTypeface(null, Typeface.BOLD);

		// The picker's own constructor has already set today's date over a 100-year range starting
		// at the current year. This call replaces that range and moves the held year to startYear
		// + numShowYear, so it must run before the title is first built.
		hdp.initHebrewYears(startYear, numYears, numShowYear);
		setTitleJewishDate(hdp.getJewishDate());
		
		setView(hdp);
		setCustomTitle(tv_title);
		
		hdp.setOnDateChangeListener(new HebrewDatePicker.OnDateChange() {
			
			@Override
			public void onDateChangedListener(JewishCalendar jewishCalendar) {
				setTitleJewishDate(jewishCalendar);
			}
		});

		setPositiveButton(R.string.select_date, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Passes the picker's live JewishCalendar, the same object getJewishDate returns,
				// so later changes in the picker show through it.
				if (onDateChange != null) onDateChange.onDateChangedListener(hdp.getJewishDate());
			}
		});
		setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Switches the title formatting between Hebrew and the default language
	 * @param isHebrew
	 */
	public void setHebrewFormat(boolean isHebrew){
		hdf.setHebrewFormat(isHebrew);
		setTitleJewishDate(hdp.getJewishDate());
	}
	
	/**
	 * Given a {@link Calendar} this function sets the calendar to be shown in this dialog
	 * @param calendar
	 */
	public void setCurrentDate(Calendar calendar){
		hdp.setDate(calendar);
		// The title is built from a fresh JewishCalendar of the same calendar rather than read
		// back from the picker.
		setTitleJewishDate(new JewishCalendar(calendar));
	}
	
	/**
	 * Sets the callback that will be invoked when the user chooses on a date.
	 * @param onDateChange
	 */
	public void setOnDateSelectedListener(HebrewDatePicker.OnDateChange onDateChange){
		this.onDateChange = onDateChange;
	}
	
	/**
	 * The title is the localized day label, then the weekday, a comma and the full date. Both
	 * parts follow hdf's Hebrew flag, which is why setHebrewFormat rebuilds the title.
	 */
	private void setTitleJewishDate(JewishCalendar jc){
		String day = hdf.formatDayOfWeek(jc);
		String date = hdf.format(jc);
		tv_title.setText(getContext().getString(R.string.day) + " " + day + ", " + date);
	}

}
