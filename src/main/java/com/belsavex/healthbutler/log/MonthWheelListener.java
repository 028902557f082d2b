/*
 * Stores the chosen month when its wheel moves and rewrites the shared birthday text from the
 * stored year, that month and the tertiary wheel's day position.
 */
package com.belsavex.healthbutler.log;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthWheelListener implements OnWheelChangedListener {
    final PersonalActivity1 activity;

    MonthWheelListener(PersonalActivity1 backbutton) {
        activity = backbutton;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        activity.birthMonthSel = j + 1;
        // Both parts are zero padded, so month index 2 with day index 8 and year 1990 gives
        // 1990-03-09.
        PersonalActivity1.birthdayView.setText((new StringBuilder(String.valueOf(activity.birthYearSel))).append("-").append(String.format("%02d", new Object[] {
                Integer.valueOf(activity.birthMonthSel)
        })).append("-").append(String.format("%02d", new Object[] {
                Integer.valueOf(activity.wheelTertiary.getCurrentItem() + 1)
        })).toString());
    }
}
