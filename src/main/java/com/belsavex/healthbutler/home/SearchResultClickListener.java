/*
 * Opens HomeStepInputActivity for the tapped search result, passing that result's device id and
 * name as extras.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lannera.data.DeviceInfo;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final HomeActivitySearchActivity activity;

    SearchResultClickListener(HomeActivitySearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, HomeStepInputActivity.class);
        // position indexes activity.results directly, so that list must be in the same order as
        // the rows the adapter shows.
        intent.putExtra("ActivityId", (((DeviceInfo)this.activity.results.get(position))).getDeviceId());
        intent.putExtra("ActivityName", (((DeviceInfo)this.activity.results.get(position))).getDeviceName());
        this.activity.startActivity(intent);
    }
}
