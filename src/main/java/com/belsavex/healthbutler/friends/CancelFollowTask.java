/*
 * Stops following the user whose id is in the activity's userId, on a worker thread: it posts the
 * session token, the format "json" and that id through CancelFollowApi, keeps the raw reply in
 * searchKey, and sends the outcome code to the activity's loadHandler.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.CancelFollowApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class CancelFollowTask implements Runnable {
    final FriendsFollowingDetailActivity activity;

    CancelFollowTask(FriendsFollowingDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Values are positional: token, response format, target user id.
        this.activity.keys = new String[3];
        this.activity.keys[0] = AppConfig.sessionToken;
        this.activity.keys[1] = "json";
        this.activity.keys[2] = String.valueOf(this.activity.userId);
        this.activity.searchKey = ApiClient.postForm(CancelFollowApi.path, CancelFollowApi.params, this.activity.keys);
        if(ApiClient.isSuccessResponse(this.activity.searchKey)) {
            // FriendsFollowingHandler shows the cancel-succeeded prompt for 5601 and the
            // cancel-failed prompt for 9001.
            ApiClient.responseCode = 5601;
        }
        else {
            ApiClient.responseCode = 9001;
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        this.activity.loadHandler.sendMessage(message);
    }
}
