package com.belsavex.healthbutler.util;

/** The period a trend chart shows. */
public enum TimeRange {
	Day, Week, Month, ThreeMonth, Year
}
