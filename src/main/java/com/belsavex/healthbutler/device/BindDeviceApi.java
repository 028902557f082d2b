/*
 * Declares the endpoint path and parameter names for binding a user to a device and its Bluetooth
 * id.
 */
package com.belsavex.healthbutler.device;

public class BindDeviceApi {

	//接口地址
	public static String path = "/Device/BindUserAndDevice";
	//接口参数名
	public static String[] params = {"accessTokenKey", "deviceId", "BluetoothId", "format"};

}
