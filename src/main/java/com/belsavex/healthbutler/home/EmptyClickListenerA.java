/*
 * Click listener whose onClick does nothing; the TodayOneActivity reference it keeps is never
 * read.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class EmptyClickListenerA implements View.OnClickListener {
    final TodayOneActivity activity;

    EmptyClickListenerA(TodayOneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
