/*
 * Pushes activity.requestData to the upload endpoint and, only if that succeeds, asks the download
 * endpoint for changes since activity.syncTime. Each section present in the response's Data object
 * goes to the matching DownloadSyncWriter method along with the new sync time. The time is saved
 * to preferences after all sections are applied. Request and response strings live in
 * MainActivity's requestParams and responseJson, which this task overwrites. Whatever the outcome,
 * the API response code is posted to the activity's resultHandler.
 */
package com.belsavex.healthbutler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.sync.DownloadSyncWriter;
import com.belsavex.healthbutler.sync.UploadRequest;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

// Uploads pending data, then downloads server changes since the last sync and applies them.
class DataSyncTask implements Runnable {
    final MainActivity activity;

    DataSyncTask(MainActivity mMainActivity) {
        this.activity = mMainActivity;
    }

    public void run() {
        // The upload sends the activity's requestData with the session token and a "json" format
        // value.
        this.activity.requestParams = new String[]{AppConfig.sessionToken, this.activity.requestData, "json"};
        this.activity.responseJson = ApiClient.postForm(UploadRequest.uploadPath, UploadRequest.requestKeys, this.activity.requestParams);
        if (ApiClient.isSuccessResponse(this.activity.responseJson)) {
            // The download query uses the stored syncTime as its starting point, and its last two
            // parameters are sent as null.
            this.activity.requestParams = new String[]{AppConfig.sessionToken, this.activity.syncTime, null, null};
            this.activity.responseJson = ApiClient.postForm(DownloadSyncWriter.downloadPath, DownloadSyncWriter.queryParamNames, this.activity.requestParams);
            if (ApiClient.isSuccessResponse(this.activity.responseJson)) {
                // Kept so a parse failure can roll syncTime back instead of leaving a half-read
                // value.
                String previousSyncTime = this.activity.syncTime;
                try {
                    JSONObject json = new JSONObject(this.activity.responseJson).getJSONObject("Data");
                    if (json.has("SyncTime")) {
                        // Updated before any section is applied, so every apply call below gets
                        // the server's new sync time rather than the previous one.
                        this.activity.syncTime = json.getString("SyncTime");
                    }
                    if (json.has("UserSetting")) {
                        DownloadSyncWriter.applyUserSettings(json.getJSONObject("UserSetting"), this.activity.syncTime);
                    }
                    if (json.has("ActivityLog")) {
                        DownloadSyncWriter.applyActivityLog(json.getJSONObject("ActivityLog"), this.activity.syncTime);
                    }
                    if (json.has("FavoriteActivity")) {
                        DownloadSyncWriter.applyActivityFavorite(json.getJSONObject("FavoriteActivity"), this.activity.syncTime);
                    }
                    if (json.has("Bp")) {
                        DownloadSyncWriter.applyBloodPressure(json.getJSONObject("Bp"), this.activity.syncTime);
                    }
                    if (json.has("Ox")) {
                        DownloadSyncWriter.applyOxygen(json.getJSONObject("Ox"), this.activity.syncTime);
                    }
                    if (json.has("FoodLog")) {
                        DownloadSyncWriter.applyFoodLog(json.getJSONObject("FoodLog"), this.activity.syncTime);
                    }
                    if (json.has("FavoriteFood")) {
                        DownloadSyncWriter.applyFoodFavorite(json.getJSONObject("FavoriteFood"), this.activity.syncTime);
                    }
                    if (json.has("WeightLog")) {
                        DownloadSyncWriter.applyWeight(json.getJSONObject("WeightLog"), this.activity.syncTime);
                    }
                    if (json.has("SleepRecord")) {
                        DownloadSyncWriter.applySleep(json.getJSONObject("SleepRecord"), this.activity.syncTime);
                    }
                    if (json.has("StepSeries")) {
                        DownloadSyncWriter.applySteps(json.getJSONObject("StepSeries"), this.activity.syncTime);
                    }
                    if (json.has("AltitudeSeries")) {
                        DownloadSyncWriter.applyClimb(json.getJSONObject("AltitudeSeries"), this.activity.syncTime);
                    }
                    if (json.has("GoalActivity")) {
                        DownloadSyncWriter.applyGoalActivity(json.getJSONObject("GoalActivity"), this.activity.syncTime);
                    }
                    if (json.has("GoalWeight")) {
                        DownloadSyncWriter.applyGoalWeight(json.getJSONObject("GoalWeight"), this.activity.syncTime);
                    }
                    if (json.has("SyncTime")) {
                        // Written only after every present section is applied without a
                        // JSONException. It is keyed by the user id in AppConfig.dataIndex, so
                        // each user keeps a separate sync time.
                        SharedPreferences.Editor editor = this.activity.prefs.edit();
                        editor.putString(String.valueOf(AppConfig.dataIndex), this.activity.syncTime);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    // Restores only the in-memory time; sections applied before the exception are
                    // not undone, and the preference is not written.
                    this.activity.syncTime = previousSyncTime;
                    e.printStackTrace();
                }
            }
        }
        // Sent on every path, including a failed upload, so MainHandler can show the prompt for
        // ApiClient.responseCode; what stays 0, so the update branch does not run.
        Message msg = new Message();
        Bundle map = new Bundle();
        map.putInt("returnCode", ApiClient.responseCode);
        msg.setData(map);
        this.activity.resultHandler.sendMessage(msg);
    }
}
