/*
 * Declares the endpoint path and parameter names for fetching the user profile.
 */
package com.belsavex.healthbutler.account;

public class UserProfileApi {
	//接口地址
	public static String path = "/Account/GetUserProfile";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params =  new String[]{"accessTokenKey", "format"};

}
