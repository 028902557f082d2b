/*
 * Declares the endpoint path and parameter names for changing a password from old to new.
 */
package com.belsavex.healthbutler.account;

public class UpdatePasswordApi {
	//接口地址
	public static String path = "/Account/UpdatePassword";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "oldPassword", "newPassword", "format"};

}
