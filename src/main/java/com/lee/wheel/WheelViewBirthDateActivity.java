/*
 * Lets the user pick a birth date on day, month and year wheels, with years from 1950 through the
 * current year. onCreate attaches a separate BirthDateAdapter and the shared
 * BirthDateWheelListener to each wheel, then initWheels fills the lists and selects the start
 * date. The wheel listener and the Old Birthday button write selectedDay, selectedMonth (0-based)
 * and selectedYear. The confirm button sends formatDate to ProfileActivity.
 */
package com.lee.wheel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.lee.wheel.widget.OnEndFlingListener;
import com.lee.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class WheelViewBirthDateActivity extends Activity {

    private static String[] MONTH_NAMES = new String[] { "January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December" };
    /**
     * February's 28 is replaced by the leap year check in populateDays.
     */
    private static final int[] DAYS_IN_MONTH = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    ArrayList monthItems = new ArrayList();
    ArrayList yearItems = new ArrayList();
    ArrayList dayItems = new ArrayList();
    TextView selectedDateText = null;
    WheelView dayWheel = null;
    WheelView monthWheel = null;
    WheelView yearWheel = null;
    /**
     * These read AppConfig when the activity is constructed; initWheels sets them again before
     * they are shown.
     */
    int selectedDay = AppConfig.defaultUnit;
    int selectedMonth = AppConfig.defaultGender-1;
    int selectedYear = AppConfig.defaultBirthYear;
	private Button nowButton;
    private OnEndFlingListener wheelListener = new BirthDateWheelListener(this);
	
	/**
	 * Refills the shared dayItems list in place, with one entry per day of the 0-based month,
	 * highlighting the day equal to the last argument. It then hands the list to the day wheel's
	 * adapter, which must already be set. A month outside 0..11 throws from the array lookup.
	 */
	private void populateDays(int year, int month, int today) {
        dayItems.clear();

        int count = DAYS_IN_MONTH[month];
        if (1 == month) {
            if (isLeapYear(year)) {
                count = 29;
            } else {
                count = 28;
            }
        }

        for (int i = 1; i <= count; i++) {
        	dayItems.add(new BirthDateItem(WheelViewBirthDateActivity.this, i, String.valueOf(i), (i == today)));
        }

        BirthDateAdapter adapter = (BirthDateAdapter) dayWheel.getAdapter();
        adapter.setItems(dayItems);
    }

    private boolean isLeapYear(int year) {
        // 2024 and 2000 are leap years; 1900 and 2023 are not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }
    private void initWheels() {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < MONTH_NAMES.length; ++i) {
        	monthItems.add(new BirthDateItem(this, i,(MONTH_NAMES[i]), (i == month)));
        }
        // A year's wheel position is the year minus 1950, so 1990 is position 40.
        for (int i = 1950; i <= today; ++i) {
        	yearItems.add(new BirthDateItem(this, i,String.valueOf(i), (i == today)));
        }

        BirthDateAdapter adapter = (BirthDateAdapter) monthWheel.getAdapter();
        adapter.setItems(monthItems);
        adapter = (BirthDateAdapter) yearWheel.getAdapter();
        adapter.setItems(yearItems);
        
        // When any of the three stored values is zero, the wheels open on today. Otherwise they
        // open on month index AppConfig.defaultGender minus one, year defaultBirthYear and day
        // defaultUnit.
        if(AppConfig.defaultGender==0||AppConfig.defaultBirthYear==0||AppConfig.defaultUnit==0)
        {
	        // The day rows must exist before the day wheel's selection is set.
	        populateDays(today, month, day);
	        monthWheel.setSelection(month, true);
	        yearWheel.setSelection(today-1950, true);
	        dayWheel.setSelection(day-1, true);
	        selectedDay = day;
	        selectedMonth = month;
	        selectedYear = today;
        }
        else
        {
        	populateDays(AppConfig.defaultBirthYear, AppConfig.defaultGender-1, AppConfig.defaultUnit);
	        monthWheel.setSelection(AppConfig.defaultGender-1, true);
	        yearWheel.setSelection(AppConfig.defaultBirthYear-1950, true);
	        dayWheel.setSelection(AppConfig.defaultUnit-1, true);
	        selectedDay = AppConfig.defaultUnit;
	        selectedMonth = AppConfig.defaultGender-1;
	        selectedYear = AppConfig.defaultBirthYear;
        }
    }

    final void setDay(int today) {
        if (today != selectedDay) {
        	selectedDay = today;
        }
    }
    /**
     * setDay only stores the value; the day list is rebuilt when the month or the year
     * changes.
     */
    final void setMonth(int month) {
        if (month != selectedMonth) {
        	selectedMonth = month;
            // The rebuilt list highlights today's day of the month. The picked day is then
            // clamped, so 31 becomes 30 on April, or 28 on February of a common year.
            int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            populateDays(selectedYear, month, dayOfMonth);
            selectedDay = Math.min(selectedDay, dayItems.size());
        }
    }
    final void setYear(int today) {
        if (today != selectedYear) {
        	selectedYear = today;
            int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            populateDays(today, selectedMonth, dayOfMonth);
            selectedDay = Math.min(selectedDay, dayItems.size());
        }
    }

    final String formatDateLabel() {
        // Year 1990, month index 2 and day 5 give Date: 1990-03-05; formatDate gives the same text
        // without the prefix.
        return String.format("Date: %d-%02d-%02d", selectedYear, selectedMonth+1, selectedDay);
    }

    final String formatDate() {
        return String.format("%d-%02d-%02d", selectedYear, selectedMonth+1, selectedDay);
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_date);

        selectedDateText = (TextView)findViewById(R.id.sel_date);
        dayWheel = (WheelView)findViewById(R.id.wheel_date);
        monthWheel = (WheelView)findViewById(R.id.wheel_month);
        yearWheel = (WheelView)findViewById(R.id.wheel_year);

		dayWheel.setOnEndFlingListener(wheelListener);
		monthWheel.setOnEndFlingListener(wheelListener);
		yearWheel.setOnEndFlingListener(wheelListener);

		dayWheel.setSoundEffectsEnabled(true);
		monthWheel.setSoundEffectsEnabled(true);
		yearWheel.setSoundEffectsEnabled(true);
		
        dayWheel.setAdapter(new BirthDateAdapter(this, this));
        monthWheel.setAdapter(new BirthDateAdapter(this, this));
        yearWheel.setAdapter(new BirthDateAdapter(this, this));

        // initWheels must follow the adapter setup, because it fills the adapters and populateDays
        // casts the day wheel's adapter.
        initWheels();

        selectedDateText.setText(formatDateLabel());
        
        nowButton = (Button)findViewById(R.id.btn_now);
        nowButton.setText(("Old Birthday"));
        findViewById(R.id.btn_now).setOnClickListener(new BirthDateNowClickListener(this));

        findViewById(R.id.btn_enter).setOnClickListener(new BirthDateConfirmClickListener(this));
        
    }
    
   
}
