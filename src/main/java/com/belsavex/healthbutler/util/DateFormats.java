/*
 * Shared date patterns, plus formatCompact, which renders a time as yyyyMMdd, a literal T, then
 * HHmmss. It does this by splitting the fourteen-digit compact string after its eighth character.
 * SleepDataParser uses this form for event keys.
 */
package com.belsavex.healthbutler.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	public static String formatCompact(Date date) {
		String raw = compactDateTimeFormat.format(date);
		return new StringBuilder(String.valueOf(raw.substring(0, 8))).append("T").append(raw.substring(8)).toString();
	}
}
