/*
 * A TrackedActivity subclass that adds nothing of its own; its constructor only passes the literal
 * "sleep" to the superclass.
 */
package com.lannera.activity;

import com.lannera.TrackedActivity;

public class SleepActivity extends TrackedActivity {

    public SleepActivity() {
        super("sleep");
    }
}
