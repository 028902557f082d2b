package com.belsavex.healthbutler.util;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

/** Numbers written in the default locale, as the wheels show them. */
public class NumberUtils {

	/** The locale's decimal separator, e.g. "." or ",". */
	public static String getDecimalSeparator() {
		return String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
	}

	/** Parses a number in the locale's format ("70,5" in German); NumberFormatException if it is none. */
	public static double parseLocalizedDouble(String text) {
		try {
			return NumberFormat.getInstance().parse(text.trim()).doubleValue();
		} catch (ParseException e) {
			throw new NumberFormatException(text);
		}
	}
}
