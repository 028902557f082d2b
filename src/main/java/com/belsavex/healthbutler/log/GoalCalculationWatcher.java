/*
 * Recomputes SetGoalActivity's step count display each time the calorie text changes, from the
 * stored calorie goal, the default weight and a stride length from HealthCalculator.
 */
package com.belsavex.healthbutler.log;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;

import java.util.Calendar;
import java.util.TimeZone;

class GoalCalculationWatcher implements TextWatcher {
    final SetGoalActivity activity;

    GoalCalculationWatcher(SetGoalActivity backbutton) {
        activity = backbutton;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // With fewer than four characters the display is reset to 0 and none of the goal fields
        // change.
        if (charsequence.length() >= 4) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            activity.unusedGoalC = Integer.valueOf(charsequence.toString());
            // unusedGoalB is the GMT year minus the default birth year; the step figure below does
            // not use it.
            activity.unusedGoalB = calendar.get(Calendar.YEAR) - AppConfig.defaultBirthYear;
            // Example: C 2500, calorieGoal 2000, weight 50 and stride 70 give
            // 500/50/0.0005/70/0.01 = 28571.4, which the int cast truncates to 28571.
            activity.unusedGoalA = (int) ((activity.unusedGoalC - activity.calorieGoal) / AppConfig.defaultWeightKg / 0.0005 / HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) / 0.01D);
            // A text below calorieGoal gives a negative count, which is shown as 0.
            if (activity.unusedGoalA < 0) {
                activity.stepCountView.setText("0");
            } else {
                activity.stepCountView.setText(Integer.toString(activity.unusedGoalA));
            }
        } else {
            activity.stepCountView.setText("0");
        }
    }
}
