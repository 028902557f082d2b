/*
 * Runnable that uploads PersonalActivity1's basic profile. It packs the session token, settings
 * from AppConfig and the birthday text into a fixed-position array and posts it to
 * UploadBasicDataApi. On success it moves to TodayOneActivity, and in every case it reports the
 * response code to the activity's handler.
 */
package com.belsavex.healthbutler.log;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.belsavex.healthbutler.account.ApiEndpoints;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

import java.util.Calendar;
import java.util.TimeZone;

class PersonalInfoUploadTask implements Runnable {
    final PersonalActivity1 activity;

    PersonalInfoUploadTask(PersonalActivity1 backbutton) {
        activity = backbutton;
    }

    public void run() {
        // Slots are filled by position, so this order is what postForm receives next to
        // UploadBasicDataApi.params; a new value needs its own index and a larger array.
        activity.unusedStrings = new String[12];
        activity.unusedStrings[0] = AppConfig.sessionToken;
        activity.unusedStrings[1] = String.valueOf(AppConfig.defaultActivityLevel);
        // This value is read from the static birthday view, so it carries whatever the wheel
        // listeners last wrote, e.g. 1990-03-09.
        activity.unusedStrings[2] = PersonalActivity1.birthdayView.getText().toString().trim();
        Log.i("05-19", (new StringBuilder("上傳的身高:")).append(AppConfig.defaultHeightCm).toString());
        activity.unusedStrings[3] = String.valueOf(AppConfig.defaultHeightCm);
        activity.unusedStrings[4] = String.valueOf(AppConfig.reminderEnabled);
        activity.unusedStrings[5] = String.valueOf(AppConfig.defaultWeightKg);
        activity.unusedStrings[6] = String.valueOf(AppConfig.alarmEnabled);
        activity.unusedStrings[7] = String.valueOf(0);
        // time zone offset in hours
        double d = TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis()) / 1000.0 / 60.0 / 60.0;
        // An offset of 19800000 ms gives 5.5; the offset includes any daylight saving in force at
        // this moment.
        activity.unusedStrings[8] = String.valueOf(d);
        activity.unusedStrings[9] = String.valueOf(AppConfig.targetHoursPerDay);
        activity.unusedStrings[10] = AppConfig.sessionId;
        activity.unusedStrings[11] = "json";
        activity.unusedText = ApiClient.postForm(ApiEndpoints.UploadBasicDataApi.path, ApiEndpoints.UploadBasicDataApi.params, activity.unusedStrings);
        if (ApiClient.isSuccessResponse(activity.unusedText)) {
            Intent intent = new Intent();
            intent.setClass(activity, TodayOneActivity.class);
            activity.startActivity(intent);
            // These steps run only on success; on failure the handler message below is the only
            // thing that reaches the activity.
            activity.nextButton.setClickable(true);
            activity.progressDialog.cancel();
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }
}
