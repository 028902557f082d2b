/*
 * Handler that receives DataFetchTask's bundled return code and, on code 1, turns the fetched time
 * string into a minute span for summarizing the collected step list.
 */
package com.bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.util.SleepDataParser;

import java.util.Calendar;
import java.util.TimeZone;

class StepDataHandler extends Handler
{
    final ScanBleService service;

    StepDataHandler(ScanBleService service) {
        this.service = service;
    }

    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        service.returnCode = bundle.getInt("returnCode");
        switch (service.returnCode) {
            case 1:
                service.endTimeMillis = service.parseTimeMillis(service.dataPayload);
                // Local offset in minutes, e.g. UTC+8 gives 28800000 ms / 1000 / 60 = 480.
                int timeZoneOffset = TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis()) / 1000 / 60;
                // Minutes from baseTimeMillis to the fetched time plus that offset: 90 minutes
                // apart at UTC+8 gives 90 + 480 = 570.
                long duration = (service.endTimeMillis - service.baseTimeMillis) / 60000L + timeZoneOffset;
                if ("sportData".equals(ScanBleService.syncMode)) {
                    if (ScanBleService.stepDataList.size() > 0) {
                        service.resultFields = SleepDataParser.buildSummary(ScanBleService.stepDataList, duration);
                        service.checkNetworkAndSync();
                    } else {
                        service.broadcastAction("com.bluetooth.STEP_LOCAL_SUCCESSFULLY");
                    }
                    // Cleared whether or not it was empty, but only in sportData mode; then,
                    // unless onDestroy set stopFlag, a device-info command is written and the mode
                    // changes so a repeat message is not summarized again.
                    ScanBleService.stepDataList.clear();
                    if (service.stopFlag == 0) {
                        service.requestDeviceInfo(ScanBleService.primaryGatt);
                        ScanBleService.syncMode = "deleteData";
                    }
                }
            // Code 2 and any other value do nothing; case 1 falls through here into an empty
            // default.
            default:
        }
    }
}
