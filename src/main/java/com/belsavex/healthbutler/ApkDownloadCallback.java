/*
 * Reports how an APK download ended back to the activity held by its click listener. Failure shows
 * a prompt, and success shows a toast and then starts installation.
 */
package com.belsavex.healthbutler;

import com.b.a.b.a.d;

class ApkDownloadCallback extends d {
    final ApkDownloadClickListener listener;

    ApkDownloadCallback(ApkDownloadClickListener apkDownloadClickListener) {
        this.listener = apkDownloadClickListener;
    }

    @Override
    public void a(long bytesWritten, long totalSize, boolean progress) {
        super.a(bytesWritten, totalSize, progress);
    }

    @Override
    public void a(com.b.a.a.b_2 error, String content) {
        this.listener.activity.showPromptText(this.listener.activity.getResources().getString(R.string.downloadFailed));
    }

    @Override
    public void a(com.b.a.b.h response) {
        this.listener.activity.showToast(this.listener.activity.getString(R.string.downloadSuccess));
        // Installation starts only in this success override, after the toast.
        this.listener.activity.installUpdate();
    }
}
