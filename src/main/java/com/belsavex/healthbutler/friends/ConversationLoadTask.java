/*
 * Requests message data through MessageWithPsnApi on a worker thread, storing the raw reply in the
 * activity's taskNote and the success result in its flag, then sends a returnCode message to the
 * activity's messageHandler.
 */
package com.belsavex.healthbutler.friends;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.share.MessageWithPsnApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

class ConversationLoadTask implements Runnable {
    final FriendsMessageActivity activity;

    ConversationLoadTask(FriendsMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.taskParams = new String[3];
        this.activity.taskParams[0] = AppConfig.sessionToken;
        this.activity.taskParams[1] = "json";
        // The third parameter is the constant "1", unlike SendMessageTask, which sends the
        // activity's userId in this slot.
        this.activity.taskParams[2] = String.valueOf(1);
        this.activity.taskNote = ApiClient.postForm(MessageWithPsnApi.path, MessageWithPsnApi.params, this.activity.taskParams);
        this.activity.flag = ApiClient.isSuccessResponse(this.activity.taskNote);
        if(this.activity.flag) {
            // Success gives 5600 and failure 5601; FriendsMessageHandler shows its no-conversation
            // prompt for 5601.
            ApiClient.responseCode = 5600;
        }
        else {
            ApiClient.responseCode = 5601;
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        this.activity.messageHandler.sendMessage(message);
    }
}
