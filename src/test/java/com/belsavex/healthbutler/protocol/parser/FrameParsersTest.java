package com.belsavex.healthbutler.protocol.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsavex.healthbutler.util.SleepDataParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The 16-bit records of the walker's data frames, most significant bit first. */
@RunWith(RobolectricTestRunner.class)
public class FrameParsersTest {

	@Test
	public void dateRecordHoldsYearFrom2000MonthAndDay() {
		// 11 11000 0011 01111
		DateFrameParser date = new DateFrameParser("F06F");
		assertEquals(2024, date.getYear());
		assertEquals(3, date.getMonth());
		assertEquals(15, date.getDay());
	}

	@Test
	public void timeRecordIsMinutesAfterMidnight() {
		assertEquals(480, new ShortFieldParser("81E0").getValue());
		assertEquals(0x3FFF, new ShortFieldParser("BFFF").getValue());
	}

	@Test
	public void activityRecordSplitsClimbAndSteps() {
		PairFieldParser pair = new PairFieldParser("0464");
		assertEquals(2, pair.getFirst());
		assertEquals(100, pair.getSecond());
		assertEquals(0, new PairFieldParser("0032").getFirst());
	}

	@Test
	public void eventRecordCarriesTheModeAboveTheNineOnes() {
		assertEquals(3, new ModeFieldParser("07FF").getValue());
		assertEquals(63, new ModeFieldParser("7FFF").getValue());
	}

	@Test
	public void oneDataFrameGivesMinuteSeriesEventsAndDailyTotals() {
		// Byte count 0A, then F06F 81E0 0464 07FF 0032 and the checksum
		String[] summary = SleepDataParser.buildSummary(Arrays.asList("55AA0DC30AF06F81E0046407FF0032B0"), 0);
		assertEquals("20240315:481,100;483,50", summary[0]);
		assertEquals("20240315:481,2", summary[1]);
		assertTrue(summary[2], summary[2].matches("20240315T0802\\d\\d:20240315T0803\\d\\d:1,3"));
		assertEquals("20240315:150:2", summary[3]);
	}
}
