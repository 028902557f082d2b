/*
 * Rebuilds PersonalActivity1's height text when its wheel moves: it joins that wheel's value with
 * the secondary wheel's position, in the format chosen by AppConfig.reminderEnabled.
 */
package com.belsavex.healthbutler.log;

import android.view.View;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class HeightUnitWheelListener implements OnWheelChangedListener {
    final PersonalActivity1 activity;

    HeightUnitWheelListener(PersonalActivity1 backbutton) {
        activity = backbutton;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        activity.secondaryIndex = j;
        // Mode 1 writes the index plus one, a dot and the secondary position, so index 0 with 7
        // gives 1.7, and it shows the unit label.
        if (1 == AppConfig.reminderEnabled) {
            activity.heightView.setText((new StringBuilder(String.valueOf(activity.secondaryIndex + 1))).append(".").append(activity.wheelSecondary.getCurrentItem()).toString());
            activity.heightUnitView.setVisibility(View.VISIBLE);
            activity.heightUnitView.setText(R.string.lb_advanced_units_height_value1);
        } else if (2 == AppConfig.reminderEnabled) {
            activity.heightView.setText((new StringBuilder(String.valueOf(activity.secondaryIndex + 1))).append(" '").append(activity.wheelSecondary.getCurrentItem()).append(" \"").toString());
            activity.heightUnitView.setVisibility(View.GONE);
        }
    }
}
