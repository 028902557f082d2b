/*
 * Orders map entries by their Integer keys, ascending, so minute-keyed maps are written earliest
 * minute first; a non-Integer key throws ClassCastException.
 */
package com.belsavex.healthbutler.util;

import java.util.Comparator;
import java.util.Map;

public class MinuteKeyComparator implements Comparator {

	public int compareEntries(Map.Entry first, Map.Entry second) {
		int diff = Integer.valueOf((Integer) first.getKey()).intValue() - Integer.valueOf((Integer) second.getKey()).intValue();
		return diff;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareEntries((Map.Entry) first, (Map.Entry) second);
	}
}
