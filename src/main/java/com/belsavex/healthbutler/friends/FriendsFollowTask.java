/*
 * Runs on a worker thread and posts a follow request built from the session token, the "json"
 * format and the contact type tagged on activity.moreButton, then sends 5602 on success or 5603
 * otherwise to activity.handler.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.share.FollowApi;

class FriendsFollowTask implements Runnable{
	
	final FriendsFindActivity activity;
	
	FriendsFollowTask(FriendsFindActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		activity.searchHistory = new String[3];
		activity.searchHistory[0] = AppConfig.sessionToken;
		activity.searchHistory[1] = "json";
		activity.searchHistory[2] = String.valueOf(activity.moreButton.getTag());	
		
		// Uses the same searchHistory and searchQuery fields that FriendsSearchTask fills, so a
		// follow response replaces the last search response held in searchQuery.
		activity.searchQuery = ApiClient.postForm(FollowApi.path, FollowApi.params, activity.searchHistory);
		if (ApiClient.isSuccessResponse(activity.searchQuery)) {
			
			ApiClient.responseCode = 5602;			
			
		} else {
			
			ApiClient.responseCode = 5603;
		}
		
		Message message = new Message();
		Bundle data = new Bundle();
		data.putInt("returnCode", ApiClient.responseCode);
		message.setData(data);
		activity.handler.sendMessage(message);
	}
}
