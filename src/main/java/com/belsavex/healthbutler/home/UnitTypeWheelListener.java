/*
 * Changes the distance unit. The unit decides which adapter the whole-part wheel uses and how the
 * intensity text is formatted.
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class UnitTypeWheelListener implements OnWheelChangedListener {
    final HomeStepInputActivity activity;

    UnitTypeWheelListener(HomeStepInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String fractionText;
        this.activity.distanceUnit = newValue;
        if(this.activity.distanceUnit == 2) {
            // Unit 2 fills the whole-part wheel from numberStrings and pads the fraction to two
            // digits with no dot: 3 and 5 give "305" plus unitNames[2].
            this.activity.distanceHourWheel.setAdapter(new ArrayWheelAdapter(this.activity.numberStrings));
            if(this.activity.distanceFraction < 10) {
                fractionText = "0" + String.valueOf(this.activity.distanceFraction);
            }
            else {
                fractionText = String.valueOf(this.activity.distanceFraction);
            }

            this.activity.intensityValueView.setText(new StringBuilder(String.valueOf(String.valueOf(this.activity.distanceInteger))).append(fractionText).append(this.activity.unitNames[this.activity.distanceUnit]).toString());
        }
        else {
            // Every other unit gives the wheel the digits 0 to 9 and shows the value with a dot,
            // such as "3.5" plus the unit name.
            this.activity.distanceHourWheel.setAdapter(new NumericWheelAdapter(0, 9));
            this.activity.intensityValueView.setText(new StringBuilder(String.valueOf(this.activity.distanceInteger)).append(".").append(this.activity.distanceFraction).append(this.activity.unitNames[this.activity.distanceUnit]).toString());
        }
    }
}
