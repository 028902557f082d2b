/*
 * Dialog button handler that closes the dialog whatever button index is pressed, keeping a
 * reference to the main activity.
 */
package com.belsavex.healthbutler;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity mMainActivity) {
        this.activity = mMainActivity;
    }

    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
