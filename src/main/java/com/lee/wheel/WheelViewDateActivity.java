/*
 * Lets the user pick a goal date on day, month and year wheels, with the years fixed at 2014
 * through 2038. onCreate wires each wheel to its own DateAdapter and to the shared
 * DateWheelListener, then initWheels fills the lists and selects today. The listener and the now
 * button update selectedDay, selectedMonth (0-based) and selectedYear. DateConfirmClickListener
 * validates formatDate and stores goalSaver.
 */
package com.lee.wheel;

import android.os.Bundle;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.lannera.db.GoalStore;
import com.lee.wheel.widget.OnEndFlingListener;
import com.lee.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class WheelViewDateActivity extends BaseActivity {

    private static final String[] MONTH_NUMBERS = new String[] { "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "10", "11", "12" };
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
    private OnEndFlingListener wheelListener = new DateWheelListener(this);

	/**
	 * Created by DateConfirmClickListener right before it saves the goal.
	 */
	GoalStore goalSaver;
	
	/**
	 * Rebuilds dayItems in place for a 0-based month of the given year, highlighting the day equal
	 * to the last argument. It hands the list to the day wheel's adapter, so the adapters must be
	 * set first.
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
        	dayItems.add(new DateItem(WheelViewDateActivity.this, i, String.valueOf(i), (i == today)));
        }

        DateAdapter adapter = (DateAdapter) dayWheel.getAdapter();
        adapter.setItems(dayItems);
    }

    private boolean isLeapYear(int year) {
        // A year divisible by 4 is a leap year unless it is divisible by 100 but not by 400: 2028
        // is, 2100 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }
    private void initWheels() {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today is stored before the lists are filled, so the first label and any later setMonth
        // or setYear compare against it.
        selectedDay = day;
        selectedMonth = month;
        selectedYear = today;
        for (int i = 0; i < MONTH_NUMBERS.length; ++i) {
        	monthItems.add(new DateItem(this, i,(MONTH_NUMBERS[i]), (i == month)));
        }
        // A year's position on the wheel is the year minus 2014, so 2024 is position 10.
        for (int i = 2014; i <= 2038; ++i) {
        	yearItems.add(new DateItem(this, i,String.valueOf(i), (i == today)));
        }

        DateAdapter adapter = (DateAdapter) monthWheel.getAdapter();
        adapter.setItems(monthItems);
        adapter = (DateAdapter) yearWheel.getAdapter();
        adapter.setItems(yearItems);
        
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
     * A month or year change rebuilds the day list; the rebuilt list highlights the current day.
     */
    final void setMonth(int month) {
        // For example, day 31 in March followed by February 2026 rebuilds 28 rows and clamps the
        // day to 28.
        if (month != selectedMonth) {
        	selectedMonth = month;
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
        // Unlike formatDate, the label orders month, day, year. Month index 2, day 5 and year 2024
        // give 03-5-2024 after the R.string.date text and a colon.
        return String.format(getString(R.string.date) + ": %02d-%d-%02d", selectedMonth + 1, selectedDay, selectedYear);
    }

    final String formatDate() {
        // DateConfirmClickListener parses this yyyy-MM-dd shape back, so the two must stay in
        // step.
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
		
        dayWheel.setAdapter(new DateAdapter(this, this));
        monthWheel.setAdapter(new DateAdapter(this, this));
        yearWheel.setAdapter(new DateAdapter(this, this));

        // Runs after the adapters are set, since initWheels and populateDays cast and fill them.
        initWheels();

        selectedDateText.setText(formatDateLabel());
        
        findViewById(R.id.btn_now).setOnClickListener(new DateNowClickListener(this));

        findViewById(R.id.btn_enter).setOnClickListener(new DateConfirmClickListener(this));
        
    }
	
}
