/*
 * Opens HomeFoodInputActivity when a food row is tapped. It passes the chosen record's id as
 * "foodId" and its unit as "foodName", and starts the activity through the owner's
 * startActivityWithAnim.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lannera.data.MeasureRecord;

class FoodChooseItemClickListener implements AdapterView.OnItemClickListener {

   final HomeFoodChooseDetailsActivity activity;

   FoodChooseItemClickListener(HomeFoodChooseDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent(this.activity, HomeFoodInputActivity.class);
      // position indexes activity.shownFoods directly, so that list must match what the adapter
      // displays.
      intent.putExtra("foodId", ((MeasureRecord)this.activity.shownFoods.get(position)).getRecordId());
      // foodName carries getUnit(), the same value the adapter shows as the row's name.
      intent.putExtra("foodName", ((MeasureRecord)this.activity.shownFoods.get(position)).getUnit());
      this.activity.startActivityWithAnim(intent);
   }
}
