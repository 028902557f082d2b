package com.belsavex.healthbutler.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WeekUtilsTest {

	@Test
	public void weeksRunMondayToSundayAcrossTheYearEnd() throws Exception {
		// Wednesday 31 Dec 2014 lies in the week holding 1 Jan 2015, which is week 1.
		assertEquals(1, WeekUtils.getWeekOfYear("2014-12-31"));
		assertEquals(2, WeekUtils.getWeekOfYear("2015-01-05"));
		assertEquals("12/29-01/04", WeekUtils.getWeekRange(2015, 1));
		assertEquals("12/22-12/28", WeekUtils.getWeekRange(2014, 52));
	}
}
