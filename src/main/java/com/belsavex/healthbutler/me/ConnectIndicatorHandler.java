/*
 * Applies connect-icon changes: msg.arg1 is a view id looked up in the activity, what 1 gives that
 * view the dl_connect1 background, what 2 gives it dl_connect0, and any other what is ignored.
 */
package com.belsavex.healthbutler.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.belsavex.healthbutler.R;

class ConnectIndicatorHandler extends Handler {

    final SearchStarActivity activity;

    ConnectIndicatorHandler(SearchStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("Test", "---"+msg.arg1);
        switch (msg.what) {
            case 1:
                // arg1 must be the id of an ImageView in the activity's layout, or the cast or the
                // call fails.
                ImageView connectView = (ImageView) activity.findViewById(msg.arg1);
                connectView.setBackgroundResource(R.drawable.dl_connect1);
                break;
            case 2:
                ImageView connectView1 = (ImageView) activity.findViewById(msg.arg1);
                connectView1.setBackgroundResource(R.drawable.dl_connect0);
                break;
        }
    }
}
