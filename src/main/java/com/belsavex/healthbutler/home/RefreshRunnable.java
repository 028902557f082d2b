/*
 * Calls TodayOneActivity.ensureSyncInfo on whichever thread or handler runs this runnable.
 */
package com.belsavex.healthbutler.home;

class RefreshRunnable implements Runnable {
    final TodayOneActivity activity;

    RefreshRunnable(TodayOneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.ensureSyncInfo();
    }
}
