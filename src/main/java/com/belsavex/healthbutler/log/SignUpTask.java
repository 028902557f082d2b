/*
 * Runnable behind SignUpActivity's sign-up: it registers the account, fetches an access token,
 * loads the server profile into AppConfig, then writes the user, a sync record and default goals
 * to HealthDatabase before opening PersonalActivity1. The three requests run in order and share
 * activity.requestArgs and activity.pendingMessage, and each step overwrites them. A failure in
 * either of the first two posts ApiClient.responseCode under "returnCode" to activity.handler and
 * stops the run.
 */
package com.belsavex.healthbutler.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.belsavex.healthbutler.account.ApiEndpoints;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DateUtils;
import com.belsavex.healthbutler.db.HealthDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

class SignUpTask implements Runnable {
    final SignUpActivity activity;

    SignUpTask(SignUpActivity backbutton) {
        activity = backbutton;
    }

    public void run() {
        // SignUpApi gets six positional values: clientId, clientSecret, the entered email and
        // password, a literal "1" and the response format.
        activity.requestArgs = new String[6];
        activity.requestArgs[0] = ApiConfig.clientId;
        activity.requestArgs[1] = ApiConfig.clientSecret;
        activity.requestArgs[2] = activity.email;
        activity.requestArgs[3] = activity.password;
        activity.requestArgs[4] = "1";
        activity.requestArgs[5] = "json";
        activity.pendingMessage = ApiClient.postForm(ApiEndpoints.SignUpApi.path, ApiEndpoints.SignUpApi.params, activity.requestArgs);
        // The run stops here, so a rejected sign-up creates no token and no local data.
        if (!ApiClient.isSuccessResponse(activity.pendingMessage)) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("returnCode", ApiClient.responseCode);
            message.setData(bundle);
            activity.handler.sendMessage(message);
            return;
        }
        // The token request is reached only after sign-up succeeds, and it sends the same four
        // values without the "1".
        activity.requestArgs = new String[5];
        activity.requestArgs[0] = ApiConfig.clientId;
        activity.requestArgs[1] = ApiConfig.clientSecret;
        activity.requestArgs[2] = activity.email;
        activity.requestArgs[3] = activity.password;
        activity.requestArgs[4] = "json";
        activity.pendingMessage = ApiClient.postForm(ApiEndpoints.AccessTokenKeyApi.path, ApiEndpoints.AccessTokenKeyApi.params, activity.requestArgs);
        if (!ApiClient.isSuccessResponse(activity.pendingMessage)) {
            Message message1 = new Message();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("returnCode", ApiClient.responseCode);
            message1.setData(bundle1);
            activity.handler.sendMessage(message1);
            return;
        }
        // The token must be stored before the profile request, which sends it as its first value.
        AppConfig.sessionToken = ApiClient.getAccessToken(activity.pendingMessage);
        activity.requestArgs = new String[2];
        activity.requestArgs[0] = AppConfig.sessionToken;
        activity.requestArgs[1] = "json";
        activity.pendingMessage = ApiClient.postForm(ApiEndpoints.UserProfileApi.path, ApiEndpoints.UserProfileApi.params, activity.requestArgs);
        // a failed profile request still goes on with the local setup
        if (ApiClient.isSuccessResponse(activity.pendingMessage)) {
            // Profile values go straight into AppConfig fields, and these are what the user row
            // below records.
            AppConfig.dataIndex = ApiClient.getDataInt(activity.pendingMessage, "UserId");
            AppConfig.defaultActivityLevel = ApiClient.getDataInt(activity.pendingMessage, "Gender");
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
            String birthday = ApiClient.getDataString(activity.pendingMessage, "Birthday");
            // This strips the first six and last two characters, so "/Date(631152000000)/" leaves
            // 631152000000, which is parsed as epoch milliseconds.
            String birthdayMillis = birthday.substring(6, birthday.length() - 2);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.valueOf(birthdayMillis));
            // The date is formatted in the device's default time zone, so near midnight the day
            // can differ from the server's.
            AppConfig.titleText = simpledateformat.format(calendar.getTime());
            // The yyyy-MM-dd text is sliced by position, so "1990-03-09" gives 1990, 3 and 9 for
            // defaultBirthYear, defaultGender and defaultUnit.
            AppConfig.defaultBirthYear = Integer.parseInt(AppConfig.titleText.substring(0, 4));
            AppConfig.defaultGender = Integer.parseInt(AppConfig.titleText.substring(5, 7));
            AppConfig.defaultUnit = Integer.parseInt(AppConfig.titleText.substring(8, 10));
            AppConfig.sessionId = ApiClient.getDataString(activity.pendingMessage, "NickName");
            AppConfig.defaultHeightCm = ApiClient.getDataDouble(activity.pendingMessage, "Height");
            Log.d("dd", (new StringBuilder("MainActivity L352 height:")).append(AppConfig.defaultHeightCm).toString());
            AppConfig.defaultWeightKg = ApiClient.getDataDouble(activity.pendingMessage, "Weight");
            // The settings read from here on are kept in AppConfig, but the first two are
            // overwritten with 1 right after this block.
            AppConfig.reminderEnabled = ApiClient.getDataInt(activity.pendingMessage, "LengthShowUnitSystem");
            AppConfig.alarmEnabled = ApiClient.getDataInt(activity.pendingMessage, "WeightShowUnitSystem");
            AppConfig.vibrateEnabled = ApiClient.getDataInt(activity.pendingMessage, "TemperatureUnit");

            AppConfig.targetHoursPerDay = ApiClient.getDataInt(activity.pendingMessage, "TimeSystem");
            AppConfig.targetSleepHours = ApiClient.getDataDouble(activity.pendingMessage, "TimeDifference");
            AppConfig.sessionKey = ApiClient.getDataString(activity.pendingMessage, "PhotoExtension");
            AppConfig.sessionLabel = ApiClient.getDataString(activity.pendingMessage, "Photo100x100");
            // An empty URL is no photo, which the Me card reads as null.
            if (AppConfig.sessionLabel.length() == 0) AppConfig.sessionLabel = null;
        }
        // Both paths set these to 1, so the heightUnit and weightUnit columns always store 1,
        // whatever the profile said.
        AppConfig.alarmEnabled = 1;
        AppConfig.reminderEnabled = 1;
        // One timestamp is shared by the user row and the sync row, so both carry the same sign-up
        // time.
        SimpleDateFormat simpledateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String signupTime = simpledateformat1.format(new Date());
        HealthDatabase healthdatabase = new HealthDatabase();
        new ContentValues();
        // If the profile request failed, these columns hold whatever AppConfig already contained.
        ContentValues contentvalues1 = new ContentValues();
        contentvalues1.put("username", activity.email);
        contentvalues1.put("userId", Integer.valueOf(AppConfig.dataIndex));
        contentvalues1.put("accessTokenKey", AppConfig.sessionToken);
        contentvalues1.put("signupDateTime", signupTime);
        contentvalues1.put("heightUnit", Integer.valueOf(AppConfig.reminderEnabled));
        contentvalues1.put("weightUnit", Integer.valueOf(AppConfig.alarmEnabled));
        contentvalues1.put("tempUnit", Integer.valueOf(AppConfig.vibrateEnabled));
        contentvalues1.put("timeSystem", Integer.valueOf(AppConfig.targetHoursPerDay));
        contentvalues1.put("timeDifference", Double.valueOf(AppConfig.targetSleepHours));
        contentvalues1.put("nickName", AppConfig.sessionId);
        contentvalues1.put("gender", Integer.valueOf(AppConfig.defaultActivityLevel));
        contentvalues1.put("birthYear", Integer.valueOf(AppConfig.defaultBirthYear));
        contentvalues1.put("birthMonth", Integer.valueOf(AppConfig.defaultGender));
        contentvalues1.put("birthDay", Integer.valueOf(AppConfig.defaultUnit));
        contentvalues1.put("height", Double.valueOf(AppConfig.defaultHeightCm));
        contentvalues1.put("weight", Double.valueOf(AppConfig.defaultWeightKg));
        contentvalues1.put("photoExtension", AppConfig.sessionKey);
        contentvalues1.put("photo100x100", AppConfig.sessionLabel);
        healthdatabase.insertUser(contentvalues1);
        // Each clear() empties the shared ContentValues so keys from one write do not leak into
        // the next, including the user update further down.
        contentvalues1.clear();
        // This adds a BusinessType 50 sync record for the user, with serverId set to the same user
        // id.
        contentvalues1.put("businessType", Integer.valueOf(50));
        contentvalues1.put("logDateTime", signupTime);
        contentvalues1.put("userId", Integer.valueOf(AppConfig.dataIndex));
        // Each sync record gets a fresh random UUID as its linkId.
        contentvalues1.put("linkId", UUID.randomUUID().toString());
        contentvalues1.put("serverId", Integer.valueOf(AppConfig.dataIndex));
        contentvalues1.put("lastSyncTime", DateUtils.getUtcNowString());
        healthdatabase.insertSyncInfo(contentvalues1);
        contentvalues1.clear();
        // If this user already has any BusinessType 20 rows, the default goals are treated as
        // present and skipped.
        String goalSyncQuery = "SELECT id FROM b_app_sync_info WHERE userid = " + AppConfig.dataIndex + " and BusinessType = 20";
        Cursor cursor = healthdatabase.query(goalSyncQuery, null);
        String goalLogTime = simpledateformat1.format(new Date());
        Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        int j = calendar1.get(Calendar.YEAR) - AppConfig.defaultBirthYear;
        int n;
        // create the default goals for parameters 5 to 9 when none exist yet
        if (!cursor.moveToFirst()) {

            for (n = 5; n < 10; n++) {
                contentvalues1 = new ContentValues();
                contentvalues1.put("businessType", Integer.valueOf(20));
                contentvalues1.put("logDateTime", goalLogTime);
                contentvalues1.put("userId", Integer.valueOf(AppConfig.dataIndex));
                contentvalues1.put("linkId", UUID.randomUUID().toString());
                contentvalues1.put("lastSyncTime", DateUtils.getUtcNowString());
                contentvalues1.put("lastUpdateTime", DateUtils.getUtcNowString());
                contentvalues1.put("dataState", Integer.valueOf(1));
                contentvalues1.put("serverId", Integer.valueOf(AppConfig.dataIndex));
                // Each goal first gets its own BusinessType 20 sync record, and the returned id k
                // links the goal row to it through appSyncId.
                int k = healthdatabase.insertSyncInfoId(contentvalues1);
                contentvalues1.clear();
                contentvalues1.put("appSyncId", Integer.valueOf(k));
                contentvalues1.put("period", Integer.valueOf(1));
                contentvalues1.put("parameterId", Integer.valueOf(n));
                // Each parameter id from 5 to 9 gets one fixed default, all with period 1.
                switch (n) {
                    default:
                        break;

                    case 5:
                        contentvalues1.put("goal", Integer.valueOf(1000));
                        break;

                    case 6:
                        contentvalues1.put("goal", Double.valueOf(8.05D));
                        break;

                    case 7:
                        contentvalues1.put("goal", Integer.valueOf(30));
                        break;

                    case 8:
                        contentvalues1.put("goal", Integer.valueOf(2184));
                        break;

                    case 9:
                        contentvalues1.put("goal", Integer.valueOf(121));
                        break;
                }
                healthdatabase.insertGoalActivity(contentvalues1);
                contentvalues1.clear();
            }

        }
        // The goal cursor is closed before the variable is reused for the next query.
        cursor.close();
        // This takes the highest id among this user's BusinessType 50 sync rows, which includes
        // the one inserted above, and stores it as the user row's appSyncId.
        cursor = healthdatabase.query((new StringBuilder("SELECT max(id) FROM b_app_sync_info WHERE userid = ")).append(AppConfig.dataIndex).append(" and BusinessType = 50").toString(), null);
        if (cursor.moveToFirst()) {
            // The update runs only when a user row with the entered email exists, matched through
            // a bound parameter.
            Cursor health = healthdatabase.query("select * from m_sys_user where username=?", new String[] { activity.email });
            if (health.moveToFirst()) {
                contentvalues1.put("appSyncId", Integer.valueOf(cursor.getInt(0)));
                healthdatabase.updateUser(contentvalues1, "username=?", new String[] { activity.email });
                contentvalues1.clear();
            }
            health.close();
        }
        cursor.close();

        healthdatabase.refreshDatabase();
        try {
            // The trimmed email field text is kept under "edEmail"; a failure is only printed, so
            // sign-up still completes.
            SharedPreferences sharedpreferences1 = activity.getSharedPreferences("com.belsavex.healthbutler", Context.MODE_PRIVATE);
            sharedpreferences1.edit().putString("edEmail", activity.emailEdit.getText().toString().trim()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog closes and PersonalActivity1 opens only after all local writes are done.
        activity.progressDialog.cancel();
        Intent intent1 = new Intent();
        intent1.setClass(activity, PersonalActivity1.class);
        activity.startActivity(intent1);
        Message message3 = new Message();
        Bundle bundle3 = new Bundle();
        // This carries whatever ApiClient.responseCode holds after the profile request, even when
        // that request failed.
        bundle3.putInt("returnCode", ApiClient.responseCode);
        message3.setData(bundle3);
        activity.handler.sendMessage(message3);
    }
}
