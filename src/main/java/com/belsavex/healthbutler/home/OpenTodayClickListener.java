/*
 * Opens TodayOneActivity for the stored id. It first writes the id into the static
 * AppConfig.todayDate, which DeviceStateReceiver compares with the activity's today, and then
 * starts the activity.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.view.View;

import com.belsavex.healthbutler.util.AppConfig;

class OpenTodayClickListener implements View.OnClickListener {
    final TimelinePullDownActivity activity;
    private final String deviceId;

    OpenTodayClickListener(TimelinePullDownActivity activity, String deviceId) {
        super();
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(View view) {
        AppConfig.todayDate = this.deviceId;
        Intent intent = new Intent(this.activity, TodayOneActivity.class);
        this.activity.startActivity(intent);
    }
}
