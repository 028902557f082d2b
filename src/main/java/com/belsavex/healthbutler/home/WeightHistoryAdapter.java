/*
 * Lists weight records as RecordSummary rows for HomeWeightActivity. Each row shows a month and
 * day taken from the note, a source label chosen by the title, and the average weight in the unit
 * picked by AppConfig.alarmEnabled. Row views are never reused: every getView inflates a new
 * lv_weight_item and creates a new holder. The month, day and source texts are stored in fields of
 * the activity before they are copied into the row.
 */
package com.belsavex.healthbutler.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.lannera.data.RecordSummary;

import java.util.List;

class WeightHistoryAdapter extends BaseAdapter {
    final HomeWeightActivity activity;
    private LayoutInflater inflater;
    private List items;

    WeightHistoryAdapter(HomeWeightActivity activity, Context context, List items) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null, because the count is read from it directly.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh view and holder are built on every call.
        WeightItemHolder holder = new WeightItemHolder(this.activity);
        View itemView = this.inflater.inflate(R.layout.lv_weight_item, null);
        holder.timeView = (TextView)itemView.findViewById(R.id.userTimeWei);
        holder.sourceView = (TextView)itemView.findViewById(R.id.userSourceWei);
        holder.weightView = (TextView)itemView.findViewById(R.id.weight);
        holder.weightTwoView = (TextView)itemView.findViewById(R.id.weighttwo);
        // The note is read as text with the month at characters 5 to 6 and the day at 8 to 9, as
        // in a yyyy-MM-dd form. A shorter note makes substring throw.
        String month = String.valueOf((((RecordSummary)this.items.get(position))).getNote()).substring(5, 7);
        // The two-character month matches at most one of these checks. If none matches,
        // pendingText keeps the activity's previous value, which may come from an earlier row.
        if(month.contains("01")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_jan);
        }

        if(month.contains("02")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_feb);
        }

        if(month.contains("03")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_mar);
        }

        if(month.contains("04")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_apr);
        }

        if(month.contains("05")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_may);
        }

        if(month.contains("06")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_jun);
        }

        if(month.contains("07")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_jul);
        }

        if(month.contains("08")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_aug);
        }

        if(month.contains("09")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_sep);
        }

        if(month.contains("10")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_oct);
        }

        if(month.contains("11")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_nov);
        }

        if(month.contains("12")) {
            this.activity.pendingText = this.activity.getResources().getString(R.string.month_dec);
        }

        // The day is characters 8 to 9 of the note, followed by the day string resource.
        this.activity.labelText = new StringBuilder(String.valueOf(String.valueOf((((RecordSummary)this.items.get(position))).getNote()).substring(8, 10))).append(this.activity
            .getResources().getString(R.string.day)).toString();
        // A title of "2" labels the record with upload_by_s1; any other title, including a null
        // one (shown as "null"), labels it manual.
        if(String.valueOf((((RecordSummary)this.items.get(position))).getTitle()).equals("2")) {
            this.activity.valueText = this.activity.getResources().getString(R.string.upload_by_s1);
        }
        else {
            this.activity.valueText = this.activity.getResources().getString(R.string.manual);
        }

        holder.timeView.setText(new StringBuilder(String.valueOf(this.activity.pendingText)).append(this.activity.labelText).toString());
        holder.sourceView.setText(this.activity.valueText);
        // A value of 1 shows the average as stored, with weight_unit. A value of 2 converts it
        // through kgToPounds and uses weight_unit1. Any other value leaves both weight views as
        // inflated.
        if(AppConfig.alarmEnabled == 1) {
            holder.weightView.setText(String.valueOf(this.activity.decimalFormat.format((((RecordSummary)this.items.get(position))).getAverage())));
            holder.weightTwoView.setText(R.string.weight_unit);
        }
        else if(AppConfig.alarmEnabled == 2) {
            holder.weightView.setText(String.valueOf(this.activity.decimalFormat.format(HealthCalculator.kgToPounds((((RecordSummary)this.items.get(position))).getAverage()))));
            holder.weightTwoView.setText(R.string.weight_unit1);
        }

        itemView.setTag(holder);
        return itemView;
    }
}
