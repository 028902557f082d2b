/*
 * Sets the birth year from its wheel's position and rewrites the shared birthday text with the
 * month and day read straight from the secondary and tertiary wheels.
 */
package com.belsavex.healthbutler.log;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class YearWheelListener implements OnWheelChangedListener {
    final PersonalActivity1 activity;

    YearWheelListener(PersonalActivity1 backbutton) {
        activity = backbutton;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // The year wheel starts at 1950, so index j of 40 stores 1990.
        activity.birthYearSel = j + 1950;
        PersonalActivity1.birthdayView.setText((new StringBuilder(String.valueOf(activity.birthYearSel))).append("-").append(String.format("%02d", new Object[] {
                Integer.valueOf(activity.wheelSecondary.getCurrentItem() + 1)
        })).append("-").append(String.format("%02d", new Object[] {
                Integer.valueOf(activity.wheelTertiary.getCurrentItem() + 1)
        })).toString());
    }
}
