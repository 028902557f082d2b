/*
 * Uploads the unit settings to UpdateUnitSystemApi and reports a returnCode to activity.handler.
 * The options are the session token, then AppConfig.reminderEnabled, alarmEnabled and
 * vibrateEnabled as strings, then "json"; the raw response lands in activity.heightUnitOptions.
 */
package com.belsavex.healthbutler.me;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.account.UpdateUnitSystemApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class UnitsUploadTask implements Runnable {

	final AdvancedUnitsActivity activity;

	UnitsUploadTask(AdvancedUnitsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.weightUnitOptions = new String[] { AppConfig.sessionToken,
                String.valueOf(AppConfig.reminderEnabled),
                String.valueOf(AppConfig.alarmEnabled),
                String.valueOf(AppConfig.vibrateEnabled), "json" };
		activity.heightUnitOptions = ApiClient.postForm(UpdateUnitSystemApi.path, UpdateUnitSystemApi.params,
				activity.weightUnitOptions);
		// Only success sets a code (7777); otherwise the message carries whatever
		// ApiClient.responseCode already held.
		if (ApiClient.isSuccessResponse(activity.heightUnitOptions)) {
			ApiClient.responseCode = 7777;
		}
		Message msg = new Message();
		Bundle data = new Bundle();
        data.putInt("returnCode", ApiClient.responseCode);
        msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
