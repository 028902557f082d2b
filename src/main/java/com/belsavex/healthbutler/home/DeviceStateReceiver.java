/*
 * Reflects Bluetooth device broadcasts on TodayOneActivity. Connection actions set or clear a
 * status label in connStateViews: key "5" for the OX actions, "4" for BP and "3" for WT. Realtime
 * data actions write readings into the value views. Readings are applied only while
 * AppConfig.todayDate equals the activity's today, so a page showing another day keeps its values.
 */
package com.belsavex.healthbutler.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;

class DeviceStateReceiver extends BroadcastReceiver {
    final TodayOneActivity activity;

    DeviceStateReceiver(TodayOneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The A30 connect and disconnect actions fail this test and change nothing. A30 realtime
        // data is matched below but has no effect.
        if(!"com.bluetooth.A30_STATE_CONNECTED".equals(action) && !"com.bluetooth.A30_STATE_DISCONNECTED".equals(action)) {
            if("com.bluetooth.OX_STATE_CONNECTED".equals(action)) {
                ((TextView)this.activity.connStateViews.get("5")).setText("CONNECTED");
            }
            else if("com.bluetooth.OX_STATE_DISCONNECTED".equals(action)) {
                ((TextView)this.activity.connStateViews.get("5")).setText("");
            }
            else if("com.bluetooth.BP_STATE_CONNECTED".equals(action)) {
                ((TextView)this.activity.connStateViews.get("4")).setText("CONNECTED");
            }
            else if("com.bluetooth.BP_STATE_DISCONNECTED".equals(action)) {
                ((TextView)this.activity.connStateViews.get("4")).setText("");
            }
            else if("com.bluetooth.WT_STATE_CONNECTED".equals(action)) {
                ((TextView)this.activity.connStateViews.get("3")).setText("CONNECTED");
            }
            else if("com.bluetooth.WT_STATE_DISCONNECTED".equals(action)) {
                ((TextView)this.activity.connStateViews.get("3")).setText("");
            }
            else if("com.bluetooth.A30_REALTIME_DATA".equals(action)) {
            }
            else if("com.bluetooth.BP_REALTIME_DATA".equals(action)) {
                if(AppConfig.todayDate.equals(this.activity.today)) {
                    // The extra must hold at least two ints, which are joined with a slash: 120
                    // and 80 show as "120/80".
                    int[] bpData = intent.getIntArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                    this.activity.bpValue.setText(new StringBuilder(String.valueOf(String.valueOf(bpData[0]))).append("/").append(String.valueOf(bpData[1])).toString());
                }
            }
            else if("com.bluetooth.OX_REALTIME_DATA".equals(action)) {
                if(AppConfig.todayDate.equals(this.activity.today)) {
                    int[] oxData = intent.getIntArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                    // Uses the same two-value slash format and the same extra key as the BP
                    // branch.
                    this.activity.spo2Value.setText(new StringBuilder(String.valueOf(String.valueOf(oxData[0]))).append("/").append(String.valueOf(oxData[1])).toString());
                }
            }
            else if("com.bluetooth.WT_REALTIME_DATA".equals(action) && AppConfig.todayDate.equals(this.activity.today)) {
                int[] weightData = intent.getIntArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                // The first int is read in tenths, so 725 becomes 72.5. BMI is then computed from
                // that value and AppConfig.defaultHeightCm.
                this.activity.weight = weightData[0] / 10.0;
                this.activity.bmi = HealthCalculator.calculateBmi(this.activity.weight, AppConfig.defaultHeightCm);
                this.activity.weightValue.setText(this.activity.oneDecimalFormat.format(this.activity.weight));
                this.activity.bmiValue.setText(this.activity.oneDecimalFormat.format(this.activity.bmi));
                // A value of 1 writes the same weight text again, and 2 replaces it with
                // kgToPounds of the weight. Any other value keeps the text set above. The BMI text
                // is the same in every case.
                if(AppConfig.alarmEnabled == 1) {
                    this.activity.weightValue.setText(this.activity.oneDecimalFormat.format(this.activity.weight));
                }
                else if(AppConfig.alarmEnabled == 2) {
                    this.activity.weightValue.setText(this.activity.oneDecimalFormat.format(HealthCalculator.kgToPounds(this.activity.weight)));
                }
            }
        }
    }
}
