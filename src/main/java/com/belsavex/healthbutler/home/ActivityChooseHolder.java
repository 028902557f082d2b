/*
 * Keeps the name TextView of one ActivityChooseAdapter row, stored as that row view's tag.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class ActivityChooseHolder {
    TextView nameView;
    final HomeActivityChooseDetailsActivity activity;

    ActivityChooseHolder(HomeActivityChooseDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
