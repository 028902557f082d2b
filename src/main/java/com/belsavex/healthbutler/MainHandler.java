/*
 * Handles result messages on two independent keys: the returnCode in the data bundle picks an
 * error prompt, and msg.what picks update-check feedback.
 */
package com.belsavex.healthbutler;

import android.os.Handler;
import android.os.Message;

// Shows a prompt for the returned result code and handles update-check results.
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mMainActivity) {
        this.activity = mMainActivity;
    }

    public void handleMessage(Message msg) {
        // Stored in pendingCount before the switch; a message without returnCode yields 0, which
        // matches no case and shows no prompt.
        this.activity.pendingCount = msg.getData().getInt("returnCode");
        switch (this.activity.pendingCount) {
            case 2001:
                this.activity.showPromptRes(R.string.login_login_banned);
                break;
            case 2003:
                this.activity.showPromptRes(R.string.login_passwordwrong);
                break;
            case 2004:
                this.activity.showPromptRes(R.string.get_access_token_key_failed);
                break;
            case 2005:
                this.activity.showPromptRes(R.string.login_Internetwrong);
                break;
            case 3003:
                this.activity.showPromptRes(R.string.login_emailwrongnull);
                break;
            case -1:
                this.activity.showPromptRes(R.string.api_access_exception);
                break;
        }
        // Checked separately from the return code, so one message can trigger both. Messages built
        // with new Message() and no what, as the sync tasks send, have what 0 and skip this
        // switch.
        switch (msg.what) {
            case 1:
                this.activity.showUpdateDialog();
                break;
            case 2:
                this.activity.showToast(this.activity.getString(R.string.noupdate));
                break;
        }
    }
}
