/*
 * Saves the profile on a worker thread. It posts twelve values to the basic-data API, among them
 * the session token, gender code, birthday text, height, weight, both display-mode flags and the
 * time zone. If that post succeeded and photoPath names an existing file, it also uploads the
 * avatar and copies the parsed avatar fields into the local m_sys_user row. On every path it then
 * opens BaseInfoActivity and sends a "returnCode" message to delayHandler.
 */
package com.belsavex.healthbutler.me;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.account.UpdateAvatarApi;
import com.belsavex.healthbutler.account.UploadBasicDataApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.UserInfo;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

class ProfileSaveRunnable implements Runnable {
	final ProfileActivity activity;

	ProfileSaveRunnable(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// The values are positional and passed alongside UploadBasicDataApi.params, so inserting
		// or moving one shifts every later field.
		activity.unitOptions = new String[12];
		activity.unitOptions[0] = AppConfig.sessionToken;
		activity.unitOptions[1] = String.valueOf(AppConfig.defaultActivityLevel);
		activity.unitOptions[2] = ProfileActivity.birthdayText.getText().toString()
				.trim();
		// Index 4 is the flag that selects the height text format in the height wheel listeners,
		// and index 6 selects the weight unit.
		activity.unitOptions[3] = String.valueOf(AppConfig.defaultHeightCm);
		activity.unitOptions[4] = String.valueOf(AppConfig.reminderEnabled);
		activity.unitOptions[5] = String.valueOf(AppConfig.defaultWeightKg);
		activity.unitOptions[6] = String.valueOf(AppConfig.alarmEnabled);
		activity.unitOptions[7] = String.valueOf(0);
		// offset from UTC in hours, fractional for half-hour zones
		double timeZone = TimeZone.getDefault().getOffset(Calendar
				.getInstance().getTimeInMillis()) / 1000.0 / 60.0 / 60.0;
		// The offset is taken for the current instant, so daylight saving counts. Example:
		// UTC+5:30 gives 19,800,000 ms, sent as "5.5", and UTC+8 is sent as "8.0".
		activity.unitOptions[8] = String.valueOf(timeZone);
		activity.unitOptions[9] = String.valueOf(AppConfig.targetHoursPerDay);
		activity.unitOptions[10] = AppConfig.sessionId;
		activity.unitOptions[11] = "json";

		// unitOption keeps only the last reply; after an avatar upload it holds that response
		// instead.
		activity.unitOption = ApiClient.postForm(UploadBasicDataApi.path,
				UploadBasicDataApi.params, activity.unitOptions);
		// The avatar is uploaded only when the basic upload succeeded and there is a picture file.
		if (ApiClient.isSuccessResponse(activity.unitOption) && ProfileActivity.photoPath != null
				&& new File(ProfileActivity.photoPath).isFile()) {
			String url = ApiConfig.baseUrl + UpdateAvatarApi.path;
			Map textPairs = new HashMap();
			textPairs.put("accessTokenKey", AppConfig.sessionToken);
			textPairs.put("format", "json");

			Map filePairs = new HashMap();
			filePairs.put("avatar", ProfileActivity.photoPath);

			activity.unitOption = ApiClient.postMultipart(url, textPairs,
					filePairs);
			if (ApiClient.isSuccessResponse(activity.unitOption)) {
				UserInfo profile = UpdateAvatarApi
						.parseAvatar(activity.unitOption);
				HealthDatabase db = new HealthDatabase();
				ContentValues values = new ContentValues();
				Cursor cursor = db.query("select * from m_sys_user where userId="
						+ AppConfig.dataIndex, null);
				// Without an existing row for AppConfig.dataIndex, the avatar data is not stored
				// locally.
				if (cursor.moveToFirst()) {
					// UserInfo getters carry the avatar fields here (see UpdateAvatarApi.parseAvatar).
					values.put("PhotoExtension", profile.getName());
					values.put("Photo100x100", profile.getEmail());
					values.put("Photo200x200", profile.getPhone());
					values.put("Photo500x400", profile.getAddress());
					db.updateUser(values, "userId=" + AppConfig.dataIndex,
							null);
					values.clear();
				}
				cursor.close();
			}
		}
		Intent myIntent = new Intent();
		myIntent.setClass(activity, BaseInfoActivity.class);
		// BaseInfoActivity is opened on every path, even when the upload failed.
		activity.startActivity(myIntent);
		Message m = new Message();
		Bundle b = new Bundle();
		// This class never sets ApiClient.responseCode; the value sent is whatever the ApiClient
		// calls or earlier code left there.
		b.putInt("returnCode", ApiClient.responseCode);
		m.setData(b);
		activity.delayHandler.sendMessage(m);
		return;
	}
}
