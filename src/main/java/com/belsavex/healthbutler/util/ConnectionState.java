package com.belsavex.healthbutler.util;

/** Whether each kind of device is connected: 1 connected, 0 not. */
public class ConnectionState {
	public static int stepState;
	public static int heartRateState;
	public static int scaleState;
	public static int bloodPressureState;
	public static int oximeterState;
}
