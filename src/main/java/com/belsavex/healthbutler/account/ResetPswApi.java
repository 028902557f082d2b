/*
 * Declares the endpoint path and parameter names for a password reset by email.
 */
package com.belsavex.healthbutler.account;

public class ResetPswApi {
	//接口地址
	public static String path = "/Account/ResetPSW";
	//接口参数名
	public static String[] params = new String[]{"appKey", "appSecret", "email", "format"};
}
