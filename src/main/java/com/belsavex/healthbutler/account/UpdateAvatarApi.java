/*
 * Declares the avatar update endpoint and turns its JSON reply into a UserInfo. parseAvatar reads
 * the Data object and keeps the last successful result in a static field that every call shares.
 */
package com.belsavex.healthbutler.account;

import com.lannera.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAvatarApi {
	//接口地址
	public static String path = "/Account/UpdateAvatar";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "avatar", "format"};
	
	/** 解析用户头像信息*/
	private static UserInfo avatarInfo;
	public static UserInfo parseAvatar(String json) {
		try {
			JSONObject jsObj = new JSONObject(json);
			JSONObject jsData = jsObj.getJSONObject("Data");
			UserInfo info = new UserInfo();
			// The four photo fields land in name, email, phone and address, in that order.
			info.setName(jsData.getString("PhotoExtension"));
			info.setEmail(jsData.getString("Photo100x100"));
			info.setPhone(jsData.getString("Photo200x200"));
			info.setAddress(jsData.getString("Photo500x400"));
			avatarInfo = info;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSONException this is the previous successful call's result, or null if no call has
		// succeeded yet.
		return avatarInfo;
	}
}
