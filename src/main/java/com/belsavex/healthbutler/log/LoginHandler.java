/*
 * Shows the prompt for a login return code posted from LoginRunnable or LoginSuccessRunnable and
 * stores that code in the activity's retries field. After the switch it always dismisses the login
 * progress dialog.
 */
package com.belsavex.healthbutler.log;

import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class LoginHandler extends Handler {

    final LogInActivity activity;


    LoginHandler(LogInActivity loginActivity) {
        super();
        activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.retries = msg.getData().getInt("returnCode");
        // Codes not listed below show no prompt, but they still reach the dialog cancel after the
        // switch.
        switch (activity.retries) {
            case 2001:// 登录被禁止（Login banned）
                activity.showPromptRes(R.string.login_login_banned);
                break;
            case 2003:// 密码错误（Password is wrong）
                activity.showPromptRes(R.string.login_passwordwrong);
                break;
            case 3003:// 电子邮件错误或为空（Email is wrong or empty）
                activity.showPromptRes(R.string.login_emailwrongnull);
                break;
            case -1:// api抛出异常（Api throws an exception）
                activity.showPromptRes(R.string.api_access_exception);
                break;
            case 2004:// 获取访问令牌失败（Failed to get access token key）
                activity.showPromptRes(R.string.get_access_token_key_failed);
                break;
        }
        // Runs for every message, so the dialog closes whatever the outcome.
        activity.progressDialog.cancel();
    }
}
