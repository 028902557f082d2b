/*
 * Re-fetches the user profile with the token already held in AppConfig.sessionToken, without the
 * credential step, and copies it into the same AppConfig fields as the full login. On success it
 * saves the user photo, starts requestSignedToken on its own thread through LoginSyncRunnable, and
 * opens TodayOneActivity. The local database is not touched. Whatever the outcome, the progress
 * dialog is closed and the return code is posted to syncHandler.
 */
package com.belsavex.healthbutler.log;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.account.UserProfileApi;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class LoginSuccessRunnable implements Runnable {

    final LogInActivity activity;


    LoginSuccessRunnable(LogInActivity loginActivity) {
        super();
        activity = loginActivity;
    }

    @Override
    public void run() {
        activity.requestParams = new String[2];
        activity.requestParams[0] = AppConfig.sessionToken;
        activity.requestParams[1] = "json";
        activity.response = ApiClient.postForm(UserProfileApi.path, UserProfileApi.params, activity.requestParams);

        if (ApiClient.isSuccessResponse(activity.response)) {
            AppConfig.dataIndex = ApiClient.getDataInt(activity.response, "UserId");
            AppConfig.defaultActivityLevel = ApiClient.getDataInt(activity.response, "Gender");

            SimpleDateFormat simpledateformat;
            String birthday;
            Calendar calendar;

            simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
            birthday = ApiClient.getDataString(activity.response, "Birthday");
            // Same birthday handling as the credential login. The middle of the string, without 6
            // leading and 2 trailing characters, is read as epoch milliseconds. The result is then
            // formatted and split into the year, month and day fields, so "1990-04-17" gives 1990,
            // 4 and 17.
            birthday = birthday.substring(6, birthday.length() - 2);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.valueOf(birthday).longValue());
            AppConfig.titleText = simpledateformat.format(calendar.getTime());
            AppConfig.defaultBirthYear = Integer.parseInt(AppConfig.titleText.substring(0, 4));
            AppConfig.defaultGender = Integer.parseInt(AppConfig.titleText.substring(5, 7));
            AppConfig.defaultUnit = Integer.parseInt(AppConfig.titleText.substring(8, 10));

            AppConfig.sessionId = ApiClient.getDataString(activity.response, "NickName");
            AppConfig.defaultHeightCm = ApiClient.getDataDouble(activity.response, "Height");
            AppConfig.defaultWeightKg = ApiClient.getDataDouble(activity.response, "Weight");
            AppConfig.reminderEnabled = ApiClient.getDataInt(activity.response, "LengthShowUnitSystem");
            AppConfig.alarmEnabled = ApiClient.getDataInt(activity.response, "WeightShowUnitSystem");
            AppConfig.vibrateEnabled = ApiClient.getDataInt(activity.response, "TemperatureUnit");
            AppConfig.targetHoursPerDay = ApiClient.getDataInt(activity.response, "TimeSystem");
            AppConfig.targetSleepHours = ApiClient.getDataDouble(activity.response, "TimeDifference");
            AppConfig.sessionKey = ApiClient.getDataString(activity.response, "PhotoExtension");
            AppConfig.sessionLabel = ApiClient.getDataString(activity.response, "Photo100x100");
            // An empty URL is no photo, which the Me card reads as null.
            if (AppConfig.sessionLabel.length() == 0) AppConfig.sessionLabel = null;

            // Called after sessionLabel is settled, so an empty photo URL has already become null.
            activity.saveUserPhoto();

            // The dialog closes and the token request starts on a separate thread before the next
            // screen opens, so this thread does not wait on requestSignedToken.
            activity.progressDialog.cancel();

            ((new Thread(new LoginSyncRunnable(this)))).start();

            Intent intent = new Intent();
            intent.setClass(activity, TodayOneActivity.class);
            activity.startActivity(intent);
        } else {
            activity.progressDialog.cancel();
        }
        // Posted after success as well as failure, so LoginHandler runs and cancels the dialog in
        // both cases.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        activity.syncHandler.sendMessage(message);

    }
}
