/*
 * Rebuilds PersonalActivity1's height text when its wheel moves: it stores the new position as
 * tertiaryIndex and joins the primary wheel's position plus one with this value, in the format
 * chosen by AppConfig.reminderEnabled.
 */
package com.belsavex.healthbutler.log;

import android.view.View;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class HeightUnitSecondaryWheelListener implements OnWheelChangedListener {
    final PersonalActivity1 activity;

    HeightUnitSecondaryWheelListener(PersonalActivity1 backbutton) {
        activity = backbutton;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        activity.tertiaryIndex = j;
        // In mode 1, primary index 0 and j 7 give 1.7 with the unit label shown; in mode 2 they
        // give 1 '7 " with the label hidden.
        if (1 == AppConfig.reminderEnabled) {
            activity.heightView.setText((new StringBuilder(String.valueOf(activity.wheelPrimary.getCurrentItem() + 1))).append(".").append(activity.tertiaryIndex).toString());
            activity.heightUnitView.setVisibility(View.VISIBLE);
            activity.heightUnitView.setText(R.string.lb_advanced_units_height_value1);
        } else if (2 == AppConfig.reminderEnabled) {
            activity.heightView.setText((new StringBuilder(String.valueOf(activity.wheelPrimary.getCurrentItem() + 1))).append(" '").append(activity.tertiaryIndex).append(" \"").toString());
            activity.heightUnitView.setVisibility(View.GONE);
        }
    }
}
