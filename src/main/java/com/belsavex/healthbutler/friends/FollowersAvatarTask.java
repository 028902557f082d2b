/*
 * Downloads the adapter's current avatarUrl and sends the bitmap as a what=0 message to the
 * adapter's imageHandler, which sets it on avatarView; any exception is swallowed, so nothing is
 * sent on failure.
 */
package com.belsavex.healthbutler.friends;

import android.os.Message;

import com.belsavex.healthbutler.util.ImageDownloader;

class FollowersAvatarTask implements Runnable {
    final FollowersAdapter adapter;

    FollowersAvatarTask(FollowersAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            this.adapter.avatar = ImageDownloader.download(this.adapter.avatarUrl);
            Message message = new Message();
            message.what = 0;
            message.obj = this.adapter.avatar;
            this.adapter.imageHandler.sendMessage(message);
        }
        catch(Exception e) {
        }
    }
}
