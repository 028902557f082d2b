package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;

class AvatarSetter implements Runnable {
    final AvatarLoader loader;
    final Bitmap bitmap;

    AvatarSetter(AvatarLoader loader) {
        super();
        this.loader = loader;
        // The bitmap is captured when the setter is created, so later writes to the loader's field
        // do not affect this run.
        this.bitmap = this.loader.bitmap;
    }

    @Override
    public void run() {
        // Skip if the view has since been recycled for another URL
        if(this.loader.imageView.getTag() != null && this.loader.imageView.getTag().equals(this.loader.url)) {
            this.loader.imageView.setImageBitmap(this.bitmap);
        }
    }
}
