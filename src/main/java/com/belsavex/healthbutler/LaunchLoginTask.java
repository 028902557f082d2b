/*
 * Runnable that, when run, opens the login screen from the splash screen.
 */
package com.belsavex.healthbutler;

import android.content.Intent;

import com.belsavex.healthbutler.log.LogInActivity;

class LaunchLoginTask implements Runnable {
    final SplashActivity activity;

    LaunchLoginTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void run() {
        // Explicit intent, with the splash activity as its context.
        this.activity.startActivity(new Intent(this.activity, LogInActivity.class));
    }
}
