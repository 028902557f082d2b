package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;

/**
 * Runs on mainHandler's thread and applies a loaded avatar to its ImageView.
 */
class AvatarDisplayTask implements Runnable {

    final FriendsBaseInfoAvatarLoader loader;
    final Bitmap bitmap;


    AvatarDisplayTask(FriendsBaseInfoAvatarLoader loader) {
        this.loader = loader;
        // Copies the loader's bitmap as it stands when this task is posted.
        this.bitmap = this.loader.bitmap;
    }


    @Override
    public void run() {
        // only show the bitmap if the view still belongs to this url
        if (this.loader.imageView.getTag() != null && this.loader.imageView.getTag().equals(this.loader.url)) {
            this.loader.imageView.setImageBitmap(this.bitmap);
        }
    }
}
