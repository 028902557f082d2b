// Stand-in for the RobotoCalendar library (no registry serves it): a month calendar built in code, a
// header with previous/next arrows and the month title, a weekday row and a 6x7 grid of day cells.
// Cells are tagged "dayOfMonthContainer"+n holding a "dayOfMonthText"+n label, as DayClickListener
// reads them; the arrows and day cells report through RobotoCalendarListener.
package com.solvanor.robotocalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvanor.robotocalendar.font.RobotoTextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RobotoCalendarView extends LinearLayout {
    Calendar currentCalendar;
    RobotoCalendarListener robotoCalendarListener;
    private final TextView title;
    private final FrameLayout[] cells = new FrameLayout[42];
    private final TextView[] texts = new TextView[42];
    /** Cell index of day 1 of the shown month. */
    private int firstCell;
    private int selectedCell = -1;

    public RobotoCalendarView(Context context) {
        this(context, null);
    }

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView prev = arrow(context, "<");
        prev.setOnClickListener(new PrevMonthClickListener(this));
        TextView next = arrow(context, ">");
        next.setOnClickListener(new NextMonthClickListener(this));
        title = new RobotoTextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView day = new RobotoTextView(context);
            day.setText(names[i]);
            day.setGravity(Gravity.CENTER);
            weekdays.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekdays);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                int i = row * 7 + col;
                cells[i] = new FrameLayout(context);
                cells[i].setTag("dayOfMonthContainer" + (i + 1));
                texts[i] = new RobotoTextView(context);
                texts[i].setTag("dayOfMonthText" + (i + 1));
                texts[i].setGravity(Gravity.CENTER);
                texts[i].setPadding(0, pad, 0, pad);
                cells[i].addView(texts[i]);
                week.addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week);
        }
        a(Calendar.getInstance());
    }

    private static TextView arrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        arrow.setPadding(pad, pad, pad, pad);
        return arrow;
    }

    public void setRobotoCalendarListener(RobotoCalendarListener listener) {
        robotoCalendarListener = listener;
    }

    /** Shows the month of cal (kept as a copy) and clears the current/selected marks. */
    public void a(Calendar cal) {
        currentCalendar = (Calendar) cal.clone();
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(cal.getTime()));
        Calendar first = (Calendar) cal.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        firstCell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            int day = i - firstCell + 1;
            boolean inMonth = day >= 1 && day <= days;
            texts[i].setText(inMonth ? String.valueOf(day) : "");
            texts[i].setTextColor(Color.DKGRAY);
            cells[i].setBackgroundColor(Color.TRANSPARENT);
            cells[i].setOnClickListener(inMonth ? new DayClickListener(this) : null);
            cells[i].setClickable(inMonth);
        }
        selectedCell = -1;
    }

    /** Marks date as the current day when it lies in the shown month. */
    public void a(Date date) {
        int i = cellOf(date);
        if (i >= 0) {
            texts[i].setTextColor(Color.RED);
        }
    }

    /** Marks date as the selected day, clearing the previous selection. */
    public void b(Date date) {
        if (selectedCell >= 0) {
            cells[selectedCell].setBackgroundColor(Color.TRANSPARENT);
        }
        selectedCell = cellOf(date);
        if (selectedCell >= 0) {
            cells[selectedCell].setBackgroundColor(Color.LTGRAY);
        }
    }

    private int cellOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (c.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)
                || c.get(Calendar.MONTH) != currentCalendar.get(Calendar.MONTH)) {
            return -1;
        }
        return firstCell + c.get(Calendar.DAY_OF_MONTH) - 1;
    }
}
