/*
 * Keeps the weight readout of PersonalActivity1 in step with its third wheel. Each change records
 * the new index and redraws the weight text from the first wheel and that index. The unit string
 * follows AppConfig.alarmEnabled, which WeightUnitListener sets to 1 or 2.
 */
package com.belsavex.healthbutler.log;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.NumberUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DayChangeListener implements OnWheelChangedListener {

    final PersonalActivity1 activity;


    DayChangeListener(PersonalActivity1 personalActivity1) {
        super();
        activity = personalActivity1;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        // Stored before the text is built, because the text reads tertiaryIndex rather than asking
        // the wheel.
        activity.tertiaryIndex = j;
        // Both branches write the same number and differ only in the unit string. Any other
        // alarmEnabled value leaves both views as they were. Example: first wheel at index 69 and
        // j = 5 give "70" + separator + "5".
        if (1 == AppConfig.alarmEnabled) {
            activity.weightView
                    .setText((new StringBuilder(String.valueOf(activity.wheelPrimary.getCurrentItem() + 1)))
                            .append(NumberUtils.getDecimalSeparator()).append(activity.tertiaryIndex)
                            .toString());

            activity.weightUnitView.setText(R.string.lb_advanced_units_weight_value1);
        } else if (2 == AppConfig.alarmEnabled) {
            activity.weightView
                    .setText((new StringBuilder(String.valueOf(activity.wheelPrimary.getCurrentItem() + 1)))
                            .append(NumberUtils.getDecimalSeparator()).append(activity.tertiaryIndex)
                            .toString());

            activity.weightUnitView.setText(R.string.lb_advanced_units_weight_value2);
        }
    }
}
