/*
 * Runs on a worker thread and posts a friend search with the session token, the "json" format, the
 * trimmed search text and the current page number, keeping the response in activity.searchQuery
 * and sending the code to activity.handler.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.share.SearchFriendsApi;

class FriendsSearchTask implements Runnable {
	
	final FriendsFindActivity activity;
	
	FriendsSearchTask(FriendsFindActivity activity) {
		
		this.activity = activity;
		
	}
	@Override
	public void run() {
		
		activity.searchHistory = new String[4];
		activity.searchHistory[0] = AppConfig.sessionToken;
		activity.searchHistory[1] = "json";
		activity.searchHistory[2] = activity.searchEdit.getText().toString().trim();
		activity.searchHistory[3] = String.valueOf(activity.pageNumber);
		activity.searchQuery = ApiClient.postForm(SearchFriendsApi.path, SearchFriendsApi.params, activity.searchHistory);
		// On failure ApiClient.responseCode is not set here, so whatever value it currently holds
		// is what the handler receives.
		if (ApiClient.isSuccessResponse(activity.searchQuery)) {
			
			ApiClient.responseCode = 5600;		
		}
		
		Message message = new Message();
		Bundle data = new Bundle();
		data.putInt("returnCode", ApiClient.responseCode);
		message.setData(data);
		activity.handler.sendMessage(message);
	}
}
