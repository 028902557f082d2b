/*
 * Declares the user device list endpoint and reads its reply. findDevice walks the array nested at
 * Data.Data and copies the entry with a matching DeviceId into a ProfileDetails. contains is a
 * plain substring test and plays no part in the parsing.
 */
package com.belsavex.healthbutler.device;

import com.lannera.data.ProfileDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDeviceListApi {
	//接口地址
	public static String path = "/Device/GetUserDeviceList";
	//接口参数名，其中第一个参数必须是accessTokenKey
	public static String[] params = {"accessTokenKey", "format"};
	/** 在设备列表中查找指定设备*/
	/**
	 * The device list sits under Data.Data. Every entry whose DeviceId equals deviceId is copied,
	 * so the last match wins. With no match, or a JSONException before any match, null is
	 * returned.
	 */
	public static ProfileDetails findDevice(String json, String deviceId) {
		ProfileDetails device = null;
		try {
			JSONObject jsObjRoot = new JSONObject(json);
			JSONObject jsObj = jsObjRoot.getJSONObject("Data");
			// An empty string under the inner Data means no devices and skips the loop. Any other
			// value that is not an array makes getJSONArray throw, and that exception is caught
			// below.
			if(!jsObj.opt("Data").equals("")) {
				JSONArray jsArr = jsObj.getJSONArray("Data");
				for(int i=0;i<jsArr.length();i++) {
					JSONObject jsBuffer = jsArr.getJSONObject(i);
					String deviceBind = jsBuffer.getString("DeviceId");
					if(deviceId.equals(deviceBind)) {
						// Device fields go into ProfileDetails setters by position, not meaning:
						// DeviceId to first name, DataType to last name, BusinessType to gender,
						// UserId to age, and so on. BusinessType, UserId and BatteryPower must be
						// readable by getInt.
						device = new ProfileDetails();
						device.setFirstName(jsBuffer.getString("DeviceId"));
						device.setLastName(jsBuffer.getString("DataType"));
						device.setGender(jsBuffer.getInt("BusinessType"));
						device.setAge(jsBuffer.getInt("UserId"));
						device.setCity(jsBuffer.getString("LastSyncDateTime"));
						device.setProvince(jsBuffer.getString("DisplayItemSeries"));
						device.setCountry(jsBuffer.getString("Greeting"));
						device.setHeight(jsBuffer.getInt("BatteryPower"));
						device.setBirthday(jsBuffer.getString("FirmwareVersion"));
						device.setOccupation(jsBuffer.getString("BindDateTime"));
						device.setBio(jsBuffer.getString("BluetoothId"));
					}
				}	
			}
		} catch (JSONException e) {
			// If a read fails partway through a matching entry, device is already assigned and is
			// returned partly filled. A failure on a later entry keeps the earlier match.
			e.printStackTrace();
		}
		return device;
	}
	
	/**查询字符串是否包含某个子字符串 */
	public static boolean contains(String fullStr, String checkStr) {
		boolean flag = false;
		// indexOf returns -1 only when checkStr is absent, so an empty checkStr gives true. Both
		// arguments must be non-null.
		if(fullStr.indexOf(checkStr)!=-1) {
		//说明有这个字符串
			flag = true;
		}
		return flag;
	}

}
