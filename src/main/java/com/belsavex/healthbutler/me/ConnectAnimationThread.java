package com.belsavex.healthbutler.me;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * Every 500 ms sets icon i and clears the one before it; loops until boo is false, checked only
 * after a full pass.
 */
class ConnectAnimationThread extends Thread {

    boolean boo = true;
    final SearchStarActivity activity;

    ConnectAnimationThread(SearchStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (boo) {
            for (int i = 0; i < activity.ivCount; i++) {
                Log.i("Test", "---" + activity.ivCount);
                Message temp = new Message();
                temp.what = 1;
                temp.arg1 = activity.iv[i];
                activity.stateHandler.sendMessage(temp);
                Message temp1 = new Message();
                // Index 0 wraps to the last icon, e.g. with 3 icons it clears index 2.
                // connectIconCount must be at least 1 and at most connectIconIds.length.
                if (i == 0) {
                    temp1.what = 2;
                    temp1.arg1 = activity.iv[activity.ivCount - 1];
                    activity.stateHandler.sendMessage(temp1);
                } else {
                    temp1.what = 2;
                    temp1.arg1 = activity.iv[i - 1];
                    activity.stateHandler.sendMessage(temp1);
                }
                SystemClock.sleep(500);
            }
        }

    }
}
