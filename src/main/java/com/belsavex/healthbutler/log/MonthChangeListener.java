/*
 * Keeps the weight readout of PersonalActivity1 in step with wheel changes. Each change stores the
 * new index in secondaryIndex and rewrites the weight text as that index plus one, the decimal
 * separator and the second wheel's position. The unit string comes from AppConfig.alarmEnabled.
 */
package com.belsavex.healthbutler.log;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.NumberUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthChangeListener implements OnWheelChangedListener {

    final PersonalActivity1 activity;


    MonthChangeListener(PersonalActivity1 personalActivity1) {
        super();
        activity = personalActivity1;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        activity.secondaryIndex = j;
        // A value other than 1 or 2 stores the index but leaves the text alone. Example: j = 69
        // with the second wheel at 3 gives "70" + separator + "3".
        if (1 == AppConfig.alarmEnabled) {
            activity.weightView.setText((new StringBuilder(String.valueOf(activity.secondaryIndex + 1)))
                    .append(NumberUtils.getDecimalSeparator())
                    .append(activity.wheelSecondary.getCurrentItem()).toString());

            activity.weightUnitView.setText(R.string.lb_advanced_units_weight_value1);
        } else if (2 == AppConfig.alarmEnabled) {
            activity.weightView.setText((new StringBuilder(String.valueOf(activity.secondaryIndex + 1)))
                    .append(NumberUtils.getDecimalSeparator())
                    .append(activity.wheelSecondary.getCurrentItem()).toString());

            activity.weightUnitView.setText(R.string.lb_advanced_units_weight_value2);
        }
    }
}
