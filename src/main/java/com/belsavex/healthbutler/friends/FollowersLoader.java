/*
 * Background task that posts the session token, the "json" format and the user index to the
 * follower-list API. It keeps the raw response in activity.label and then tells activity.uiHandler
 * the outcome as "returnCode" 9015 (success) or 9013 (failure), the follower codes
 * FriendsBaseInfoHandler handles.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.FollowerListApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class FollowersLoader implements Runnable {	
	
	final FriendsBaseInfoActivity activity;
	
	FollowersLoader (FriendsBaseInfoActivity activity)
	{
		this.activity = activity;
	}
	

	@Override
	public void run() {
		activity.labels = new String[4];
		activity.labels[0] = AppConfig.sessionToken;
		activity.labels[1] = "json";
		activity.labels[2] = String.valueOf(AppConfig.dataIndex);

		// The response string is left in the shared activity.label field, so the handler reads it
		// only after the message below arrives.
		activity.label = ApiClient.postForm(FollowerListApi.path,
				FollowerListApi.params, activity.labels);
		if (ApiClient.isSuccessResponse(activity.label)) {
			ApiClient.responseCode = 9015;
		} else {
			ApiClient.responseCode = 9013;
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
