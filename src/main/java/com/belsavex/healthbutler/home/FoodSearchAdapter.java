/*
 * Renders food search results as rows showing each MeasureRecord's unit text and a
 * calories-per-100 g value, looked up in the search activity's database by record id. It inflates
 * the same row layout as the food-choose list and recycles rows through a FoodSearchViewHolder
 * kept in the view's tag. setItems calls notifyDataSetChanged itself, so a new result list redraws
 * at once.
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

import java.util.ArrayList;
import java.util.List;

class FoodSearchAdapter extends BaseAdapter {

   private LayoutInflater inflater;
   final HomeFoodSearchActivity activity;
   private List items;

   FoodSearchAdapter(HomeFoodSearchActivity activity, Context context, List items) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
      this.items = items;
   }

   public void setItems(ArrayList items) {
      this.items = items;
      this.notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      // A null list counts as zero rows.
      return this.items == null ? 0 : this.items.size();
   }

   @Override
   public Object getItem(int position) {
      // No item is returned. FoodSearchItemClickListener reads activity.results by position, so
      // that list must be the one shown here.
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      FoodSearchViewHolder holder;
      if(convertView == null) {
         holder = new FoodSearchViewHolder(this.activity);
         convertView = this.inflater.inflate(R.layout.home_food_choose_details_item, (ViewGroup)null);
         holder.nameView = (TextView)convertView.findViewById(R.id.detail_name);
         holder.numView = (TextView)convertView.findViewById(R.id.detail_num);
         convertView.setTag(holder);
      } else {
         holder = (FoodSearchViewHolder)convertView.getTag();
      }

      // With an empty list, both texts are blanked instead of calling get(position).
      if(this.items.size() == 0) {
         holder.nameView.setText("");
         holder.numView.setText("");
      } else {
         holder.nameView.setText(((MeasureRecord)this.items.get(position)).getUnit().toString());
         int calories = this.activity.database.getCaloriesPer100g(((MeasureRecord)this.items.get(position)).getRecordId());
         // A value of 52 is shown as "52cal-100g". The separator differs from the "cal/100g" used
         // in the food-choose list.
         holder.numView.setText((new StringBuilder(String.valueOf(calories))).append("cal-100g").toString());
      }

      return convertView;
   }
}
