/*
 * Switches the height wheels of PersonalActivity1 between a decimal scale and a feet-and-inches
 * scale when the unit wheel moves, and records the choice in AppConfig.reminderEnabled as 1 or 2.
 * For each scale it swaps the adapters and labels, pulls the current selection back into range,
 * and rewrites the height text from secondaryIndex and the second wheel.
 */
package com.belsavex.healthbutler.log;

import android.view.View;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.NumberUtils;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class HeightUnitListener implements OnWheelChangedListener {

    final PersonalActivity1 activity;


    HeightUnitListener(PersonalActivity1 personalActivity1) {
        super();
        activity = personalActivity1;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // Unit item 0 uses a whole part from 1 to 299 and one decimal digit from 0 to 9.
        if (activity.wheelTertiary.getCurrentItem() == 0) {
            AppConfig.reminderEnabled = 1;
            activity.wheelPrimary.setLabel(NumberUtils.getDecimalSeparator());
            activity.wheelSecondary.setLabel("");

            activity.wheelPrimary.setAdapter(new NumericWheelAdapter(1, 299));
            activity.wheelSecondary.setAdapter(new NumericWheelAdapter(0, 9));

            // The digit adapter has 10 items at indices 0 to 9, so a position of 10 or 11 left
            // over from the inches scale is pulled back to 9.
            if (activity.wheelSecondary.getCurrentItem() > 9)
                activity.wheelSecondary.setCurrentItem(9);

            // Example: secondaryIndex 169 with the second wheel at 5 gives "170" + separator +
            // "5".
            activity.heightView.setText((new StringBuilder(String.valueOf(activity.secondaryIndex + 1)))
                    .append(NumberUtils.getDecimalSeparator())
                    .append(activity.wheelSecondary.getCurrentItem()).toString());


            activity.heightUnitView.setVisibility(View.VISIBLE);
            activity.heightUnitView.setText(R.string.lb_advanced_units_height_value1);
        } else if (1 == activity.wheelTertiary.getCurrentItem()) {
            AppConfig.reminderEnabled = 2;
            activity.wheelPrimary.setLabel(" ′");
            activity.wheelSecondary.setLabel(" ″");

            activity.wheelPrimary.setAdapter(new NumericWheelAdapter(1, 11));
            activity.wheelSecondary.setAdapter(new NumericWheelAdapter(0, 11));

            // The feet adapter 1 to 11 has indices 0 to 10, so a position left over from the
            // 299-item scale is pulled back to 10.
            if (activity.wheelPrimary.getCurrentItem() > 10)
                activity.wheelPrimary.setCurrentItem(10);

            // Example: secondaryIndex 4 with the second wheel at 7 gives "5 '7 \"". The unit view
            // is hidden because these marks already show the unit.
            activity.heightView.setText((new StringBuilder(String.valueOf(activity.secondaryIndex + 1)))
                    .append(" '").append(activity.wheelSecondary.getCurrentItem()).append(" \"")
                    .toString());

            activity.heightUnitView.setVisibility(View.GONE);
        }
    }
}
