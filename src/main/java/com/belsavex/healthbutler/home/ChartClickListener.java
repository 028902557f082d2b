/*
 * Passes each click on the registered view to HomeWeightActivity.updateTooltip, together with the
 * clicked view.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class ChartClickListener implements View.OnClickListener {
    final HomeWeightActivity activity;

    ChartClickListener(HomeWeightActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.updateTooltip(view);
    }
}
