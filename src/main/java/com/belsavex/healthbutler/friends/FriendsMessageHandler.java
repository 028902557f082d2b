/*
 * Applies results from the messaging background tasks on the handler's thread: each message's
 * returnCode is stored in the activity's counter and then acted on. Code 1 sets the list adapter,
 * 5602 completes a sent message, 5601 and 9002 to 9005 each show their own prompt, and codes
 * without a case are ignored.
 */
package com.belsavex.healthbutler.friends;

import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class FriendsMessageHandler extends Handler {
    final FriendsMessageActivity activity;

    FriendsMessageHandler(FriendsMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.counter = message.getData().getInt("returnCode");
        switch(this.activity.counter) {
            case 1: {
                this.activity.listView.setAdapter(this.activity.adapter);
                break;
            }
            case 5601: {
                this.activity.showPromptRes(R.string.btn_send_text_noconversation);
                break;
            }
            case 5602: {
                // sendTextMessage and the success prompt run only while active is true; otherwise
                // the code is dropped.
                if(this.activity.active) {
                    this.activity.sendTextMessage();
                    this.activity.showPromptRes(R.string.btn_send_text_successed);
                }

                break;
            }
            case 9002: {
                this.activity.showPromptRes(R.string.btn_send_text_9002);
                break;
            }
            case 9003: {
                this.activity.showPromptRes(R.string.btn_send_text_9003);
                break;
            }
            case 9004: {
                this.activity.showPromptRes(R.string.btn_send_text_9004);
                break;
            }
            case 9005: {
                this.activity.showPromptRes(R.string.btn_send_text_9005);
                break;
            }
        }
    }
}
