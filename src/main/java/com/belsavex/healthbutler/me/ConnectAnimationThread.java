/*
 * Shows a moving light over the connect icons by posting messages to activity.stateHandler, so
 * every view change happens on the handler's thread while this thread only sleeps.
 */
package com.belsavex.healthbutler.me;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * Every 500 ms sets icon i and clears the one before it; loops until running is false, checked only
 * after a full pass.
 */
class ConnectAnimationThread extends Thread {

    boolean running = true;
    final SearchStarActivity activity;

    ConnectAnimationThread(SearchStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (running) {
            for (int i = 0; i < activity.connectIconCount; i++) {
                Log.i("Test", "---" + activity.connectIconCount);
                // what 1 turns an icon on and what 2 turns one off, matching
                // ConnectIndicatorHandler's cases; arg1 carries the view id.
                Message setIcon = new Message();
                setIcon.what = 1;
                setIcon.arg1 = activity.connectIconIds[i];
                activity.stateHandler.sendMessage(setIcon);
                Message clearIcon = new Message();
                // At i = 0 the previous icon wraps to the last one, so with connectIconCount 3 the
                // steps are set 0/clear 2, set 1/clear 0, set 2/clear 1.
                if (i == 0) {
                    clearIcon.what = 2;
                    clearIcon.arg1 = activity.connectIconIds[activity.connectIconCount - 1];
                    activity.stateHandler.sendMessage(clearIcon);
                } else {
                    clearIcon.what = 2;
                    clearIcon.arg1 = activity.connectIconIds[i - 1];
                    activity.stateHandler.sendMessage(clearIcon);
                }
                SystemClock.sleep(500);
            }
        }

    }
}
