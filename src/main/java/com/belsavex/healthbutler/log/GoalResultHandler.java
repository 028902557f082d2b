/*
 * Handler that writes a calorie figure taken from message.obj into SetGoalActivity's goal field as
 * a whole number.
 */
package com.belsavex.healthbutler.log;

import android.os.Handler;
import android.os.Message;

class GoalResultHandler extends Handler {
    final SetGoalActivity activity;

    GoalResultHandler(SetGoalActivity backbutton) {
        activity = backbutton;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // %.0f needs a floating value in obj; 1999.6 shows as 2000.
        activity.goalCaloriesEdit.setText(String.format("%.0f", new Object[] {
                message.obj
        }));
    }
}
