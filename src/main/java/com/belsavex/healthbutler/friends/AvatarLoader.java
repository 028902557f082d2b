/*
 * Loads one avatar on a worker thread: a saved copy under the activity's image directory is
 * decoded, otherwise the image is downloaded and saved, and then an AvatarSetter is posted to the
 * activity's mainHandler to apply the bitmap.
 */
package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belsavex.healthbutler.util.ImageDownloader;

class AvatarLoader implements Runnable {
    ImageView imageView;
    String url;
    Bitmap bitmap;
    private String fileName;
    final FriendsFollowingDetailActivity activity;

    public AvatarLoader(FriendsFollowingDetailActivity activity, ImageView imageView, String url) {
        super();
        this.activity = activity;
        this.bitmap = null;
        this.imageView = imageView;
        this.url = url;
        // Slashes are stripped so the URL becomes one flat cache name, e.g. "a/b/c" gives "abc".
        this.fileName = url.replace("/", "");
    }

    @Override
    public void run() {
        // Download and cache the avatar unless a saved copy already exists
        if(!this.activity.hasSavedBitmap(this.activity, this.fileName)) {
            this.bitmap = ImageDownloader.download(this.url);
            this.activity.saveBitmap(this.activity, this.fileName, this.bitmap);
        }
        else {
            this.bitmap = FriendsFollowingDetailActivity.decodeSampledBitmap(new StringBuilder(String.valueOf(FriendsFollowingDetailActivity.imageDirPath)).append("/").append(this.fileName).append(".png").toString());
        }

        // Posting rather than setting the bitmap here keeps the view update on the handler's
        // thread instead of this worker thread.
        this.activity.mainHandler.post(new AvatarSetter(this));
    }
}
