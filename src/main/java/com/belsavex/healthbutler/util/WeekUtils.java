package com.belsavex.healthbutler.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Weeks run Monday to Sunday and week 1 is the one holding 1 January, so a week number is
 * SQLite's strftime('%W') plus one, or %W itself in a year that starts on a Monday.
 */
public class WeekUtils {

	private static Calendar weekCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setMinimalDaysInFirstWeek(1);
		return calendar;
	}

	/** The week of year of a "yyyy-MM-dd" date. */
	public static int getWeekOfYear(String date) throws ParseException {
		Calendar calendar = weekCalendar();
		calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	/** The chart label of a week given as %W plus one: its Monday to its Sunday, e.g. "12/29-01/04". */
	public static String getWeekRange(int year, int week) {
		Calendar calendar = weekCalendar();
		calendar.set(year, Calendar.JANUARY, 1);
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) week--;
		calendar.set(Calendar.WEEK_OF_YEAR, week);
		return weekRange(calendar);
	}

	/** The chart label of the week holding a "yyyy-MM-dd" date. */
	public static String getWeekRange(String date) {
		Calendar calendar = weekCalendar();
		calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
				Integer.parseInt(date.substring(8, 10)));
		// Works out the week fields from the date, so that setting the weekday stays in its week.
		calendar.setTime(calendar.getTime());
		return weekRange(calendar);
	}

	private static String weekRange(Calendar calendar) {
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		SimpleDateFormat format = new SimpleDateFormat("MM/dd");
		String start = format.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_MONTH, 6);
		return start + "-" + format.format(calendar.getTime());
	}
}
