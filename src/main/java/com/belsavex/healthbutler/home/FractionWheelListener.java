/*
 * Stores the fraction wheel's new value as distanceFraction. It then rebuilds the intensity value
 * text from distanceInteger, distanceFraction and unitNames[distanceUnit].
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class FractionWheelListener implements OnWheelChangedListener {
    final HomeStepInputActivity activity;

    FractionWheelListener(HomeStepInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String fractionText;
        this.activity.distanceFraction = newValue;
        // Unit 2 pads the fraction to two digits and joins it to the integer without a dot:
        // integer 5 and fraction 7 give "507" plus the unit name. Other units give "5.7" plus the
        // unit name.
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
