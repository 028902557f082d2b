/*
 * Takes the new minute from the wheel and stores it in either the start time or the duration,
 * depending on dialogMode.
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MinuteWheelListener implements OnWheelChangedListener {
    final HomeStepInputActivity activity;

    MinuteWheelListener(HomeStepInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Mode 0 pads the minute to two digits after hour + 1: hour 9 and minute 3 show as "10:03"
        // after amPmNames[whenIndex]. Other modes set durationMinutes, so 1 hour and 45 minutes
        // show as "1 Hour 45 Mins".
        if(this.activity.dialogMode == 0) {
            this.activity.minute = newValue;
            this.activity.startValueView.setText(new StringBuilder(String.valueOf(this.activity.amPmNames[this.activity.whenIndex])).append(this.activity.hour + 1).append(":").append(String
                .format("%02d", new Object[]{Integer.valueOf(this.activity.minute)})).toString());
        }
        else {
            this.activity.durationMinutes = newValue;
            this.activity.durationValueView.setText(new StringBuilder(String.valueOf(this.activity.durationHours)).append(" Hour ").append(this.activity.durationMinutes).append(" Mins").toString());
        }
    }
}
