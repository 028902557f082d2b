package com.belsavex.healthbutler.device;

import com.belsavex.healthbutler.device.model.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceProfileApi {
	//接口地址
	public static String path = "/Device/GetDeviceProfile";
	//接口参数名
	public static String[] params = {"appKey", "appSecret", "deviceId", "format"};
	
	/** 设备信息解析*/
	private static DeviceInfo profile;
	/**
	 * Reads the Data object. On a JSONException the stack trace is printed and the previous
	 * successful call's result is returned (null at first).
	 */
	public static DeviceInfo parseProfile(String json) {
		try {
			JSONObject jsObj = new JSONObject(json);
			JSONObject jsData = jsObj.getJSONObject("Data");
			DeviceInfo info = new DeviceInfo();
			info.setDeviceId(jsData.getString("DeviceId"));
			info.setDataType(jsData.getString("DataType"));
			info.setBusinessType(jsData.getInt("BusinessType"));
			info.setBinded(jsData.getBoolean("IsBinded"));
			info.setEmail(jsData.getString("Email"));
			profile = info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return profile;
	}
}
