/*
 * Background task that asks the system-message API for notices using the session token and "json".
 * It keeps the reply in activity.text and the success flag in activity.flag, then sends
 * activity.messageHandler 5600 or 5601, which FriendNoticeHandler turns into notice rows or a
 * failure prompt.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.SysMessageApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class NoticeLoader implements Runnable {

	final FriendsNoticeActivity activity;
	
	NoticeLoader(FriendsNoticeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.notices = new String [2];
		activity.notices[0] = AppConfig.sessionToken;
		activity.notices[1] = "json";
		
		// The reply stays in activity.text, which FriendNoticeHandler parses on 5600.
		activity.text = ApiClient.postForm(SysMessageApi.path, SysMessageApi.params, activity.notices);
		activity.flag = ApiClient.isSuccessResponse (activity.text);
		if (activity.flag) {
			ApiClient.responseCode = 5600;
		}
		else {
			ApiClient.responseCode = 5601;
		}
		    
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putInt("returnCode", ApiClient.responseCode);
		
		msg.setData(b);
		
		activity.messageHandler.sendMessage(msg);

	}

}
