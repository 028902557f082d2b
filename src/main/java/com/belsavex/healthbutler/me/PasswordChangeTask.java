/*
 * Posts the session token with the old and new passwords to UpdatePasswordApi and reports the
 * outcome to activity.handler as the Bundle int "returnCode": 5500 on success, 5501 otherwise. The
 * raw response stays in activity.message and the success flag in activity.busy.
 */
package com.belsavex.healthbutler.me;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.account.UpdatePasswordApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class PasswordChangeTask implements Runnable {

	final AdvancedPasswordActivity activity;

	PasswordChangeTask(AdvancedPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.options = new String[]{
				AppConfig.sessionToken,
				activity.oldPassword, 
				activity.newPassword,
				"json" };
		activity.message = ApiClient.postForm(UpdatePasswordApi.path, UpdatePasswordApi.params, activity.options);
		activity.busy = ApiClient.isSuccessResponse(activity.message);
		if (activity.busy) {
			ApiClient.responseCode = 5500;
		} else {
			ApiClient.responseCode = 5501;
		}
		Message msg = new Message(); 
		Bundle data = new Bundle(); 
        data.putInt("returnCode", ApiClient.responseCode );
        msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
