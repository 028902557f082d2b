/*
 * Turns the return code posted for ForgotPasswordActivity into a prompt, keeping the code in the
 * activity's counter field.
 */
package com.belsavex.healthbutler.log;

import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class ForgotPasswordHandler extends Handler {

    final ForgotPasswordActivity activity;


    ForgotPasswordHandler(ForgotPasswordActivity forgotPasswordActivity) {
        super();
        activity = forgotPasswordActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A code other than the four cases below still sets counter, but no prompt is shown.
        activity.counter = msg.getData().getInt("returnCode");
        switch (activity.counter) {
            case 0:
                activity.showPromptRes(R.string.send_email_successed);
                break;
            case 3004:
                activity.showPromptRes(R.string.send_email_failed);
                break;
            case 3003:
                activity.showPromptRes(R.string.login_emailwrongnull);
                break;
            case 3006:
                activity.showPromptRes(R.string.signup_emailnotexists);
                break;
        }
    }
}
