/*
 * Declares the endpoint path and parameter names for account sign-up.
 */
package com.belsavex.healthbutler.account;

public class SignUpApi {
	//接口地址
	public static String path = "/Account/SignUp";
	public static String[] params = {"appKey", "appSecret", "email", "password", "subscribe","format"};
}
