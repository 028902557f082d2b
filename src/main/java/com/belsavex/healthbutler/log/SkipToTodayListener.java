/*
 * Dialog button handler for PersonalActivity1 that opens TodayOneActivity, whatever button index
 * arrives.
 */
package com.belsavex.healthbutler.log;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsavex.healthbutler.home.TodayOneActivity;

class SkipToTodayListener implements android.content.DialogInterface.OnClickListener {
    final PersonalActivity1 activity;

    SkipToTodayListener(PersonalActivity1 backbutton) {
        activity = backbutton;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The held activity is both the Intent's context and the caller that starts the new
        // screen.
        Intent intent = new Intent(activity, TodayOneActivity.class);
        activity.startActivity(intent);
    }
}
