/*
 * Keeps the four text views of one WeightHistoryAdapter row: time, source, weight and unit.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class WeightItemHolder {
    public TextView timeView;
    public TextView sourceView;
    public TextView weightView;
    public TextView weightTwoView;
    final HomeWeightActivity activity;

    WeightItemHolder(HomeWeightActivity activity) {
        super();
        this.activity = activity;
    }
}
