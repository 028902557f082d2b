/*
 * For what=0 messages, sets the Bitmap from obj on the adapter's avatarView, the view bound by the
 * latest getView call; any other what value is ignored.
 */
package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class FollowingImageHandler extends Handler {
    final FollowingAdapter adapter;

    FollowingImageHandler(FollowingAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 0) {
            this.adapter.avatarView.setImageBitmap((Bitmap) message.obj);
        }
    }
}
