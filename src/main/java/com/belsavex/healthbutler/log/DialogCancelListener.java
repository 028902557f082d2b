/*
 * Dialog button handler for PersonalActivity1 that cancels the dialog it was pressed in, whatever
 * button index arrives.
 */
package com.belsavex.healthbutler.log;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final PersonalActivity1 activity;

    DialogCancelListener(PersonalActivity1 backbutton) {
        activity = backbutton;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
