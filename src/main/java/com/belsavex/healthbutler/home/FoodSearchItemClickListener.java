/*
 * Opens HomeFoodInputActivity for a tapped search result, passing its record id as "foodId" and
 * its unit as "foodName". The tap position indexes activity.results, so that list must match the
 * adapter's rows.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lannera.data.MeasureRecord;

class FoodSearchItemClickListener implements AdapterView.OnItemClickListener {

   final HomeFoodSearchActivity activity;

   FoodSearchItemClickListener(HomeFoodSearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent(this.activity, HomeFoodInputActivity.class);
      intent.putExtra("foodId", ((MeasureRecord)this.activity.results.get(position)).getRecordId());
      intent.putExtra("foodName", ((MeasureRecord)this.activity.results.get(position)).getUnit());
      // Started with plain startActivity, not with the animated start the food-choose list uses.
      this.activity.startActivity(intent);
   }
}
