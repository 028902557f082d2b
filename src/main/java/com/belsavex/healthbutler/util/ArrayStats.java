package com.belsavex.healthbutler.util;

/** Largest and smallest values of chart data; 0 for an empty array. */
public class ArrayStats {

	public static int max(int[] values) {
		int max = values.length > 0 ? values[0] : 0;
		for (int v : values) {
			max = Math.max(max, v);
		}
		return max;
	}

	/** The largest value, cut to an int for the chart's y axis. */
	public static int max(double[] values) {
		double max = values.length > 0 ? values[0] : 0;
		for (double v : values) {
			max = Math.max(max, v);
		}
		return (int) max;
	}

	public static int min(int[] values) {
		int min = values.length > 0 ? values[0] : 0;
		for (int v : values) {
			min = Math.min(min, v);
		}
		return min;
	}
}
