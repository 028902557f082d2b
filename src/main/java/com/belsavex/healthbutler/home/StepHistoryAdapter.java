/*
 * Lists today's ExerciseRecord entries, supplied by StepSetAdapterTask. Each row shows the name of
 * the device found by activity id through stepDataHelper, a calorie figure and the duration in
 * hours and minutes. Rows are recycled through a StepViewHolder kept in the view's tag. getCount
 * has no null check, so the list must be non-null.
 */
package com.belsavex.healthbutler.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.lannera.data.DeviceInfo;
import com.lannera.data.ExerciseRecord;

import java.util.List;

class StepHistoryAdapter extends BaseAdapter {

   private LayoutInflater inflater;
   final HomeStepActivity activity;
   private List items;

   StepHistoryAdapter(HomeStepActivity activity, Context context, List items) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
      this.items = items;
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      StepViewHolder holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.home_step_item, (ViewGroup)null);
         holder = new StepViewHolder(this.activity);
         holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
         holder.calView = (TextView)convertView.findViewById(R.id.tv_cal);
         holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
         convertView.setTag(holder);
      } else {
         holder = (StepViewHolder)convertView.getTag();
      }

      // The empty-list branch clears only the name; on a recycled row, the calorie and time views
      // keep their old text.
      if(this.items.size() == 0) {
         holder.nameView.setText("");
      } else {
         // The lookup result is used without a null check, so every record's activity id must
         // resolve to a DeviceInfo.
         DeviceInfo info = this.activity.stepDataHelper.getActivityById(((ExerciseRecord)this.items.get(position)).getActivityId());
         holder.nameView.setText(info.getDeviceName());
         // The calorie column is filled from the record's getHeartRate.
         int calories = ((ExerciseRecord)this.items.get(position)).getHeartRate();
         // A value of 320 is shown as "320 Cal".
         holder.calView.setText(new StringBuilder(String.valueOf(calories)).append(" Cal").toString());
         // Values of 1 and 25 are shown as "1 hours 25 minutes", with no singular form.
         holder.timeView.setText(new StringBuilder(String.valueOf(((ExerciseRecord)this.items.get(position)).getDurationHours()))
               .append(" hours ").append(((ExerciseRecord)this.items.get(position)).getDurationMinutes())
               .append(" minutes").toString());
      }

      return convertView;
   }
}
