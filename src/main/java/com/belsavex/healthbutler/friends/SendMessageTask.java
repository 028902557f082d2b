/*
 * Sends the trimmed text from the activity's inputView to the user in userId on a worker thread,
 * keeps the reply in taskNote, and posts the resulting code to messageHandler, where 5602 triggers
 * sendTextMessage and a success prompt.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.SendMessageApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class SendMessageTask implements Runnable {
    final FriendsMessageActivity activity;

    SendMessageTask(FriendsMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.taskParams = new String[4];
        this.activity.taskParams[0] = AppConfig.sessionToken;
        this.activity.taskParams[1] = "json";
        this.activity.taskParams[2] = String.valueOf(this.activity.userId);
        // Text is trimmed, so leading and trailing spaces are not sent; it is read from the view
        // on this worker thread.
        this.activity.taskParams[3] = this.activity.inputView.getText().toString().trim();
        // Reset to 0 first so a code left by an earlier request is not reported for this one.
        ApiClient.responseCode = 0;
        this.activity.taskNote = ApiClient.postForm(SendMessageApi.path, SendMessageApi.params, this.activity.taskParams);
        // Only success sets a code here. Otherwise the message carries whatever ApiClient.responseCode
        // the request left, or 0 if it set none.
        if(ApiClient.isSuccessResponse(this.activity.taskNote)) {
            ApiClient.responseCode = 5602;
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        this.activity.messageHandler.sendMessage(message);
    }
}
