/*
 * A custom Android view that shows one Hebrew month as a grid under a header with the month name,
 * the year and buttons for the previous and next month. init inflates the layout, builds a row of
 * day names and six rows of seven DateCellViews, and applies optional XML attributes.
 * setJewishDate is the central step: it fills the 42 cells with consecutive dates from the Sunday
 * on or before the first of the month, enables only that month's cells, selects the given day and
 * updates the header. The month buttons and the cell listeners all go back through setJewishDate
 * or setSelectedDateCellView, which share the selected cell index.
 */
package heb.apps.hebrewcalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import heb.apps.support.R;

import java.util.Calendar;
import java.util.Locale;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class HebrewCalendarView extends RelativeLayout {

	public static final int NUM_OF_DAYS_IN_WEEK 	= 7;
	public static final int NUM_OF_WEEKS_IN_CALENDAR= 6;
	
	/**
	 * The default range runs from Tishrei 1 of year 5700 to Tishrei 1 of year 5800. The month
	 * buttons are enabled or disabled against these bounds until setMinJewishDate or
	 * setMaxJewishDate replaces them.
	 */
	private static final JewishDate DEFAULT_MIN_JEWISH_DATE = new JewishDate(5700, JewishDate.TISHREI, 1);
	private static final JewishDate DEFAULT_MAX_JEWISH_DATE = new JewishDate(5800, JewishDate.TISHREI, 1);

	// groups
	private TableLayout tl_hebrewCalendar;
	private RelativeLayout rl_buttons;
	
	// labels
	private TextView tv_days[];
	
	// date cells
	private DateCellView dcvs[];
	
	// move month button
	private TextView tv_monthAndYear;
	private Button bt_previousMonth;
	private Button bt_nextMonth;
	
	// data
	private HebrewDateFormatter hdf;
	/**
	 * Index into dcvs of the highlighted cell, from 0 to 41. The month buttons and the min and max
	 * setters read the current date from this cell.
	 */
	private int selectedDCVIndex;
	private JewishDate minJD;
	private JewishDate maxJD;
	
	// listeners
	private OnJewishDateChangeListener onJewishDateChangeListener = null;	
	private OnDateClickListener onDateClickListener = null;
	private OnDateLongClickListener onDateLongClickListener = null;
	
	
	public HebrewCalendarView(Context context) {
		super(context);
		init(context, null);
	}

	public HebrewCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	
	protected void init(Context context, AttributeSet attrs)
	{
		inflate(context, R.layout.hebrew_calendar, this);
		
		hdf = new HebrewDateFormatter();
		
		// Hebrew-format output is turned on only when the default locale's language code is
		// exactly "iw"; setHebrewFormat can change it later.
		boolean isHebrew = Locale.getDefault().getLanguage().equals("iw");
        hdf.setHebrewFormat(isHebrew);

		minJD = DEFAULT_MIN_JEWISH_DATE;
		maxJD = DEFAULT_MAX_JEWISH_DATE;
		
		// layouts
		tl_hebrewCalendar = (TableLayout) findViewById(R.id.tableLayout_hebrewCalendar);
		rl_buttons = (RelativeLayout) findViewById(R.id.relativeLayout_buttons);
		
		// move month
		tv_monthAndYear = (TextView) findViewById(R.id.textView_monthAndYear);
		bt_nextMonth = (Button) findViewById(R.id.button_nextMonth);
		bt_previousMonth = (Button) findViewById(R.id.button_previousMonth);
		
		// days
		String days[];
		
		// The layout editor cannot load the string-array resource, so fixed day names are used in
		// edit mode.
		if(isInEditMode()) {
			days = new String[] {"ראשון", "שני", "שלישי", "רביעי", "חמישי", "שישי", "שבת"};
		} else {
			days = context.getResources().getStringArray(R.array.calendar_days);
		}
		
		tv_days = new TextView[days.length];
		
		// create days row
		TableRow tr_daysNames = new TableRow(context);
		
		// add days names
		for(int i=0;i<days.length;i++) {
			
			TextView tv = new TextView(context);
			
			tv.setText(days[i]);
			tv.setGravity(Gravity.CENTER);
			int padding = 5;
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundResource(R.drawable.cell_shape_selection);
			
			tv_days[i] = tv;

			TableRow.LayoutParams lp_tv = new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			lp_tv.weight = 1;

			// add text view
			tr_daysNames.addView(tv_days[i], 0, lp_tv);
		}
		
		TableLayout.LayoutParams lp_trDaysNames = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
		lp_trDaysNames.weight = 1;
		
		// add row
		tl_hebrewCalendar.addView(tr_daysNames, lp_trDaysNames);
		
		// create days
		TableRow trs_days[] = new TableRow[NUM_OF_WEEKS_IN_CALENDAR];
		// Cells are stored week by week, with index = week * 7 + day. For example, the cell for
		// week 2, day 3 is dcvs[17].
		dcvs = new DateCellView[NUM_OF_WEEKS_IN_CALENDAR * NUM_OF_DAYS_IN_WEEK];
		
		// add days
		for(int i=0;i<trs_days.length;i++) {
			
			// new row
			TableRow tr_days = new TableRow(context);
			trs_days[i] = tr_days;
			
			for(int k=0;k<NUM_OF_DAYS_IN_WEEK;k++)  {
				DateCellView dcv = new DateCellView(context);
				dcvs[i * NUM_OF_DAYS_IN_WEEK + k] = dcv;
				
				dcv.setBackgroundResource(R.drawable.cell_shape_selection);
				
				
				TableRow.LayoutParams lp_dcv = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT,
						TableRow.LayoutParams.MATCH_PARENT);
				lp_dcv.weight = 1;
				
				// This uses the same insert-at-0 order as the header, so in each row dcvs[i*7]
				// lines up under days[0].
				tr_days.addView(dcv, 0, lp_dcv);
			}
			
			TableLayout.LayoutParams lp_trDays = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
			lp_trDays.weight = 1;
			tl_hebrewCalendar.addView(tr_days, lp_trDays);
		}
		
		// extract styled components
		if(attrs != null) 
		{
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HebrewCalendarView );
			
			// move month buttons and month, year textview backgrounds
			Drawable rlButtonsBackgroundDrawable = ta.getDrawable(R.styleable.HebrewCalendarView_month_year_background_res);
			if(rlButtonsBackgroundDrawable != null) {
				
				// setBackground exists only from API 16 (JELLY_BEAN) on, so older devices fall
				// back to the deprecated setBackgroundDrawable. Both month buttons receive the
				// same Drawable instance.
				int androidVer = Build.VERSION.SDK_INT;
				if(androidVer < Build.VERSION_CODES.JELLY_BEAN) {
					rl_buttons.setBackgroundDrawable(rlButtonsBackgroundDrawable);
				} else {
					rl_buttons.setBackground(rlButtonsBackgroundDrawable);
				}
			}
			
			// move button backgrounds
			Drawable moveButtonsBackgroundDrawable = ta.getDrawable(R.styleable.HebrewCalendarView_month_move_buttons_background_res);
			if(moveButtonsBackgroundDrawable != null) {
				
				int androidVer = Build.VERSION.SDK_INT;
				if(androidVer < Build.VERSION_CODES.JELLY_BEAN) {
					bt_nextMonth.setBackgroundDrawable(moveButtonsBackgroundDrawable);
					bt_previousMonth.setBackgroundDrawable(moveButtonsBackgroundDrawable);
				} else {
					bt_nextMonth.setBackground(moveButtonsBackgroundDrawable);
					bt_previousMonth.setBackground(moveButtonsBackgroundDrawable);
				}
			}
			
			// move button text color
			String moveButtonsTextColor = ta.getString(R.styleable.HebrewCalendarView_month_move_buttons_text_color);
			if(moveButtonsTextColor != null) {
				// Color.parseColor throws IllegalArgumentException for an unparsable string, so a
				// bad attribute value fails during inflation.
				int textColor = Color.parseColor(moveButtonsTextColor);
				
				bt_nextMonth.setTextColor(textColor);
				bt_previousMonth.setTextColor(textColor);
			}
			
			//  is month move buttons show
			boolean showMoveMonth = ta.getBoolean(R.styleable.HebrewCalendarView_show_month_move_buttons, true);
			setShowMoveMonthButtons(showMoveMonth);
			
			ta.recycle();
		}
		
		// This must be set before setJewishDate, because setSelectedDateCellView deselects
		// dcvs[selectedDCVIndex] first.
		selectedDCVIndex = 0;
		// This shows the current month with today selected. No change listener is registered yet,
		// so none is notified.
		setJewishDate(new JewishDate());
		
		bt_nextMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The month to move from comes from the selected cell, not from a stored date.
				JewishDate selectedJD = dcvs[selectedDCVIndex].getJewishDate();
				
				final JewishDate firstJDNextMonth = JewishDateUtil.getNextFirstMonthJD(selectedJD);

                // The month change is queued with View.post, so it runs on the UI thread after
                // this click handler returns.
                post(new Runnable() {

                    @Override
                    public void run() {
                        setJewishDate(firstJDNextMonth);
                    }
                });
			}
		});
		
		bt_previousMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				JewishDate selectedJD = dcvs[selectedDCVIndex].getJewishDate();
				
				final JewishDate firstJDPreviousMonth = JewishDateUtil.getPreviousFirstMonthJD(selectedJD);

                post(new Runnable() {

                    @Override
                    public void run() {
                        setJewishDate(firstJDPreviousMonth);
                    }
                });
			}
		});
	}
	
	public void setHebrewFormat(boolean isHebrew) {

        hdf.setHebrewFormat(isHebrew);
        // Only the header text is reformatted; the cell contents are left as they are.
        JewishDate jd = dcvs[getSelectedDateCellViewIndex()].getJewishDate();
        updateTextMonthAndYear(jd);
	}
	
	private void changeNextButtonEnable(JewishDate jd) {
		
		// Next is disabled when the first day of the following month falls after maxJD.
		if(JewishDateUtil.getNextFirstMonthJD(jd).getGregorianCalendar().getTime().after(maxJD.getGregorianCalendar().getTime())) {
			bt_nextMonth.setEnabled(false);
		} else {
			bt_nextMonth.setEnabled(true);
		}
	}
	
	private void changePreviousButtonEnable(JewishDate jd) {
		
		// Previous is enabled as long as the first day of the shown month is not before minJD.
		JewishDate firstJD = new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1);
		
		if(firstJD.getGregorianCalendar().getTime().before(minJD.getGregorianCalendar().getTime())) {
			bt_previousMonth.setEnabled(false);
		} else {
			bt_previousMonth.setEnabled(true);
		}
	}
	
	/**
	 * jd must be non-null. The previous selection is replaced by jd's day, and the change listener
	 * fires on every call, even when the month is unchanged.
	 */
	public void setJewishDate(JewishDate jd) {
		
		// change next and previous buttons enables
		changeNextButtonEnable(jd);
		changePreviousButtonEnable(jd);
		
		// first date in month
		JewishDate firstJD = new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1);
		
		// calendar
		Calendar date = Calendar.getInstance();
		date.setTime(firstJD.getGregorianCalendar().getTime());
		
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 1 - dayOfWeek days moves
		// back to the Sunday on or before the first of the month.
		int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
		
		// minus offset in week
		date.add(Calendar.DAY_OF_WEEK, 1 - dayOfWeek);
		
		// set days
		fillDCVDates(date);
		
		// disable days before this month
		int thisMonthIndex = dayOfWeek - 1;
		for(int i=0;i<thisMonthIndex;i++) {
			DateCellView dcv = dcvs[i];
			
			dcv.setEnabled(false);
		}
		
		// enable this month
		int nextMonthIndex = thisMonthIndex + jd.getDaysInJewishMonth();
		for(int i=thisMonthIndex;i<nextMonthIndex;i++) {
			DateCellView dcv = dcvs[i];
			
			dcv.setEnabled(true);
		}
		
		// disable days after this month
		for(int i=nextMonthIndex;i<dcvs.length;i++) {
			DateCellView dcv = dcvs[i];
			
			dcv.setEnabled(false);
		}
		
		updateTextMonthAndYear(jd);
		
		// select date
		int selectedDateIndex = (jd.getJewishDayOfMonth() - 1) + thisMonthIndex;
		
		setSelectedDateCellView(selectedDateIndex);
		
		if(onJewishDateChangeListener != null) {
			onJewishDateChangeListener.onJewishDateChanged(jd);
		}
	}

	private void updateTextMonthAndYear(JewishDate jd) {
		// set month and year text view
		
		String year;
		if(hdf.isHebrewFormat()) {
			// In Hebrew format the year is written as a Hebrew numeral; otherwise plain digits are
			// used.
			year = hdf.formatHebrewNumber(jd.getJewishYear());
		} else {
			year = String.valueOf(jd.getJewishYear());
		}
		
		String monthAndYear = hdf.formatMonth(jd) + " " + year;
		tv_monthAndYear.setText(monthAndYear);
	}
	
	private void fillDCVDates(Calendar firstDate) {
		
		// set date of DCVs
		for(int i=0;i<dcvs.length;i++) {
			DateCellView dcv = dcvs[i];

			// A fresh Calendar is used for each cell, so firstDate itself is never shifted. Cell i
			// gets firstDate plus i days, which gives 42 consecutive days.
			Calendar date = Calendar.getInstance();
			date.setTime(firstDate.getTime());

			// next day
			date.add(Calendar.DAY_OF_MONTH, i);

			// set date
			dcv.setDate(date);
		}
	}
	
	public DateCellView getDateCellView(int position) {
		return dcvs[position];
	}
	
	public int getNumOfDateCellView() {
		return dcvs.length;
	}
	
	/**
	 * This returns the internal array itself, so any change to it affects the view.
	 */
	public DateCellView[] getDateCellViews() {
		return dcvs;
	}
	
	public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
		// Each call replaces the click listener on all 42 cells. The handler reads this field when
		// the click happens, so a later call takes effect for every cell.
		HebrewCalendarView.this.onDateClickListener = onDateClickListener;
		
		// attach listener to DCVs
		for(int i = 0;i<dcvs.length;i++) {
			final DateCellView dcv = dcvs[i];
			
			final int position = i;
			dcv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The cell is selected before the listener is notified, so
					// getSelectedDateCellViewIndex already returns position inside the callback.
					setSelectedDateCellView(position);
					HebrewCalendarView.this.onDateClickListener.onDateClicked(dcv, position);
				}
			});
		}
	}
	
	public void setOnDateLongClickListener(OnDateLongClickListener onDateLongClickListener) {
		HebrewCalendarView.this.onDateLongClickListener = onDateLongClickListener;
		
		// attach listener to DCVs
		for(int i = 0;i<dcvs.length;i++) {
			final DateCellView dcv = dcvs[i];
			
			final int position = i;
			dcv.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					setSelectedDateCellView(position);
					HebrewCalendarView.this.onDateLongClickListener.onDateLongClicked(dcv, position);
					
					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
			});
		}
	}
	
	public void setShowMoveMonthButtons(boolean show) {
		if(show) {
			rl_buttons.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the header from layout instead of leaving an empty gap.
			rl_buttons.setVisibility(View.GONE);
		}
	}
	
	public void setMoveMonthButtonsBackgroundRes(int resId) {

		bt_nextMonth.setBackgroundResource(resId);
		bt_previousMonth.setBackgroundResource(resId);
	}
	
	public void setMoveMonthButtonsTextColor(int color) {
		bt_nextMonth.setTextColor(color);
		bt_previousMonth.setTextColor(color);
	}
	
	public void setMoveMonthBackgroundColor(int color) {

		rl_buttons.setBackgroundColor(color);
	}
	
	public void setMoveMonthBackgroundRes(int resId) {
		rl_buttons.setBackgroundResource(resId);
	}
	
	public void setMonthAndYearTextColor(int color) {
		
		tv_monthAndYear.setTextColor(color);
	}
	
	/**
	 * The index is not checked and must be between 0 and 41. Unselecting the old cell first keeps
	 * exactly one cell selected, and passing the current index leaves that cell selected.
	 */
	public void setSelectedDateCellView(int index) {
		dcvs[selectedDCVIndex].setSelected(false);
		dcvs[index].setSelected(true);
		
		selectedDCVIndex = index;
	}
	
	public int getSelectedDateCellViewIndex() {
		return selectedDCVIndex;
	}
	
	public JewishDate getMinJewishDate() {
		return minJD;
	}

	/**
	 * Only the previous button is re-evaluated against the new minimum; the shown month is not
	 * moved into range.
	 */
	public void setMinJewishDate(JewishDate minJD) {
		this.minJD = minJD;
		
		JewishDate selcetedJD = dcvs[selectedDCVIndex].getJewishDate();
		changePreviousButtonEnable(selcetedJD);
	}

	public JewishDate getMaxJewishDate() {
		return maxJD;
	}

	/**
	 * Only the next button is re-evaluated against the new maximum; the shown month is not moved
	 * into range.
	 */
	public void setMaxJewishDate(JewishDate maxJD) {
		this.maxJD = maxJD;

		JewishDate selcetedJD = dcvs[selectedDCVIndex].getJewishDate();
		changeNextButtonEnable(selcetedJD);
	}

	public void setOnJewishDateChangeListener(OnJewishDateChangeListener onJewishDateChangeListener) {
		this.onJewishDateChangeListener = onJewishDateChangeListener;
	}

	public interface OnDateClickListener {
		public void onDateClicked(DateCellView dcv, int position);
	}
	
	public interface OnDateLongClickListener {
		public void onDateLongClicked(DateCellView dcv, int position);
	}

	public interface OnJewishDateChangeListener {
		public void onJewishDateChanged(JewishDate jd);
	}
	
}
