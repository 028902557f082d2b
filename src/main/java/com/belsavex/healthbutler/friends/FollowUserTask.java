/*
 * Follows the user in the activity's userId on a worker thread, in the same way as
 * CancelFollowTask: token, "json" and id go through FollowApi, the reply is kept in searchKey, and
 * the resulting code goes to loadHandler.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.FollowApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class FollowUserTask implements Runnable {
    final FriendsFollowingDetailActivity activity;

    FollowUserTask(FriendsFollowingDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Overwrites the activity's keys array, which the list loaders also fill; the reply lands
        // in searchKey, the field they parse.
        this.activity.keys = new String[3];
        this.activity.keys[0] = AppConfig.sessionToken;
        this.activity.keys[1] = "json";
        this.activity.keys[2] = String.valueOf(this.activity.userId);
        this.activity.searchKey = ApiClient.postForm(FollowApi.path, FollowApi.params, this.activity.keys);
        if(ApiClient.isSuccessResponse(this.activity.searchKey)) {
            // FriendsFollowingHandler shows follow-succeeded for 5602 and follow-failed for 5603.
            ApiClient.responseCode = 5602;
        }
        else {
            ApiClient.responseCode = 5603;
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        this.activity.loadHandler.sendMessage(message);
    }
}
