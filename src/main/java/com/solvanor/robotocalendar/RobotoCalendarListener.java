/*
 * Callbacks the calendar view fires for month navigation clicks and for day selection.
 */
package com.solvanor.robotocalendar;

import java.util.Date;

public interface RobotoCalendarListener {

	void onNextMonth();

	void onPrevMonth();

	void onDateSelected(Date date);

}
