/*
 * Renders the SpO2 history list, one row per SportSummary, with a date label, a source label and
 * two values. The title is read as a date string: characters 5 to 6 choose a localized month name
 * and characters 8 to 9 give the day. Row text is assembled in the activity's startDate, endDate
 * and selectedDate fields. getView overwrites these fields on every call, so afterwards they hold
 * the values of the last row built. A new row is inflated on each call, and convertView is never
 * reused.
 */
package com.belsavex.healthbutler.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.lannera.data.SportSummary;

import java.util.List;

class Spo2HistoryAdapter extends BaseAdapter {

   private LayoutInflater inflater;
   final HomeSpo2Activity activity;
   private List items;

   Spo2HistoryAdapter(HomeSpo2Activity activity, Context context, List items) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
      this.items = items;
   }

   @Override
   public int getCount() {
      // There is no null check, so items must be non-null before the list asks for its count.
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
      // A new holder and row are built on each call, even when a recycled convertView is passed
      // in.
      Spo2ViewHolder holder = new Spo2ViewHolder(this.activity);
      convertView = this.inflater.inflate(R.layout.lv_spo2_item, (ViewGroup)null);
      holder.timeView = (TextView)convertView.findViewById(R.id.userTimeOxy);
      holder.sourceView = (TextView)convertView.findViewById(R.id.userSourceSop);
      holder.sopView = (TextView)convertView.findViewById(R.id.userSop);
      holder.proView = (TextView)convertView.findViewById(R.id.userPro);
      // month part of the record date
      String month = String.valueOf(((SportSummary)this.items.get(position)).getTitle()).substring(5, 7);
      // The month tests are separate ifs, but a two-character month can equal only one of them. A
      // value outside 01 to 12 leaves startDate holding the previous row's month name.
      if(month.contains("01")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_jan);
      }

      if(month.contains("02")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_feb);
      }

      if(month.contains("03")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_mar);
      }

      if(month.contains("04")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_apr);
      }

      if(month.contains("05")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_may);
      }

      if(month.contains("06")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_jun);
      }

      if(month.contains("07")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_jul);
      }

      if(month.contains("08")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_aug);
      }

      if(month.contains("09")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_sep);
      }

      if(month.contains("10")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_oct);
      }

      if(month.contains("11")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_nov);
      }

      if(month.contains("12")) {
         this.activity.startDate = this.activity.getResources().getString(R.string.month_dec);
      }

      // Characters 8 and 9 are the day, followed by the R.string.day text. A title shorter than 10
      // characters throws here.
      this.activity.endDate = new StringBuilder(String.valueOf(String.valueOf(((SportSummary)this.items.get(position)).getTitle()).substring(8, 10)))
            .append(this.activity.getResources().getString(R.string.day)).toString();
      // A note of "2" labels the reading as uploaded by the device; any other note is labelled
      // manual.
      if(String.valueOf(((SportSummary)this.items.get(position)).getNote()).equals("2")) {
         this.activity.selectedDate = this.activity.getResources().getString(R.string.upload_by_ox100);
      } else {
         this.activity.selectedDate = this.activity.getResources().getString(R.string.manual);
      }

      // The month name and the day text are joined with no separator.
      holder.timeView.setText(new StringBuilder(String.valueOf(this.activity.startDate)).append(this.activity.endDate).toString());
      holder.sourceView.setText(this.activity.selectedDate);
      // The sop column shows the summary's getDuration, and the pro column shows its getCalories.
      holder.sopView.setText(String.valueOf(((SportSummary)this.items.get(position)).getDuration()));
      holder.proView.setText(String.valueOf(((SportSummary)this.items.get(position)).getCalories()));
      // getView never reads this tag back.
      convertView.setTag(holder);
      return convertView;
   }
}
