/*
 * Performs the full credential login on a background thread. It first posts the email and password
 * to get an access token. It then uses that token to fetch the user profile and copies each field
 * into static AppConfig fields that the rest of the app reads. Next it either refreshes the local
 * m_sys_user row for this email and its linked b_app_sync_info row, or, on a first login, inserts
 * both and links them through appSyncId. Only after those writes does it close the dialog, open
 * TodayOneActivity and call requestSignedToken. If either request fails, it instead posts
 * ApiClient.responseCode to syncHandler.
 */
package com.belsavex.healthbutler.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.account.AccessTokenKeyApi;
import com.belsavex.healthbutler.account.UserProfileApi;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

class LoginRunnable implements Runnable {

    final LogInActivity activity;


    LoginRunnable(LogInActivity loginActivity) {
        super();
        activity = loginActivity;
    }

    @Override
    public void run() {
        // Positional values sent with AccessTokenKeyApi.params: client id, client secret, email,
        // password and the "json" format.
        activity.requestParams = new String[5];
        activity.requestParams[0] = ApiConfig.clientId;
        activity.requestParams[1] = ApiConfig.clientSecret;
        activity.requestParams[2] = activity.email;
        activity.requestParams[3] = activity.password;
        activity.requestParams[4] = "json";

        activity.response =
                ApiClient.postForm(AccessTokenKeyApi.path,
                        AccessTokenKeyApi.params,
                        activity.requestParams);

        if (ApiClient.isSuccessResponse(activity.response)) {
            // The token is taken out before requestParams and response are overwritten by the
            // profile request, which sends it as its first value.
            AppConfig.sessionToken = ApiClient.getAccessToken(activity.response);

            activity.requestParams = new String[2];
            activity.requestParams[0] = AppConfig.sessionToken;
            activity.requestParams[1] = "json";

            activity.response =
                    ApiClient.postForm(UserProfileApi.path, UserProfileApi.params, activity.requestParams);

            // If the profile call fails, its return code is posted and nothing is written to the
            // local tables below.
            if (ApiClient.isSuccessResponse(activity.response)) {
                // This user id keys the sync-time lookup and every local row written below.
                AppConfig.dataIndex = ApiClient.getDataInt(activity.response, "UserId");
                // The last sync time is kept in the private "ichoice" preferences under the user
                // id as text, so user 42 reads key "42". A user with no entry gets "2000-01-01
                // 00:00:00".
                activity.syncTime = activity.getSharedPreferences("ichoice", Context.MODE_PRIVATE).getString(AppConfig.dataIndex + "", "2000-01-01 00:00:00");
                AppConfig.defaultActivityLevel = ApiClient.getDataInt(activity.response, "Gender");
                SimpleDateFormat simpledateformat;
                String birthday;
                Calendar calendar;

                simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
                birthday = ApiClient.getDataString(activity.response, "Birthday");
                // Drops the first 6 and the last 2 characters and reads the rest as epoch
                // milliseconds. A 21-character value keeps characters 6 to 18, which is thirteen
                // digits. A value that is too short or not numeric throws here on this thread, and
                // nothing is posted.
                birthday = birthday.substring(6, birthday.length() - 2);
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.valueOf(birthday).longValue());
                // Formats the instant in the device time zone as yyyy-MM-dd and slices it by
                // position. "1990-04-17" puts 1990 into defaultBirthYear, 4 into defaultGender and
                // 17 into defaultUnit, which are later stored as birthYear, birthMonth and
                // birthDay.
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
            } else {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("returnCode", ApiClient.responseCode);
                message.setData(bundle);
                activity.syncHandler.sendMessage(message);
                return;
            }

            HealthDatabase database = new HealthDatabase();
            ContentValues values = new ContentValues();
            // Whether a row already exists for this email decides between refreshing it and
            // inserting a new user together with its sync record.
            Cursor cursor = database.query("select * from m_sys_user where userName=?", new String[]{activity.email});
            if (cursor.moveToFirst()) {

                values.put("userId", Integer.valueOf(AppConfig.dataIndex));
                values.put("gender", Integer.valueOf(AppConfig.defaultActivityLevel));
                values.put("birthYear", Integer.valueOf(AppConfig.defaultBirthYear));
                values.put("birthMonth", Integer.valueOf(AppConfig.defaultGender));
                values.put("birthDay", Integer.valueOf(AppConfig.defaultUnit));
                values.put("nickName", AppConfig.sessionId);
                values.put("height", Double.valueOf(AppConfig.defaultHeightCm));
                values.put("weight", Double.valueOf(AppConfig.defaultWeightKg));
                values.put("heightUnit", Integer.valueOf(AppConfig.reminderEnabled));
                values.put("tempUnit", Integer.valueOf(AppConfig.vibrateEnabled));
                values.put("weightUnit", Integer.valueOf(AppConfig.alarmEnabled));
                values.put("timeSystem", Integer.valueOf(AppConfig.targetHoursPerDay));
                values.put("timeDifference", Double.valueOf(AppConfig.targetSleepHours));
                values.put("accessTokenKey", AppConfig.sessionToken);
                values.put("photoExtension", AppConfig.sessionKey);
                values.put("photo100x100", AppConfig.sessionLabel);
                // appSyncId points at the b_app_sync_info row that tracks this user record.
                int nUserSyncInfo = cursor.getInt(cursor.getColumnIndex("appSyncId"));

                Cursor c1 = database.query("select * from b_app_sync_info where id=" + nUserSyncInfo, null);
                if (c1.moveToFirst()) {
                    // A serverId of 0 means every profile field is written. Any other value
                    // refreshes only the photo fields and the token, so the locally stored profile
                    // values are kept.
                    if (c1.getInt(c1.getColumnIndex("serverId")) == 0) {
                        database.updateUser(values, "userName=?", new String[]{activity.email});
                    } else {
                        values.clear();
                        values.put("photoExtension", AppConfig.sessionKey);
                        values.put("photo100x100", AppConfig.sessionLabel);
                        values.put("accessTokenKey", AppConfig.sessionToken);
                        database.updateUser(values, "userName=?", new String[]{activity.email});
                    }
                }
                c1.close();

                // The linked sync row is then given this user's id as serverId and a dataState of
                // 0.
                values.clear();
                values.put("serverId", Integer.valueOf(AppConfig.dataIndex));
                values.put("dataState", Integer.valueOf(0));
                database.updateSyncInfo(values, "id=" + nUserSyncInfo, new String[0]);

            } else {
                // One timestamp serves both the user's signupDateTime and the sync row's
                // logDateTime.
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowTime = formatter2.format(new Date());

                ContentValues value = new ContentValues();
                value.put("userName", activity.email);
                value.put("userId", Integer.valueOf(AppConfig.dataIndex));
                value.put("gender", Integer.valueOf(AppConfig.defaultActivityLevel));
                value.put("birthYear", Integer.valueOf(AppConfig.defaultBirthYear));
                value.put("birthMonth", Integer.valueOf(AppConfig.defaultGender));
                value.put("birthDay", Integer.valueOf(AppConfig.defaultUnit));
                value.put("nickName", AppConfig.sessionId);
                value.put("height", Double.valueOf(AppConfig.defaultHeightCm));
                value.put("weight", Double.valueOf(AppConfig.defaultWeightKg));
                value.put("heightUnit", Integer.valueOf(AppConfig.reminderEnabled));
                value.put("tempUnit", Integer.valueOf(AppConfig.vibrateEnabled));
                value.put("weightUnit", Integer.valueOf(AppConfig.alarmEnabled));
                value.put("timeSystem", Integer.valueOf(AppConfig.targetHoursPerDay));
                value.put("timeDifference", Double.valueOf(AppConfig.targetSleepHours));
                value.put("accessTokenKey", AppConfig.sessionToken);
                value.put("accessTokenKey", AppConfig.sessionToken);
                value.put("signupDateTime", nowTime);
                value.put("photoExtension", AppConfig.sessionKey);
                value.put("photo100x100", AppConfig.sessionLabel);
                database.insertUser(value);

                value.clear();
                // Sync record of business type 50 for the new user, with a fresh random linkId and
                // serverId set to the user id straight away.
                value.put("businessType", Integer.valueOf(50));
                value.put("logDateTime", nowTime);
                value.put("userId", Integer.valueOf(AppConfig.dataIndex));
                value.put("serverId", Integer.valueOf(AppConfig.dataIndex));
                value.put("linkId", UUID.randomUUID().toString());
                value.put("dataState", Integer.valueOf(0));
                database.insertSyncInfo(value);

                value.clear();
                // Finds the type-50 sync row just inserted by taking the largest id for this user,
                // then stores it as the user's appSyncId. On the next login the row is found and
                // the update path above is taken.
                Cursor c1 = database.query(
                        "SELECT max(id) FROM b_app_sync_info WHERE userid = " + AppConfig.dataIndex + " and BusinessType = 50", null);
                if (c1.moveToFirst()) {
                    Cursor c = database.query("select * from m_sys_user where userName=?", new String[]{activity.email});
                    if (c.moveToFirst()) {
                        value.put("appSyncId", Integer.valueOf(c1.getInt(0)));
                        database.updateUser(value, "userName=?", new String[]{activity.email});
                        value.clear();
                    }
                    c.close();
                }
                c1.close();
            }
            cursor.close();

            // The dialog closes and the next screen opens only once the local tables have been
            // written.
            activity.progressDialog.cancel();

            Intent intent = new Intent();
            intent.setClass(activity, TodayOneActivity.class);
            activity.startActivity(intent);
            // Called after the next activity is started, on this same background thread.
            activity.requestSignedToken();
        } else {
            // A failed token request posts its return code here.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("returnCode", ApiClient.responseCode);
            message.setData(bundle);
            activity.syncHandler.sendMessage(message);
        }
    }
}
