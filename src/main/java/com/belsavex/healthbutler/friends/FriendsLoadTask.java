/*
 * Runs on a worker thread to fetch one page of messages. It builds the request arguments in the
 * activity's labels array and posts them with ApiClient.postForm, keeping the raw response in
 * activity.label. It then sends uiHandler a message whose "returnCode" is 9018 on success and 9017
 * otherwise.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.MessageWithPsnApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class FriendsLoadTask implements Runnable {

    final FriendsBaseInfoActivity activity;


    FriendsLoadTask(FriendsBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.labels = new String[3];
        this.activity.labels[0] = AppConfig.sessionToken;
        this.activity.labels[1] = "json";
        // The page index sent is the activity's current messagePage.
        this.activity.labels[2] = String.valueOf(this.activity.messagePage);
        this.activity.label = ApiClient.postForm(MessageWithPsnApi.path, MessageWithPsnApi.params, this.activity.labels);
        if (ApiClient.isSuccessResponse(this.activity.label)) {
            // responseCode is a static field on ApiClient; it is read back below to build the
            // message.
            ApiClient.responseCode = 9018;
            // On success idleTask starts on another new thread before the result message is sent,
            // so the two run in no fixed order.
            new Thread(this.activity.idleTask).start();
        } else {
            ApiClient.responseCode = 9017;
        }
        Message msg = new Message();
        Bundle bundleRCode = new Bundle();
        bundleRCode.putInt("returnCode", ApiClient.responseCode);
        msg.setData(bundleRCode);
        this.activity.uiHandler.sendMessage(msg);

    }
}
