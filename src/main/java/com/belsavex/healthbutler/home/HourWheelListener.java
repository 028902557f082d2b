/*
 * Takes the new hour from the wheel and stores it in either the start time or the duration,
 * depending on dialogMode.
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class HourWheelListener implements OnWheelChangedListener {
    final HomeStepInputActivity activity;

    HourWheelListener(HomeStepInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Mode 0 shows amPmNames[whenIndex], then hour + 1, then the minute padded to two digits:
        // hour 6 and minute 5 give "7:05" after the name. Other modes set durationHours, so 2
        // hours and 30 minutes show as "2 Hour 30 Mins".
        if(this.activity.dialogMode == 0) {
            this.activity.hour = newValue;
            this.activity.startValueView.setText(new StringBuilder(String.valueOf(this.activity.amPmNames[this.activity.whenIndex])).append(this.activity.hour + 1).append(":").append(String
                .format("%02d", new Object[]{Integer.valueOf(this.activity.minute)})).toString());
        }
        else {
            this.activity.durationHours = newValue;
            this.activity.durationValueView.setText(new StringBuilder(String.valueOf(this.activity.durationHours)).append(" Hour ").append(this.activity.durationMinutes).append(" Mins").toString());
        }
    }
}
