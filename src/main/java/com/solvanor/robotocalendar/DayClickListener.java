/*
 * Turns a click on a day cell into a date for the calendar's listener. The date is the displayed
 * month with the clicked day of the month.
 */
package com.solvanor.robotocalendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

class DayClickListener implements View.OnClickListener {

	/** Instance var *************************************************************/
	final RobotoCalendarView calendarView;

	/** Constructor **************************************************************/
	DayClickListener(RobotoCalendarView calendarView2) {
		calendarView = calendarView2;
	}

	/** Override method **********************************************************/
	@Override
	public void onClick(View view) {
		ViewGroup parent = (ViewGroup) view;
		String parentTag = (String) parent.getTag();
		// The cell tag's characters after its first 19 are appended to "dayOfMonthText" to find
		// the day label inside the cell. For example, a 21-character tag contributes its last two
		// characters.
		TextView tv = (TextView) view.findViewWithTag("dayOfMonthText" + parentTag.substring(19, parentTag.length()));
		Calendar dateSelected = Calendar.getInstance();
		// Copies the month currently shown, so only the day of the month changes below.
		dateSelected.setTime(calendarView.currentCalendar.getTime());

		// The label text must parse as an integer, or Integer.valueOf throws
		// NumberFormatException.
		dateSelected.set(Calendar.DAY_OF_MONTH, Integer.valueOf(tv.getText().toString()));

		// Without a listener assigned, the click fails with IllegalStateException.
		if (calendarView.robotoCalendarListener != null) {
			calendarView.robotoCalendarListener.onDateSelected(dateSelected.getTime());
		} else {
			throw new IllegalStateException("You must assing a valid RobotoCalendarListener first!");
		}

	}

}
