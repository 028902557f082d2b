/*
 * Declares the endpoint path and parameter names for fetching system messages.
 */
package com.belsavex.healthbutler.share;

public class SysMessageApi {
	//接口地址
	public static String path = "/Share/GetSysMessage";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "format"};
}
