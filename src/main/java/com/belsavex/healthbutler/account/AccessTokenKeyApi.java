/*
 * Declares the endpoint path and parameter names for requesting an access token key.
 */
package com.belsavex.healthbutler.account;

public class AccessTokenKeyApi {
	//接口地址
	public static String path = "/Account/GetAccessTokenKey";
	//接口参数名
	public static String[] params =  new String[]{"appKey", "appSecret", "email", "password","format"};
}
