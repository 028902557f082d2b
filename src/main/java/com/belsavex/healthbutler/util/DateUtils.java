package com.belsavex.healthbutler.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/** Shows a "yyyy-MM-dd" date as it is. */
	public static String passThrough(String date) {
		return date;
	}

	/** The current time in UTC as "yyyy-MM-dd HH:mm:ss". */
	public static String getUtcNowString() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	/** The default time zone's offset from UTC in hours, daylight saving included. */
	public static double getTimeZoneOffsetHours() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000.0 / 60 / 60;
	}
}
