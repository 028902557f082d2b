/*
 * Background task that posts the session token, "json" and activity.messagePage to the message
 * API. It keeps the raw reply in activity.label and sends activity.uiHandler 9016 on success or
 * 9017 on failure; 9016 makes FriendsBaseInfoHandler save the page and call loadMessages.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.MessageWithPsnApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class MessagesLoader implements Runnable {	
	
	final FriendsBaseInfoActivity activity;
	
	MessagesLoader (FriendsBaseInfoActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void run() {
		// Three values, in the order the API's params list expects: token, format, then page
		// number.
		activity.labels = new String[3];
		activity.labels[0] = AppConfig.sessionToken;
		activity.labels[1] = "json";
		activity.labels[2] = String.valueOf(activity.messagePage);
		
		activity.label = ApiClient.postForm(MessageWithPsnApi.path, MessageWithPsnApi.params, activity.labels);
		if (ApiClient.isSuccessResponse (activity.label))
		{
			ApiClient.responseCode = 9016;
		}
		else
		{
			ApiClient.responseCode = 9017;
		}
		
		// The code goes to the UI thread in the message Bundle under "returnCode".
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putInt("returnCode", ApiClient.responseCode);
		
		msg.setData(b);
		
		activity.uiHandler.sendMessage(msg);
	}
}
