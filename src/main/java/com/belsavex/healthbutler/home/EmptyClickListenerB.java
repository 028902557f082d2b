/*
 * Click listener with an empty onClick; it stores a TodayOneActivity that no shown code reads.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class EmptyClickListenerB implements View.OnClickListener {
    final TodayOneActivity activity;

    EmptyClickListenerB(TodayOneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
