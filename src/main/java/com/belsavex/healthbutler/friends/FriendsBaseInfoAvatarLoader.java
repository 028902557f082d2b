/*
 * Loads one avatar off the UI thread and hands it to the main thread. run checks the activity's
 * cache under a file name derived from the url, downloads and saves the image when it is absent,
 * and otherwise decodes the cached png. It then posts an AvatarDisplayTask, which shows the bitmap
 * only if the ImageView's tag still equals the url.
 */
package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belsavex.healthbutler.util.ImageDownloader;

class FriendsBaseInfoAvatarLoader implements Runnable {

    private String fileName;
    Bitmap bitmap;
    ImageView imageView;
    String url;
    final FriendsBaseInfoActivity activity;


    public FriendsBaseInfoAvatarLoader(FriendsBaseInfoActivity activity, ImageView imageView, String url) {
        this.activity = activity;
        bitmap = null;
        this.imageView = imageView;
        this.url = url;
        // The cache key is the url with every slash removed, so "a/b/c.png" becomes "abc.png"; the
        // cached file is then read as imageDir + key + ".png".
        this.fileName = url.replace("/", "");
    }

    @Override
    public void run() {

        // download and cache the avatar unless a cached copy exists
        if (!this.activity.hasBitmap(this.activity, this.fileName)) {
            bitmap = ImageDownloader.downloadBitmap(url);
            this.activity.saveBitmap(this.activity, this.fileName, bitmap);
        } else {
            bitmap = FriendsBaseInfoActivity.decodeSampledBitmap(FriendsBaseInfoActivity.imageDir + fileName + ".png");
        }
        this.activity.mainHandler.post(new AvatarDisplayTask(this));
    }
}
