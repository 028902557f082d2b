/*
 * Checks how each parser reads one 16-bit record, given as four hex digits, into its fields.
 */
package com.belsavex.healthbutler.protocol.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 16-bit records of the walker's data frames, most significant bit first. */
@RunWith(RobolectricTestRunner.class)
public class FrameParsersTest {

	@Test
	public void dateRecordHoldsYearFrom2000MonthAndDay() {
		// 11 11000 0011 01111
		DateFrameParser date = new DateFrameParser("F06F");
		// Year is 2000 plus the five bits after the top two (24 gives 2024); month and day are the
		// next four and five bits.
		assertEquals(2024, date.getYear());
		assertEquals(3, date.getMonth());
		assertEquals(15, date.getDay());
	}

	@Test
	public void timeRecordIsMinutesAfterMidnight() {
		// The value is the low 14 bits: 0x81E0 gives 0x1E0 = 480, that is 08:00, and 0xBFFF drops
		// its top two bits to leave 0x3FFF.
		assertEquals(480, new ShortFieldParser("81E0").getValue());
		assertEquals(0x3FFF, new ShortFieldParser("BFFF").getValue());
	}

	@Test
	public void activityRecordSplitsClimbAndSteps() {
		PairFieldParser pair = new PairFieldParser("0464");
		// 0x0464 is 1124 = 2 × 512 + 100, matching first as the bits above the low nine and second
		// as the low bits.
		assertEquals(2, pair.getFirst());
		assertEquals(100, pair.getSecond());
		assertEquals(0, new PairFieldParser("0032").getFirst());
	}

	@Test
	public void eventRecordCarriesTheModeAboveTheNineOnes() {
		// 0x07FF >> 9 = 3 and 0x7FFF >> 9 = 63.
		assertEquals(3, new ModeFieldParser("07FF").getValue());
		assertEquals(63, new ModeFieldParser("7FFF").getValue());
	}
}
