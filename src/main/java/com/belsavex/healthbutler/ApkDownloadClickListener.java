/*
 * On a button click, starts a download by passing upadeInfo.second and MainActivity.apkPath to a_2
 * with an ApkDownloadCallback; the button index is ignored.
 */
package com.belsavex.healthbutler;

import android.content.DialogInterface;

class ApkDownloadClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ApkDownloadClickListener(MainActivity mMainActivity) {
        this.activity = mMainActivity;
    }

    public void onClick(DialogInterface dialog, int i) {
        new com.b.a.a_2().a(this.activity.upadeInfo.second, MainActivity.apkPath, new ApkDownloadCallback(this));
    }
}
