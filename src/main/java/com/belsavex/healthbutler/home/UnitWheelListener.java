/*
 * Stores the intensity wheel's new index and shows intensityNames at that index as the intensity
 * value text.
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class UnitWheelListener implements OnWheelChangedListener {
    final HomeStepInputActivity activity;

    UnitWheelListener(HomeStepInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.intensityIndex = newValue;
        activity.intensityValueView.setText(activity.intensityNames[newValue]);
    }
}
