/*
 * Rebuilds PersonalActivity1's shared birthday text whenever its wheel moves: it stores the chosen
 * day and combines it with the stored year and the month wheel's position as yyyy-MM-dd.
 */
package com.belsavex.healthbutler.log;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DayWheelListener implements OnWheelChangedListener {
    final PersonalActivity1 activity;

    DayWheelListener(PersonalActivity1 backbutton) {
        activity = backbutton;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // Wheel index j is zero based, so index 0 stores day 1.
        activity.birthDaySel = j + 1;
        PersonalActivity1.birthdayView.setText((new StringBuilder(String.valueOf(activity.birthYearSel))).append("-").append(String.format("%02d", new Object[] {
                Integer.valueOf(activity.wheelSecondary.getCurrentItem() + 1)
        })).append("-").append(String.format("%02d", new Object[] {
                Integer.valueOf(activity.birthDaySel)
        })).toString());
    }
}
