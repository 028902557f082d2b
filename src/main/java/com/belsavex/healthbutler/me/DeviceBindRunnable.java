/*
 * Binds the device named in the activity's deviceName to the signed-in user through up to three
 * form posts: the user's device list, then the device profile, then the bind request. Each step
 * leaves a 4000-series code in the shared static ApiClient.responseCode, which is finally sent to
 * the activity's timeoutHandler under "returnCode". The activity's deviceAddresses and
 * deviceAddress fields are reused as the request values and the latest reply.
 */
package com.belsavex.healthbutler.me;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.device.BindDeviceApi;
import com.belsavex.healthbutler.device.DeviceProfileApi;
import com.belsavex.healthbutler.device.UserDeviceListApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.ProfileDetails;

class DeviceBindRunnable implements Runnable {
	final SearchStarActivity activity;

	DeviceBindRunnable(SearchStarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.deviceAddresses = new String[2];
		activity.deviceAddresses[0] = AppConfig.sessionToken;
		activity.deviceAddresses[1] = "json";
		activity.deviceAddress = ApiClient.postForm(UserDeviceListApi.path,
				UserDeviceListApi.params, activity.deviceAddresses);
		if (ApiClient.isSuccessResponse(activity.deviceAddress)) {
			if (UserDeviceListApi
					.contains(activity.deviceAddress, activity.deviceName)) {
				// The device is already on the user's list, so the code becomes 4000 and no bind
				// request is sent.
				ApiClient.responseCode = Integer.valueOf(4000);
				ProfileDetails mProfileDetails = new ProfileDetails();
				mProfileDetails = UserDeviceListApi.findDevice(activity.deviceAddress,
						activity.deviceName);
			} else {
				// The profile query sends the client id and secret instead of the session token.
				activity.deviceAddresses = new String[4];
				activity.deviceAddresses[0] = ApiConfig.clientId;
				activity.deviceAddresses[1] = ApiConfig.clientSecret;
				activity.deviceAddresses[2] = activity.deviceName;
				activity.deviceAddresses[3] = "json";
				activity.deviceAddress = ApiClient.postForm(
						DeviceProfileApi.path, DeviceProfileApi.params,
						activity.deviceAddresses);
				if (ApiClient.isSuccessResponse(activity.deviceAddress)) {
					activity.deviceInfo = DeviceProfileApi
							.parseProfile(activity.deviceAddress);
					// Unbound devices give 4006. Bound devices whose data type ends in "p" also
					// give 4006. Other bound devices give 4001, or 4006 when businessType is 1.
					if (activity.deviceInfo.isBinded()) {
						if (activity.deviceInfo.getDataType().endsWith("p")) {
							ApiClient.responseCode = Integer.valueOf(4006);
						} else {
							ApiClient.responseCode = Integer.valueOf(4001);
							if (activity.deviceInfo.getBusinessType() == 1) {
								ApiClient.responseCode = Integer.valueOf(4000);
								ApiClient.responseCode = Integer.valueOf(4006);
							}
						}
					} else {
						ApiClient.responseCode = Integer.valueOf(4006);
					}
				}
				// Only code 4006 leads to the bind post; its success turns the code into 4003 and
				// its failure into 4004.
				if (ApiClient.responseCode.intValue() == 4006) {
					// The bind post carries the session token, the device name and deviceId, which
					// BleScanResultRunnable sets for scales.
					activity.deviceAddresses = new String[4];
					activity.deviceAddresses[0] = AppConfig.sessionToken;
					activity.deviceAddresses[1] = activity.deviceName;
					activity.deviceAddresses[2] = activity.deviceId;
					activity.deviceAddresses[3] = "json";
					activity.deviceAddress = ApiClient.postForm(
							BindDeviceApi.path, BindDeviceApi.params,
							activity.deviceAddresses);
					if (ApiClient.isSuccessResponse(activity.deviceAddress)) {
						ApiClient.responseCode = Integer.valueOf(4003);
					} else {
						ApiClient.responseCode = Integer.valueOf(4004);
					}
				}
			}
			// store the binding locally: update the existing row or insert a new one
			HealthDatabase mHealthDatabase = new HealthDatabase();
			ContentValues mContentValues = new ContentValues();
			// This runs whenever the device list post succeeded, whatever the bind outcome, 4000
			// and 4004 included. Only one row per user with businessType 1 is kept, and an
			// existing one is overwritten.
			Cursor mCursor = mHealthDatabase.query(
					"select * from b_user_device where userId="
							+ AppConfig.dataIndex + " and businessType = 1",
					null);

			if (mCursor.moveToFirst()) {
				mContentValues.put("deviceId", activity.deviceName);
				mContentValues.put("bluetoothId", activity.deviceId);
				mContentValues.put("verifyCode", EnterBtNumberActivity.btNumber);
				mHealthDatabase.updateDeviceBinding(mContentValues,
						"userId=" + AppConfig.dataIndex
								+ " and businessType = 1", null);
			} else {
				mContentValues.put("userId", AppConfig.dataIndex);
				mContentValues.put("deviceId", activity.deviceName);
				mContentValues.put("bluetoothId", activity.deviceId);
				mContentValues.put("verifyCode", EnterBtNumberActivity.btNumber);
				mContentValues.put("businessType", 1);
				mHealthDatabase.insertDeviceRecord(mContentValues);
			}
			mCursor.close();
			EnterBtNumberActivity.progressDialog.cancel();
			Intent mIntent = new Intent();
			mIntent.setClass(activity, LinkSuccessActivity.class);
			// LinkSuccessActivity is started before the result message is sent, on every path
			// where the device list post succeeded.
			activity.startActivity(mIntent);

		} else
			ApiClient.responseCode = Integer.valueOf(4001);
		// The message carries 4001 when the device list post failed, and otherwise the code set
		// above.
		Message m = new Message();
		Bundle b = new Bundle();
		b.putInt("returnCode", ApiClient.responseCode);
		m.setData(b);
		activity.timeoutHandler.sendMessage(m);
		return;
	}
}
