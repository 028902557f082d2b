/*
 * Declares the endpoint path and parameter names for sending a message to a receiver by id.
 */
package com.belsavex.healthbutler.share;

public class SendMessageApi {
	//接口地址
	public static String path = "/Share/SendMessage";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "format", "receiverId", "message"};

}
