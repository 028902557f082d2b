/*
 * Fetches a page of followed users for the activity's userId on a worker thread: token, "json",
 * user id and page number go through FollowingListPageApi, the raw reply is kept in searchKey, and
 * 9014 on success or 9011 on failure is sent to loadHandler.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.FollowingListPageApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class FollowingLoadTask implements Runnable {
    final FriendsFollowingDetailActivity activity;

    FollowingLoadTask(FriendsFollowingDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.keys = new String[4];
        this.activity.keys[0] = AppConfig.sessionToken;
        this.activity.keys[1] = "json";
        this.activity.keys[2] = String.valueOf(this.activity.userId);
        // Post-increment sends the current page, then advances it, e.g. followingPage 3 sends "3"
        // and leaves 4 for the next footer pull, whether or not this request succeeds.
        this.activity.keys[3] = String.valueOf(this.activity.followingPage++);
        this.activity.searchKey = ApiClient.postForm(FollowingListPageApi.path, FollowingListPageApi.params, this.activity.keys);
        // hasMoreFollowing records whether this request succeeded.
        this.activity.hasMoreFollowing = ApiClient.isSuccessResponse(this.activity.searchKey);
        if(this.activity.hasMoreFollowing) {
            // On 9014 FriendsFollowingHandler parses searchKey into followingItems; 9011 shows the
            // following-failed prompt.
            ApiClient.responseCode = 9014;
        }
        else {
            ApiClient.responseCode = 9011;
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        this.activity.loadHandler.sendMessage(message);
    }
}
