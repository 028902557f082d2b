/*
 * Declares the endpoint path and parameter names for uploading profile basics such as gender,
 * birthday, height, weight, time zone and nickname.
 */
package com.belsavex.healthbutler.account;

public class UploadBasicDataApi {
	//接口地址
	public static String path = "/Account/UploadBasicData";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "gender", "birthday", "height", "lengthShowUnitSystem", "weight", "weightShowUnitSystem", "timeZoneId", "timeDifference", "timeSystem", "nickName", "format"};

}
