/*
 * Declares the endpoint path and parameter names for reading the server's current UTC time.
 */
package com.belsavex.healthbutler.device;

public class ServerUtcNowApi {
	//接口地址
	public static String path = "/Device/GetServerUTCNow";
	//接口参数名
	public static String[] params = {"appKey", "appSecret", "format"};
}
