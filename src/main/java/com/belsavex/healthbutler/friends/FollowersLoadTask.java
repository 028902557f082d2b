/*
 * Fetches a page of followers for the activity's userId on a worker thread: it posts token,
 * "json", user id and page number, keeps the raw reply in searchKey for the handler to parse, and
 * sends 9015 on success or 9013 on failure to loadHandler.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.FollowerListPageApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class FollowersLoadTask implements Runnable {
    final FriendsFollowingDetailActivity activity;

    FollowersLoadTask(FriendsFollowingDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.keys = new String[4];
        this.activity.keys[0] = AppConfig.sessionToken;
        this.activity.keys[1] = "json";
        this.activity.keys[2] = String.valueOf(this.activity.userId);
        // Post-increment sends the current page and advances the counter, e.g. followersPage 1
        // sends "1" and leaves 2 for the next footer pull; a failed request still advances it.
        this.activity.keys[3] = String.valueOf(this.activity.followersPage++);
        this.activity.searchKey = ApiClient.postForm(FollowerListPageApi.path, FollowerListPageApi.params, this.activity.keys);
        // hasMoreFollowers holds whether this request succeeded.
        this.activity.hasMoreFollowers = ApiClient.isSuccessResponse(this.activity.searchKey);
        if(this.activity.hasMoreFollowers) {
            // FriendsFollowingHandler parses searchKey into followersItems on 9015 and shows the
            // followers-failed prompt on 9013.
            ApiClient.responseCode = 9015;
        }
        else {
            ApiClient.responseCode = 9013;
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        this.activity.loadHandler.sendMessage(message);
    }
}
