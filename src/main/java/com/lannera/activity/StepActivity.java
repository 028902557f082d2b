/*
 * A TrackedActivity built with "step" that also holds step, calorie and active-minute counters,
 * each starting at 0 and exposed by no accessor here.
 */
package com.lannera.activity;

import com.lannera.TrackedActivity;

public class StepActivity extends TrackedActivity {

    /**
     * Boxed Integers initialised to 0 rather than left null, so unboxing them cannot throw
     * NullPointerException.
     */
    private Integer stepCount = 0;
    private Integer calories= 0;
    private Integer activeMinutes = 0;

    public StepActivity(){
        super("step");
    }
}
