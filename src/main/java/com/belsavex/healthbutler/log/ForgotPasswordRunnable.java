/*
 * Sends the password-reset request for the email held on ForgotPasswordActivity and records the
 * raw response and the success flag on that activity. On success it opens the login screen, and in
 * every case it then posts the return code to the activity's handler for a prompt. The whole body
 * holds the activity's monitor, so two of these runnables on one activity run one after the other.
 */
package com.belsavex.healthbutler.log;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.account.ResetPswApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;

class ForgotPasswordRunnable implements Runnable {

    final ForgotPasswordActivity activity;


    ForgotPasswordRunnable(ForgotPasswordActivity forgotPasswordActivity) {
        super();
        activity = forgotPasswordActivity;
    }

    @Override
    public void run() {
        synchronized (activity) {
            // Four positional values sent with ResetPswApi.params: client id, client secret, the
            // entered email, then the "json" format.
            activity.tokens = new String[4];
            activity.tokens[0] = ApiConfig.clientId;
            activity.tokens[1] = ApiConfig.clientSecret;
            activity.tokens[2] = activity.email;
            activity.tokens[3] = "json";

            activity.token = ApiClient.postForm(ResetPswApi.path, ResetPswApi.params, activity.tokens);
            activity.busy = ApiClient.isSuccessResponse(activity.token);

            if (activity.busy) {
                Intent intent = new Intent();
                intent.setClass(activity, LogInActivity.class);
                activity.startActivity(intent);
            }

            // Posted whether or not the request succeeded. The code is read from the static
            // ApiClient.responseCode left by the postForm call above.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("returnCode", ApiClient.responseCode);
            message.setData(bundle);
            activity.handler.sendMessage(message);
        }
    }
}
