/*
 * Runnable that posts a form request through ApiClient, stores the reply's "Data" string on the
 * service and reports the outcome to the service's StepDataHandler as a bundled return code.
 * Results pass through static fields of ScanBleService and ApiClient that every run overwrites.
 */
package com.bluetooth;

import android.os.Bundle;
import android.os.Message;

import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.device.ServerUtcNowApi;

import org.json.JSONException;
import org.json.JSONObject;

class DataFetchTask implements Runnable
{
    final ScanBleService service;

    DataFetchTask(ScanBleService service) {
        this.service = service;
    }

    public void run() {
        // A fresh array each run: client id, client secret, then the literal format "json".
        ScanBleService.requestParams = new String[3];
        ScanBleService.requestParams[0] = ApiConfig.clientId;
        ScanBleService.requestParams[1] = ApiConfig.clientSecret;
        ScanBleService.requestParams[2] = "json";
        ScanBleService.responseBody = ApiClient.postForm(ServerUtcNowApi.path, ServerUtcNowApi.params, ScanBleService.requestParams);
        Message message;
        Bundle bundle;
        // Code 1 only when the reply passes ApiClient's check and parses as JSON with a "Data"
        // string; bad JSON or a missing key throws JSONException and gives 2.
        if (ApiClient.isSuccessResponse(ScanBleService.responseBody)) {
            try {
                JSONObject jsonObj = new JSONObject(ScanBleService.responseBody);
                service.dataPayload = jsonObj.getString("Data");
                ApiClient.responseCode = 1;
            } catch (JSONException e) {
                ApiClient.responseCode = 2;
            }
        } else {
            ApiClient.responseCode = 2;
        }

        // The message is sent whether or not the fetch worked, so the handler runs once per fetch,
        // on the handler's own thread.
        message = new Message();
        bundle = new Bundle();
        bundle.putInt("returnCode", ApiClient.responseCode);
        message.setData(bundle);
        service.dataHandler.sendMessage(message);
    }
}
