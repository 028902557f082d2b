/*
 * Copies profile fields into AppConfig statics, then refreshes the photo, closes the progress
 * dialog, opens TodayOneActivity and calls checkNetworkAndSync. On failure it only closes the
 * dialog. Either way it posts ApiClient.responseCode to resultHandler for MainHandler's prompt.
 * The request and reply pass through MainActivity's shared requestParams and responseJson fields.
 */
package com.belsavex.healthbutler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.belsavex.healthbutler.account.UserProfileApi;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// Fetches the user profile, stores it in the global settings and opens the home screen.
class UserInfoLoader implements Runnable {
    final MainActivity activity;

    UserInfoLoader(MainActivity mMainActivity) {
        this.activity = mMainActivity;
    }

    public void run() {
        this.activity.requestParams = new String[]{AppConfig.sessionToken, "json"};
        this.activity.responseJson = ApiClient.postForm(UserProfileApi.path, UserProfileApi.params, this.activity.requestParams);
        Log.d("dd", "获取json(修改的)  " + this.activity.responseJson);
        if (ApiClient.isSuccessResponse(this.activity.responseJson)) {
            Log.d("dd", "成功取到json 解析json 并将值赋值给全局变量");
            // AppConfig field names do not match the profile keys. UserId goes to dataIndex, which
            // DataSyncTask also uses as its sync-time preference key, and Gender goes to
            // defaultActivityLevel.
            AppConfig.dataIndex = ApiClient.getDataInt(this.activity.responseJson, "UserId");
            Log.d("dd", "全局 userid:" + AppConfig.dataIndex);
            AppConfig.defaultActivityLevel = ApiClient.getDataInt(this.activity.responseJson, "Gender");
            Log.d("dd", "全局 gender:" + AppConfig.defaultActivityLevel);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String Birthday = ApiClient.getDataString(this.activity.responseJson, "Birthday");
            // Keeps the text between the first six and last two characters, which must be a
            // decimal millisecond count or Long.valueOf throws; a value shorter than eight
            // characters makes substring throw.
            Birthday = Birthday.substring(6, Birthday.length() - 2);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.valueOf(Birthday).longValue());
            // Formatted as yyyy-MM-dd in the device's default time zone, so offsets 0-4, 5-7 and
            // 8-10 hold year, month and day.
            AppConfig.titleText = simpleDateFormat.format(c.getTime());
            AppConfig.defaultBirthYear = Integer.parseInt(AppConfig.titleText.substring(0, 4));
            // For 1990-01-15, the year 1990 goes to defaultBirthYear, the month 1 to defaultGender
            // and the day 15 to defaultUnit.
            AppConfig.defaultGender = Integer.parseInt(AppConfig.titleText.substring(5, 7));
            AppConfig.defaultUnit = Integer.parseInt(AppConfig.titleText.substring(8, 10));
            AppConfig.sessionId = ApiClient.getDataString(this.activity.responseJson, "NickName");
            AppConfig.defaultHeightCm = ApiClient.getDataDouble(this.activity.responseJson, "Height");
            Log.d("dd", "MainActivity L352 height:" + AppConfig.defaultHeightCm);
            AppConfig.defaultWeightKg = ApiClient.getDataDouble(this.activity.responseJson, "Weight");
            // The three unit settings and the time system are stored as ints in reminderEnabled,
            // alarmEnabled, vibrateEnabled and targetHoursPerDay, and TimeDifference as a double
            // in targetSleepHours.
            AppConfig.reminderEnabled = ApiClient.getDataInt(this.activity.responseJson, "LengthShowUnitSystem");
            AppConfig.alarmEnabled = ApiClient.getDataInt(this.activity.responseJson, "WeightShowUnitSystem");
            AppConfig.vibrateEnabled = ApiClient.getDataInt(this.activity.responseJson, "TemperatureUnit");
            AppConfig.targetHoursPerDay = ApiClient.getDataInt(this.activity.responseJson, "TimeSystem");
            AppConfig.targetSleepHours = ApiClient.getDataDouble(this.activity.responseJson, "TimeDifference");
            AppConfig.sessionKey = ApiClient.getDataString(this.activity.responseJson, "PhotoExtension");
            AppConfig.sessionLabel = ApiClient.getDataString(this.activity.responseJson, "Photo100x100");
            // An empty URL is no photo, which the Me card reads as null.
            if (AppConfig.sessionLabel.length() == 0) AppConfig.sessionLabel = null;
            // Called only after sessionLabel holds this profile's photo value or null, so the
            // refresh sees the new value.
            this.activity.updateUserPhoto();
            this.activity.progressDialog.cancel();
            Intent intent = new Intent();
            intent.setClass(this.activity, TodayOneActivity.class);
            this.activity.startActivity(intent);
            this.activity.checkNetworkAndSync();
        } else {
            this.activity.progressDialog.cancel();
        }
        Message msg = new Message();
        Bundle map = new Bundle();
        map.putInt("returnCode", ApiClient.responseCode);
        msg.setData(map);
        this.activity.resultHandler.sendMessage(msg);
    }
}
