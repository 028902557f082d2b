/*
 * Declares the endpoint path and parameter names for fetching a user's follower list.
 */
package com.belsavex.healthbutler.share;

public class FollowerListApi {
	//接口地址
	public static String path = "/Share/GetFollowerList";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "format", "userid"};
}
