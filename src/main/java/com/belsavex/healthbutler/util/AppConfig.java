/*
 * Holds process-wide settings and session values as public static fields that any class can read
 * or overwrite, plus two date helpers. The static initializer sets todayDate once, when the class
 * loads. minutesBetween and formatDateOffset each build their own formatter per call instead of
 * using the shared dayFormat.
 */
package com.belsavex.healthbutler.util;

import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppConfig {
	public static WalkDeviceType userProfile;
	public static SocialListType deviceInfo;
	public static double defaultHeightCm = 170;
	public static double defaultWeightKg = 60;
	public static int defaultBirthYear = 1984;
	public static int defaultGender = 1;
	public static int defaultUnit = 1;
	public static int defaultActivityLevel = 2;
	public static int reminderEnabled = 1;
	public static int alarmEnabled = 1;
	public static int vibrateEnabled = 1;
	public static double targetSleepHours = 8.0;
	public static int targetHoursPerDay = 24;
	public static int dailyStepGoal = 10000;
	public static String authToken;
	public static String deviceAddress;
	public static String sessionToken;
	public static String sessionId;
	public static String todayDate;
	public static String phoneNumber;
	public static String passwordHash;
	public static String accountName;
	public static String accountId;
	public static String emailAddress;
	public static String pendingMessage = "";
	public static double maxHeartRate = 60;
	public static double restingHeartRate = 55;
	/**
	 * Parsed from the string form of the SDK level, once at class load.
	 */
	public static int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
	public static Class viewClass;
	/**
	 * Formats a day as four-digit year, month and day joined by hyphens; the static block below
	 * uses it for todayDate.
	 */
	public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static String titleText;
	public static String lastResult = "";
	public static double bmiThreshold = 0.2;
	public static String syncStatus = "";
	public static int statusCode = 0;
	public static int dataIndex;
	public static int pageMode = 1;
	public static int sortOrder = 3;
	public static String sessionKey;
	public static String sessionLabel;

	static {
		// Runs only once per process, so todayDate keeps the load-time day and does not roll over
		// at midnight.
		todayDate = dayFormat.format(new Date());
	}

	/**
	 * Both values must match the full date-time pattern, or ParseException is thrown. The
	 * millisecond difference is divided by 60000 and truncated toward zero. For example, 09:00:00
	 * to 10:30:59 on the same day gives 90. An end before the start gives a negative count.
	 */
	public static int minutesBetween(String startValue, String endValue) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(formatter.parse(startValue));
		long start = calendar.getTimeInMillis();
		calendar.setTime(formatter.parse(endValue));
		long end = calendar.getTimeInMillis();
		// The string round trip makes a difference beyond the int range throw
		// NumberFormatException instead of wrapping.
		return Integer.parseInt(String.valueOf((end - start) / 60000));
	}

	/**
	 * Adds offsetDays to the current local time and formats only the day. For example, -1 yields
	 * yesterday and 0 today, and Calendar carries the change across month and year ends.
	 */
	public static String formatDateOffset(int offsetDays) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
		return formatter.format(new Date(calendar.getTimeInMillis()));
	}
}
