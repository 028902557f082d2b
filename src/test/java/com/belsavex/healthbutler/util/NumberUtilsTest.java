/*
 * Under the German locale, parseLocalizedDouble reads "70,5" as 70.5, and text such as "kg" throws
 * the expected NumberFormatException.
 */
package com.belsavex.healthbutler.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class NumberUtilsTest {

	@Test(expected = NumberFormatException.class)
	public void localizedNumbersParseAndRejectText() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(70.5, NumberUtils.parseLocalizedDouble("70,5"), 0.001);
			NumberUtils.parseLocalizedDouble("kg");
		} finally {
			// This runs even after the throw, so later tests keep the default locale.
			Locale.setDefault(before);
		}
	}
}
