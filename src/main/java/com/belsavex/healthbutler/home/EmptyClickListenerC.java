/*
 * Click listener whose onClick is empty; the TodayOneActivity it keeps goes unused in this class.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class EmptyClickListenerC implements View.OnClickListener {
    final TodayOneActivity activity;

    EmptyClickListenerC(TodayOneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
