/*
 * Handler on SignUpActivity that turns the returnCode in a Message's data into a prompt and then
 * cancels the progress dialog.
 */
package com.belsavex.healthbutler.log;

import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class SignUpErrorHandler extends Handler {
    final SignUpActivity activity;

    SignUpErrorHandler(SignUpActivity backbutton) {
        activity = backbutton;
    }

    public void handleMessage(Message message) {
        activity.pendingCode = message.getData().getInt("returnCode");
        // The codes -2, 2004, 1002, 3002 and 3000 each map to a string resource; any other code
        // shows no prompt.
        switch (activity.pendingCode) {
            default:
                break;

            case -2:
                activity.showPromptRes(R.string.request_failed);
                break;

            case 2004:
                activity.showPromptRes(R.string.get_access_token_key_failed);
                break;

            case 1002:
                activity.showPromptRes(R.string.email_invalid);
                break;

            case 3002:
                activity.showPromptRes(R.string.signup_failed);
                break;

            case 3000:
                activity.showPromptRes(R.string.signup_emailexists);
                break;
        }
        // This runs after every code, so the dialog closes on success and failure alike.
        activity.progressDialog.cancel();
    }
}
