/*
 * Background task that posts the session token, the "json" format and the user index to the
 * following-list API. It keeps the raw reply in activity.label and sends activity.uiHandler
 * "returnCode" 9014 on success or 9011 on failure, matching the following cases in
 * FriendsBaseInfoHandler.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.FollowingListApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class FollowingLoader implements Runnable {	
	
	final FriendsBaseInfoActivity activity;
	
	FollowingLoader (FriendsBaseInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.labels = new String[4];
		activity.labels[0] = AppConfig.sessionToken;
		activity.labels[1] = "json";
		activity.labels[2] = String.valueOf(AppConfig.dataIndex);

		// Both the request values in activity.labels and the reply in activity.label are activity
		// fields, shared with the other loaders that write the same fields.
		activity.label = ApiClient.postForm(FollowingListApi.path,
				FollowingListApi.params, activity.labels);
		if (ApiClient.isSuccessResponse(activity.label)) {
			ApiClient.responseCode = 9014;
		} else {
			ApiClient.responseCode = 9011;
		}

		// The code goes to the UI thread in the message Bundle; it is also left in the static
		// ApiClient.responseCode.
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("returnCode", ApiClient.responseCode);

		msg.setData(b);

		activity.uiHandler.sendMessage(msg);
	}
}
