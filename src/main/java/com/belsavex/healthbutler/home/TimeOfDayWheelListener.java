/*
 * Applies a change of the time-of-day wheel to the start time text.
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class TimeOfDayWheelListener implements OnWheelChangedListener {
    final HomeStepInputActivity activity;

    TimeOfDayWheelListener(HomeStepInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // isAm flips on every change event instead of being read from newValue. whenIndex takes
        // newValue and selects the amPmNames entry shown before hour + 1 and the two-digit minute.
        this.activity.isAm = !this.activity.isAm;
        this.activity.whenIndex = newValue;
        this.activity.startValueView.setText(new StringBuilder(String.valueOf(this.activity.amPmNames[this.activity.whenIndex])).append(this.activity.hour + 1).append(":").append(String
            .format("%02d", new Object[]{Integer.valueOf(this.activity.minute)})).toString());
    }
}
