/*
 * Lets the user pick a sleep date on day, month and year wheels, with years from 2014 through the
 * year that begins AppConfig.todayDate. onCreate gives each wheel its own SleepDateAdapter and the
 * shared SleepDateWheelListener, then initWheels fills the lists and selects today. The wheel
 * listener and the now button keep selectedDay, selectedMonth (0-based) and selectedYear current.
 * The confirm button returns formatDate to the caller as the date extra.
 */
package com.lee.wheel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.lee.wheel.widget.OnEndFlingListener;
import com.lee.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class WheelViewSleepDateActivity extends Activity {

    private static final String[] MONTH_NAMES = new String[] { "January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December" };
    private static final int[] DAYS_IN_MONTH = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    
    ArrayList monthItems = new ArrayList();
    ArrayList yearItems = new ArrayList();
    ArrayList dayItems = new ArrayList();
    TextView selectedDateText = null;
    WheelView dayWheel = null;
    WheelView monthWheel = null;
    WheelView yearWheel = null;
    int selectedDay = 0;
    int selectedMonth = 0;
    int selectedYear = 0;
    private OnEndFlingListener wheelListener = new SleepDateWheelListener(this);
    
	/**
	 * Refills dayItems in place for a 0-based month of the given year, highlighting the day equal
	 * to the last argument. It passes the list to the day wheel's adapter, which must already be
	 * set.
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
        	dayItems.add(new SleepDateItem(WheelViewSleepDateActivity.this, i, String.valueOf(i), (i == today)));
        }

        SleepDateAdapter adapter = (SleepDateAdapter) dayWheel.getAdapter();
        adapter.setItems(dayItems);
    }

    private boolean isLeapYear(int year) {
        // 2024 is a leap year; 2100 and 2023 are not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }
    private void initWheels() {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        
        // the year wheel ends at the year of the stored current date
        int currentYear = Integer.parseInt(AppConfig.todayDate.substring(0,4));

        selectedDay = day;
        selectedMonth = month;
        selectedYear = today;
        for (int i = 0; i < MONTH_NAMES.length; ++i) {
        	monthItems.add(new SleepDateItem(this, i,(MONTH_NAMES[i]), (i == month)));
        }
        // currentYear comes from the first four characters of AppConfig.todayDate, which must be
        // digits or parseInt throws. If it is before 2014 the list stays empty; otherwise a year's
        // position is the year minus 2014, so 2024 is position 10.
        for (int i = 2014; i <= currentYear; ++i) {
        	yearItems.add(new SleepDateItem(this, i,String.valueOf(i), (i == today)));
        }

        SleepDateAdapter adapter = (SleepDateAdapter) monthWheel.getAdapter();
        adapter.setItems(monthItems);
        adapter = (SleepDateAdapter) yearWheel.getAdapter();
        adapter.setItems(yearItems);
        
        // Days are built before any selection, because the day wheel needs rows to select into;
        // day 15 is position 14.
        populateDays(today, month, day);
        monthWheel.setSelection(month);
        yearWheel.setSelection(today-2014);
        dayWheel.setSelection(day-1);
    }

    final void setDay(int today) {
        if (today != selectedDay) {
        	selectedDay = today;
        }
    }
    /**
     * A month change, or a year change while February is shown, rebuilds the day list, highlighting the current day of the month.
     */
    final void setMonth(int month) {
        if (month != selectedMonth) {
        	selectedMonth = month;
            int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            populateDays(selectedYear, month, dayOfMonth);
            // Clamping keeps the day valid: 31 becomes 30 on a switch to June.
            selectedDay = Math.min(selectedDay, dayItems.size());
        }
    }
    final void setYear(int today) {
        if (today != selectedYear) {
        	selectedYear = today;
            // Only February's length depends on the year, so other months keep their rows. 29
            // February 2024 turned to 2023 rebuilds 28 rows and clamps the day to 28.
            if (1 == selectedMonth) {
                int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                populateDays(selectedYear, selectedMonth, dayOfMonth);
                selectedDay = Math.min(selectedDay, dayItems.size());
            }
        }
    }

    final String formatDateLabel() {
        // Both strings use year-month-day, so month index 2 and day 5 in 2024 give 2024-03-05; the
        // label only adds the Date: prefix.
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
		
        dayWheel.setAdapter(new SleepDateAdapter(this, this));
        monthWheel.setAdapter(new SleepDateAdapter(this, this));
        yearWheel.setAdapter(new SleepDateAdapter(this, this));

        // initWheels must follow the adapter setup, since it casts and fills the adapters.
        initWheels();

        selectedDateText.setText(formatDateLabel());
        
        findViewById(R.id.btn_now).setOnClickListener(new SleepDateNowClickListener(this));

        findViewById(R.id.btn_enter).setOnClickListener(new SleepDateConfirmClickListener(this));
        
    }
	
}
