/*
 * Binds a list of MeasureRecord items to rows of the food-choose list. Each row shows the record's
 * unit text and a calories-per-100 g value, which is looked up in the activity's dataStore by
 * record id. Rows are recycled through a FoodChooseDetailsViewHolder kept in the view's tag.
 * setItems only swaps the list, so the caller must then call notifyDataSetChanged, as
 * FoodChooseUpdateTask does.
 */
package com.belsavex.healthbutler.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.lannera.data.MeasureRecord;

import java.util.List;

class FoodChooseDetailsAdapter extends BaseAdapter {

   private LayoutInflater inflater;
   final HomeFoodChooseDetailsActivity activity;
   private List items;

   FoodChooseDetailsAdapter(HomeFoodChooseDetailsActivity activity, Context context, List items) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
      this.items = items;
   }

   public void setItems(List items) {
      this.items = items;
   }

   @Override
   public int getCount() {
      // A null list counts as zero rows.
      return this.items == null ? 0 : this.items.size();
   }

   @Override
   public Object getItem(int position) {
      // Returns no item and id 0; click handlers read activity.shownFoods by position instead.
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      FoodChooseDetailsViewHolder holder;
      if(convertView == null) {
         holder = new FoodChooseDetailsViewHolder(this.activity);
         // The row is inflated without a parent, so layout params on the item layout's root are
         // not applied.
         convertView = this.inflater.inflate(R.layout.home_food_choose_details_item, (ViewGroup)null);
         holder.nameView = (TextView)convertView.findViewById(R.id.detail_name);
         holder.numView = (TextView)convertView.findViewById(R.id.detail_num);
         convertView.setTag(holder);
      } else {
         holder = (FoodChooseDetailsViewHolder)convertView.getTag();
      }

      // With an empty list, both texts are blanked instead of calling get(position), which would
      // throw.
      if(this.items.size() == 0) {
         holder.nameView.setText("");
         holder.numView.setText("");
      } else {
         holder.nameView.setText(((MeasureRecord)this.items.get(position)).getUnit().toString());
         int calories = this.activity.dataStore.getCaloriesPer100g(((MeasureRecord)this.items.get(position)).getRecordId());
         // A value of 52 is shown as "52cal/100g", with no space before the unit.
         holder.numView.setText((new StringBuilder(String.valueOf(calories))).append("cal/100g").toString());
      }

      return convertView;
   }
}
