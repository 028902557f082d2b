/*
 * Forwards a click on the next-month control to the calendar's listener, which decides what
 * advancing a month does.
 */
package com.solvanor.robotocalendar;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {

	/** Instance var *************************************************************/
	final RobotoCalendarView calendarView;

	/** Constructor **************************************************************/
	NextMonthClickListener(RobotoCalendarView calendarView2) {
		calendarView = calendarView2;
	}

	/** Override method **********************************************************/
	@Override
	public void onClick(View view) {
		// A listener must be assigned first; otherwise the click throws IllegalStateException
		// instead of being ignored.
		if (calendarView.robotoCalendarListener != null) {
			calendarView.robotoCalendarListener.onNextMonth();
		} else {
			throw new IllegalStateException("You must assing a valid RobotoCalendarListener first!");
		}
	}
}
