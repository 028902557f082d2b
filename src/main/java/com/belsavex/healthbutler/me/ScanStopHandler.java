/*
 * On what 1 it shows the relink button and stops the BLE scan tied to activity.mLeScanCallback;
 * other messages are ignored.
 */
package com.belsavex.healthbutler.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScanStopHandler extends Handler {

    final SearchStarActivity activity;

    ScanStopHandler(SearchStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.bbtnRelink.setVisibility(View.VISIBLE);
            // stopLeScan stops only the scan registered with this same callback object.
            activity.mBluetoothAdapter.stopLeScan(activity.mLeScanCallback);
        }

    }
}
