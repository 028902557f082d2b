/*
 * Sends the chosen birth date to ProfileActivity's static setBirthdayText and then closes the
 * picker. The date is the yyyy-MM-dd text from formatDate.
 */
package com.lee.wheel;

import android.view.View;

import com.belsavex.healthbutler.me.ProfileActivity;

class BirthDateConfirmClickListener implements View.OnClickListener {
    final WheelViewBirthDateActivity activity;

    BirthDateConfirmClickListener(WheelViewBirthDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	ProfileActivity.setBirthdayText(activity.formatDate());
        activity.finish();
    }
}
