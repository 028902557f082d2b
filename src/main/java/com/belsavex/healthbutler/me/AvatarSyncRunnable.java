/*
 * Uploads the picture at ProfileActivity.photoPath as a multipart POST carrying the session token.
 * On a success response, it parses the returned avatar data and writes it into the current user's
 * m_sys_user row. The raw reply is left in the activity's unitOption field. The steps match the
 * avatar part of ProfileSaveRunnable.
 */
package com.belsavex.healthbutler.me;

import android.content.ContentValues;
import android.database.Cursor;

import com.belsavex.healthbutler.account.UpdateAvatarApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

class AvatarSyncRunnable implements Runnable {
	final ProfileActivity activity;

	AvatarSyncRunnable(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		String url = ApiConfig.baseUrl + UpdateAvatarApi.path;
		Map textPairs = new HashMap();
		textPairs.put("accessTokenKey", AppConfig.sessionToken);
		textPairs.put("format", "json");

		Map filePairs = new HashMap();
		filePairs.put("avatar", ProfileActivity.photoPath);

		activity.unitOption = ApiClient.postMultipart(url, textPairs, filePairs);
		if (ApiClient.isSuccessResponse(activity.unitOption)) {
			UserInfo profile = UpdateAvatarApi
					.parseAvatar(activity.unitOption);
			HealthDatabase db = new HealthDatabase();
			ContentValues values = new ContentValues();
			// The row is only updated, never inserted: if no m_sys_user row exists for
			// AppConfig.dataIndex, the parsed avatar data is not stored.
			Cursor cursor = db.query("select * from m_sys_user where userId="
					+ AppConfig.dataIndex, null);
			if (cursor.moveToFirst()) {
				// The UserInfo getters carry the avatar fields: name holds the photo extension,
				// and email, phone and address hold the three photo sizes.
				values.put("PhotoExtension", profile.getName());
				values.put("Photo100x100", profile.getEmail());
				values.put("Photo200x200", profile.getPhone());
				values.put("Photo500x400", profile.getAddress());
				db.updateUser(values,
						"userId=" + AppConfig.dataIndex, null);
				values.clear();
			}
			cursor.close();
		}
		return;
	}
}
