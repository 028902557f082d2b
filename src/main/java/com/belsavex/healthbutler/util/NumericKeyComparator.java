/*
 * Orders map entries whose keys are numeric strings by their parsed int value, so yyyyMMdd day
 * keys sort by date; a non-numeric key throws NumberFormatException.
 */
package com.belsavex.healthbutler.util;

import java.util.Comparator;
import java.util.Map;

public class NumericKeyComparator implements Comparator {

	public int compareNumericKeys(Map.Entry first, Map.Entry second) {
		int firstValue = Integer.parseInt((String) first.getKey());
		int secondValue = Integer.parseInt((String) second.getKey());
		return firstValue - secondValue;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareNumericKeys((Map.Entry) first, (Map.Entry) second);
	}
}
