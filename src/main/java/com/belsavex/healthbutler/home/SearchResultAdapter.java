/*
 * Shows device names from a list of DeviceInfo search results for HomeActivitySearchActivity,
 * using the same row layout as the activity chooser. A new row view is inflated only when none is
 * offered for reuse; its holder is kept as the view's tag and read back when the view is reused.
 * setItems replaces the list and refreshes the view itself.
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

import java.util.ArrayList;
import java.util.List;

class SearchResultAdapter extends BaseAdapter {
    final HomeActivitySearchActivity activity;
    private LayoutInflater inflater;
    private List items;

    SearchResultAdapter(HomeActivitySearchActivity activity, Context context, List items) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row views are requested until a list is set.
        int count = this.items == null ? 0 : this.items.size();
        return count;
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
        SearchResultHolder holder;
        // Inflation and the findViewById lookup happen once per new view; a recycled view returns
        // its SearchResultHolder through getTag.
        if(convertView == null) {
            holder = new SearchResultHolder(this.activity);
            convertView = this.inflater.inflate(R.layout.home_activity_choose_details_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.detail_name);
            convertView.setTag(holder);
        }
        else {
            holder = (SearchResultHolder)convertView.getTag();
        }

        if(this.items.size() == 0) {
            holder.nameView.setText("");
        }
        else {
            // Each element must be a DeviceInfo, and position indexes the list directly.
            holder.nameView.setText((((DeviceInfo)this.items.get(position))).getDeviceName());
        }

        return convertView;
    }

    /**
     * Unlike ActivityChooseAdapter.setItems, this method notifies the list itself, so callers need
     * no separate refresh.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
}
