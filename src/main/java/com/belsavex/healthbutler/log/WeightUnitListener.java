/*
 * Switches the weight wheel of PersonalActivity1 between two ranges when the unit wheel moves, and
 * records the choice in AppConfig.alarmEnabled as 1 or 2. It then rewrites the weight text from
 * the first wheel and tertiaryIndex with the matching unit string.
 */
package com.belsavex.healthbutler.log;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.NumberUtils;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WeightUnitListener implements OnWheelChangedListener {

    final PersonalActivity1 activity;


    WeightUnitListener(PersonalActivity1 personalActivity1) {
        super();
        activity = personalActivity1;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        if (activity.wheelTertiary.getCurrentItem() == 0) {
            AppConfig.alarmEnabled = 1;

            // Values 1 to 379 sit at indices 0 to 378, so a position carried over from the
            // 759-value range is pulled back to 378.
            activity.wheelPrimary.setAdapter(new NumericWheelAdapter(1, 379));

            if (activity.wheelPrimary.getCurrentItem() > 378)
                activity.wheelPrimary.setCurrentItem(378);

            // Example: first wheel at index 69 and tertiaryIndex 5 give "70" + separator + "5".
            activity.weightView
                    .setText((new StringBuilder(String.valueOf(activity.wheelPrimary.getCurrentItem() + 1)))
                            .append(NumberUtils.getDecimalSeparator()).append(activity.tertiaryIndex)
                            .toString());

            activity.weightUnitView.setText(R.string.lb_advanced_units_weight_value1);
        } else if (1 == activity.wheelTertiary.getCurrentItem()) {
            AppConfig.alarmEnabled = 2;
            // The 1 to 759 range covers every index of the smaller range, so this branch does not
            // clamp.
            activity.wheelPrimary.setAdapter(new NumericWheelAdapter(1, 759));

            activity.weightView
                    .setText((new StringBuilder(String.valueOf(activity.wheelPrimary.getCurrentItem() + 1)))
                            .append(NumberUtils.getDecimalSeparator()).append(activity.tertiaryIndex)
                            .toString());

            activity.weightUnitView.setText(R.string.lb_advanced_units_weight_value2);
        }
    }
}
