package heb.apps.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import heb.apps.support.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;
import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

/**
 * Year, month and day pickers backed by one JewishCalendar. Picker values are zero-based indexes:
 * year index = year - startYear, month index = month - 1, day index = day - 1.
 */
public class HebrewDatePicker extends LinearLayout {

	private JewishCalendar jc;
	private HebrewDateFormatter hdf;
	private NumberPicker np_dayOfMonth;
	private NumberPicker np_month;
	private NumberPicker np_year;
	private static final int NUM_YEARS = 100;
	private int startYear;
	private int numYears;
	private int numShowYear;
	private OnDateChange onDateChange;
	
	public HebrewDatePicker(Context context) {
		super(context);
		init(null);
	}
	
	/**
	 * Constructor
	 * Reads from the XML attributes the start year offset from the current year (defaulted to -50),
	 * the number of years (defaulted to {@value #NUM_YEARS}) and the index of the initially shown year (defaulted to 0)
	 * @param context
	 * @param attrs
	 */
	public HebrewDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	protected void init(AttributeSet attrs){
		jc = new JewishCalendar();
		hdf = new HebrewDateFormatter();
		// Java reports Hebrew with the legacy language code "iw", so this check turns on Hebrew
		// numerals for Hebrew locales.
		boolean isHebrew = Locale.getDefault().getLanguage().equals("iw");
		hdf.setHebrewFormat(isHebrew);
		
		np_dayOfMonth = new NumberPicker(getContext());
		np_month = new NumberPicker(getContext());
		np_year = new NumberPicker(getContext());
		
		// Add order sets the left-to-right order. The pickers must be added before the cast below,
		// because addView gives each one LinearLayout params, which are MarginLayoutParams.
		addView(np_year);
		addView(np_month);
		addView(np_dayOfMonth);
		
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) np_month.getLayoutParams();
		lp.leftMargin = 20;
		lp.rightMargin = 20;
		
		startYear = jc.getJewishYear();
		numYears = NUM_YEARS;
		numShowYear = 0;
		
		// Fills jc and the month and day pickers with today's date. The year picker's range is set
		// later, by initHebrewYears.
		setDate(Calendar.getInstance());
		
		if (attrs != null){
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HebrewDatePicker);
			// start_year is an offset from the current Jewish year. For example, a current year of
			// 5780 with the default -50 gives 5730.
			startYear += ta.getInt(R.styleable.HebrewDatePicker_start_year, -50);
			numYears = ta.getInt(R.styleable.HebrewDatePicker_num_years, NUM_YEARS);
			numShowYear = ta.getInt(R.styleable.HebrewDatePicker_num_show_year, 0);
			ta.recycle();
		}
		
		initHebrewYears(startYear, numYears, numShowYear);
		
		np_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				int day = jc.getJewishDayOfMonth();
				// Picker indexes start at 0, but JewishCalendar month numbers start at 1.
				jc.setJewishMonth(newVal + 1);
				// Clamps day 30 to 29 when the new month has only 29 days, so the day stays inside
				// the month.
				if (day == 30 && jc.getDaysInJewishMonth() == 29)
					day = 29;
				setJewishDayOfMonth(day);
				if (onDateChange != null)
					onDateChange.onDateChangedListener(jc);
			}
		});

		np_dayOfMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				jc.setJewishDayOfMonth(newVal + 1);
				if (onDateChange != null)
					onDateChange.onDateChangedListener(jc);
			}
		});
		
	}
	
	/**
	 * Switches the number formatting between Hebrew and the default language
	 * @param isHebrew
	 */
	public void setHebrewFormat(boolean isHebrew){
		hdf.setHebrewFormat(isHebrew);
		// initHebrewYears builds the year labels, so it runs again for the new format.
		initHebrewYears(startYear, numYears, np_year.getValue());
		setJewishDate(jc);
	}
	
	/**
	 * Re-initializes the year picker with new start year, num years, and num show year.
	 * @param startYear The start year
	 * @param numYears The number of years offset from @param startYear
	 * @param numShowYear The initially shown year (between 0 and @param numYears)
	 */
	public void initHebrewYears(int startYear, int numYears, int numShowYear){
		// Keeps jc's year in step with np_year.setValue(numShowYear) below. Month 13 exists only in
		// leap years, so it steps back to 12 first, and the month and day pickers are rebuilt for
		// the new year.
		if (jc.getJewishMonth() == 13)
			jc.setJewishMonth(12);
		jc.setJewishYear(startYear + numShowYear);
		setJewishMonth(jc.getJewishMonth());
		setJewishDayOfMonth(jc.getJewishDayOfMonth());
		
		this.startYear = startYear;
		this.numYears = numYears;
		this.numShowYear = numShowYear;
		
		// numYears must be at least 1; with 0 the maximum value below would be -1.
		String hebrewYears[] = new String[numYears];
		for (int i = 0; i < hebrewYears.length; i++) {
			// Index i is labelled startYear + i, the same mapping getHebrewYear uses.
			hebrewYears[i] = hdf.formatHebrewNumber(i + startYear);
		}
		
		np_year.setMinValue(0);
		np_year.setMaxValue(hebrewYears.length - 1);
		np_year.setDisplayedValues(hebrewYears);
		np_year.setValue(numShowYear);
		
		np_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				int month = jc.getJewishMonth();
				// Month 13 exists only in leap years. Stepping back to 12 before changing the year
				// keeps the month valid if the new year is not a leap year.
				if (month == 13){
					month--;
					jc.setJewishMonth(month);
				}
				jc.setJewishYear(getHebrewYear(newVal));
				int day = jc.getJewishDayOfMonth();
				// Rebuilds the month list, because the new year may differ in leap status.
				setJewishMonth(month);
				if (day == 30 && jc.getDaysInJewishMonth() == 29)
					day = 29;
				setJewishDayOfMonth(day);
				if (onDateChange != null)
					onDateChange.onDateChangedListener(jc);
			}
		});
	}
	
	/**
	 * Sets the callback that will be invoked after any change on the date
	 * @param onDateChange
	 */
	public void setOnDateChangeListener(OnDateChange onDateChange){ this.onDateChange = onDateChange; }
	
	/**
	 * Sets the date according to a {@link JewishDate} object
	 * @param jewishDate 
	 */
	public void setJewishDate(JewishDate jewishDate){
		Date date = jewishDate.getGregorianCalendar().getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		setDate(calendar);
	}
	
	/**
	 * Sets a date according the specific {@link Calendar}
	 * @param calendar
	 */
	public void setDate(Calendar calendar){
		jc.setDate(calendar);
		setJewishYear(jc.getJewishYear());
		setJewishMonth(jc.getJewishMonth());
		setJewishDayOfMonth(jc.getJewishDayOfMonth());
	}
	
	/**
	 * Sets the year in this date picker 
	 * @param year
	 */
	public void setJewishYear(int year){
		this.jc.setJewishYear(year);
		// year must lie in startYear .. startYear + numYears - 1 to map onto a picker index.
		np_year.setValue(year - startYear);
	}
	
	private int getHebrewYear(int value){ return startYear + value; }
	
	/**
	 * Sets the month in this date picker
	 * @param month
	 */
	public void setJewishMonth(int month){
		jc.setJewishMonth(month);
		Resources res = getContext().getResources();
		String hebrewMonths[];
		if (jc.isJewishLeapYear()) {
			hebrewMonths = res.getStringArray(R.array.hebrew_months_leap_year);
			np_month.setMaxValue(hebrewMonths.length - 1);

		} else {
			hebrewMonths = res.getStringArray(R.array.hebrew_months);
			// The range stops at length - 2, so the last entry of hebrew_months is never offered
			// in a non-leap year.
			np_month.setMaxValue(hebrewMonths.length - 2);
		}
		
		np_month.setMinValue(0);
		np_month.setDisplayedValues(hebrewMonths);
		np_month.setWrapSelectorWheel(true);
		np_month.setValue(month - 1);
	}
	
	/**
	 * Gets the current date the date picker holds
	 * @return {@link JewishCalendar} 
	 */
	public JewishCalendar getJewishDate(){ return jc; }
	
	/**
	 * Sets the day of month in this date picker
	 * @param dayOfMonth
	 */
	public void setJewishDayOfMonth(int dayOfMonth){
		jc.setJewishDayOfMonth(dayOfMonth);
		
		int numDays = jc.getDaysInJewishMonth();
		
		// Always builds 30 labels, enough for the longest month. The maximum value then limits the
		// choice to numDays (29 or 30).
		String hebDaysOfMonth[] = new String[30];
		for (int i = 0; i < hebDaysOfMonth.length; i++) {
			hebDaysOfMonth[i] = hdf.formatHebrewNumber(i + 1);
		}

		np_dayOfMonth.setMinValue(0);
		np_dayOfMonth.setMaxValue(numDays - 1);
		np_dayOfMonth.setDisplayedValues(hebDaysOfMonth);
		np_dayOfMonth.setValue(jc.getJewishDayOfMonth() - 1);
	}
	
	/**
	 * Receives the picker's own JewishCalendar, the same instance the picker keeps changing.
	 */
	public interface OnDateChange {
		public void onDateChangedListener(JewishCalendar jewishCalendar);
	}
}
