/*
 * Starts the Intent carried in each message's obj through TodayOneActivity.startActivityWithAnim;
 * obj must be an Intent or the cast throws.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class IntentMessageHandler extends Handler {
    final TodayOneActivity activity;

    IntentMessageHandler(TodayOneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.startActivityWithAnim(((Intent)message.obj));
    }
}
