/*
 * Waits 20 seconds, then sends empty message 1 to activity.handler1; interrupting the thread
 * during the wait cancels the message.
 */
package com.belsavex.healthbutler.me;

class SearchTimeoutThread extends Thread {

    final SearchStarActivity activity;

    SearchTimeoutThread(SearchStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(20 * 1000);
            activity.handler1.sendEmptyMessage(1);

        } catch (InterruptedException e) {

        }
    }
}
