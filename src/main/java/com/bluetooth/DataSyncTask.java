/*
 * Runs a three-step server exchange and then tells listeners the attempt is over. It first posts
 * an upload body built from the local database. Only if that succeeds does it post a device record
 * built by the service, and only if that also succeeds does it ask for changes since the last
 * stored sync time and write them locally. Every step reuses the service's static requestParams
 * and responseBody, so two tasks running at once would overwrite each other's request and
 * response.
 */
package com.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsavex.healthbutler.device.SyncWalkerApi;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.sync.DownloadSyncWriter;
import com.belsavex.healthbutler.sync.UploadRequest;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the service that supplies the upload record, the preferences and the broadcast used at the
 * end.
 */
class DataSyncTask implements Runnable {
   final ScanBleService service;

   DataSyncTask(ScanBleService service) {
      this.service = service;
   }

   @Override
   public void run() {
      // The body is built from a new HealthDatabase for the current user index.
      String uploadBody = UploadRequest.buildUploadBody(
              new HealthDatabase(),
              AppConfig.dataIndex
      );

      // Each request gets a new array sized to its own parameter set: three values here and ten
      // for the device record.
      ScanBleService.requestParams = new String[3];
      ScanBleService.requestParams[0] = AppConfig.sessionToken;
      ScanBleService.requestParams[1] = uploadBody;
      // The last value in every parameter set is the response format.
      ScanBleService.requestParams[2] = "json";
      ScanBleService.responseBody = ApiClient.postForm(
              UploadRequest.uploadPath,
              UploadRequest.requestKeys,
              ScanBleService.requestParams
      );

      // Each later step runs only when the one before returned a success response, so a failed
      // upload skips both the device record and the download.
      if (ApiClient.isSuccessResponse(ScanBleService.responseBody)) {
         // Must come before the getters below, because they read the record that this call fills.
         service.buildUploadRecord();
         ScanBleService.requestParams = new String[10];
         ScanBleService.requestParams[0] = AppConfig.sessionToken;
         ScanBleService.requestParams[1] = service.uploadRecord.getDeviceId();
         // The daily totals come straight from the parsed summary.
         ScanBleService.requestParams[2] = service.resultFields[3];
         ScanBleService.requestParams[3] = service.uploadRecord.getStepSeries();
         ScanBleService.requestParams[4] = service.uploadRecord.getClimbSeries();
         ScanBleService.requestParams[5] = service.uploadRecord.getSleepRecordSeries();
         // Battery power goes through String.valueOf because every parameter value is a string.
         ScanBleService.requestParams[6] = String.valueOf(service.uploadRecord.getBatteryPower());
         ScanBleService.requestParams[7] = service.uploadRecord.getFirmwareVersion();
         ScanBleService.requestParams[8] = service.uploadRecord.getGreeting();
         ScanBleService.requestParams[9] = "json";
         ScanBleService.responseBody = ApiClient.postForm(
                 SyncWalkerApi.path,
                 SyncWalkerApi.params,
                 ScanBleService.requestParams
         );

         if (ApiClient.isSuccessResponse(ScanBleService.responseBody)) {
            // The last sync time is kept in the "ichoice" preferences under the user index. When
            // nothing is stored yet, the fixed default timestamp is sent instead.
            String lastSyncTime = service
                    .getSharedPreferences("ichoice", Context.MODE_PRIVATE)
                    .getString(String.valueOf(AppConfig.dataIndex), "2000-01-01 00:00:00");
            ScanBleService.requestParams = new String[3];
            ScanBleService.requestParams[0] = AppConfig.sessionToken;
            ScanBleService.requestParams[1] = lastSyncTime;
            ScanBleService.requestParams[2] = "json";
            ScanBleService.responseBody = ApiClient.postForm(
                    DownloadSyncWriter.downloadPath,
                    DownloadSyncWriter.queryParamNames,
                    ScanBleService.requestParams
            );

            if (ApiClient.isSuccessResponse(ScanBleService.responseBody)) {
               // applySyncData parses the reply that is still held in ScanBleService.responseBody,
               // so nothing may post between this check and that call.
               applySyncData();
            }
         }
      }

      // Sent on every path, including failed requests, so listeners learn that the attempt ended
      // but not whether it succeeded.
      service.broadcastAction("com.bluetooth.STEP_LOCAL_SUCCESSFULLY");
   }

   /**
    * Reads the Data object of the last reply and stores its SyncTime before applying any section,
    * so the next download starts from that time. Each of the thirteen sections that is present
    * goes to DownloadSyncWriter with the same syncTime, and absent sections are skipped. Without
    * SyncTime nothing is written at all.
    */
   private void applySyncData() {
      try {
         JSONObject dataNode = new JSONObject(ScanBleService.responseBody).getJSONObject("Data");
         if (dataNode.has("SyncTime")) {
            String syncTime = dataNode.getString("SyncTime");
            SharedPreferences preferences = service.getSharedPreferences("ichoice", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(String.valueOf(AppConfig.dataIndex), syncTime);
            // commit writes synchronously, so the new time is already saved before the writers
            // run. If a section is not a JSON object, getJSONObject throws and the remaining
            // sections are skipped, but the stored time has already moved on.
            editor.commit();

            if (dataNode.has("UserSetting")) {
               DownloadSyncWriter.applyUserSettings(dataNode.getJSONObject("UserSetting"), syncTime);
            }
            if (dataNode.has("ActivityLog")) {
               DownloadSyncWriter.applyActivityLog(dataNode.getJSONObject("ActivityLog"), syncTime);
            }
            if (dataNode.has("FavoriteActivity")) {
               DownloadSyncWriter.applyActivityFavorite(dataNode.getJSONObject("FavoriteActivity"), syncTime);
            }
            if (dataNode.has("Bp")) {
               DownloadSyncWriter.applyBloodPressure(dataNode.getJSONObject("Bp"), syncTime);
            }
            if (dataNode.has("Ox")) {
               DownloadSyncWriter.applyOxygen(dataNode.getJSONObject("Ox"), syncTime);
            }
            if (dataNode.has("FoodLog")) {
               DownloadSyncWriter.applyFoodLog(dataNode.getJSONObject("FoodLog"), syncTime);
            }
            if (dataNode.has("FavoriteFood")) {
               DownloadSyncWriter.applyFoodFavorite(dataNode.getJSONObject("FavoriteFood"), syncTime);
            }
            if (dataNode.has("WeightLog")) {
               DownloadSyncWriter.applyWeight(dataNode.getJSONObject("WeightLog"), syncTime);
            }
            if (dataNode.has("SleepRecord")) {
               DownloadSyncWriter.applySleep(dataNode.getJSONObject("SleepRecord"), syncTime);
            }
            if (dataNode.has("StepSeries")) {
               DownloadSyncWriter.applySteps(dataNode.getJSONObject("StepSeries"), syncTime);
            }
            if (dataNode.has("AltitudeSeries")) {
               DownloadSyncWriter.applyClimb(dataNode.getJSONObject("AltitudeSeries"), syncTime);
            }
            if (dataNode.has("GoalActivity")) {
               DownloadSyncWriter.applyGoalActivity(dataNode.getJSONObject("GoalActivity"), syncTime);
            }
            if (dataNode.has("GoalWeight")) {
               DownloadSyncWriter.applyGoalWeight(dataNode.getJSONObject("GoalWeight"), syncTime);
            }
         }
      } catch (JSONException e) {
         // JSON errors, including a missing Data object, are only printed, and run still sends its
         // finishing broadcast.
         e.printStackTrace();
      }
   }
}
