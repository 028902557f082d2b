/*
 * Declares the endpoint path and parameter names for syncing step, climb and sleep series plus
 * battery, firmware and greeting from a device.
 */
package com.belsavex.healthbutler.device;

public class SyncWalkerApi {

	//接口地址
	public static String path = "/Device/SyncWalker";
	//接口参数名
	public static String[] params = {"accessTokenKey", "deviceId", "dailyStepAndClimbSeries", "stepSeries", "climbSeries", "sleepRecordSeries", "batteryPower", "firmwareVersion", "greeting", "format"};
	
}
