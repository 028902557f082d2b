/*
 * Stores the whole-part wheel's new value as distanceInteger and rebuilds the intensity value text
 * from it, the fraction and the unit name.
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WholePartWheelListener implements OnWheelChangedListener {
    final HomeStepInputActivity activity;

    WholePartWheelListener(HomeStepInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String fractionText;
        this.activity.distanceInteger = newValue;
        // Unit 2 pads the fraction to two digits and joins it without a dot: integer 12 and
        // fraction 4 give "1204" plus unitNames[2]. Other units give "12.4" plus the unit name.
        if(this.activity.distanceUnit == 2) {
            if(this.activity.distanceFraction < 10) {
                fractionText = "0" + String.valueOf(this.activity.distanceFraction);
            }
            else {
                fractionText = String.valueOf(this.activity.distanceFraction);
            }

            this.activity.intensityValueView.setText(new StringBuilder(String.valueOf(String.valueOf(this.activity.distanceInteger))).append(fractionText).append(this.activity.unitNames[this.activity.distanceUnit]).toString());
        }
        else {
            this.activity.intensityValueView.setText(new StringBuilder(String.valueOf(this.activity.distanceInteger)).append(".").append(this.activity.distanceFraction).append(this.activity.unitNames[this.activity.distanceUnit]).toString());
        }
    }
}
