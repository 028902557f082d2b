/*
 * Refresh variant of the message request. It posts the token, "json" and activity.messagePage, and
 * on success it starts activity.retryTask on its own thread before sending 9018. On failure it
 * sends 9017, and FriendsBaseInfoHandler then closes the loading dialog in both cases.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.MessageWithPsnApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class MessagesRefreshLoader implements Runnable {	
	
	final FriendsBaseInfoActivity activity;
	
	MessagesRefreshLoader (FriendsBaseInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.labels = new String[3];
		activity.labels[0] = AppConfig.sessionToken;
		activity.labels[1] = "json";
		activity.labels[2] = String.valueOf(activity.messagePage);
		
		activity.label = ApiClient.postForm(MessageWithPsnApi.path, MessageWithPsnApi.params, activity.labels);
		if (ApiClient.isSuccessResponse (activity.label))
		{
			ApiClient.responseCode = 9018;
			// The retry task starts before the 9018 message is posted, so it runs alongside the
			// handler's save of the parsed messages.
			new Thread(activity.retryTask).start();
		}
		else
		{
			ApiClient.responseCode = 9017;
		}
		
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putInt("returnCode", ApiClient.responseCode);
		
		msg.setData(b);
		
		activity.uiHandler.sendMessage(msg);
	}
}
