/*
 * Shows one food row per MeasureRecord: the meal label chosen from getIndex, the text of getUnit
 * and the getQuality value with a cal suffix, reusing row views through FoodItemHolder tags.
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

class FoodListAdapter extends BaseAdapter{
	
	final HomeFoodActivity activity;
    private LayoutInflater inflater;
    private List items;
    FoodListAdapter(HomeFoodActivity act, Context context, List list) {
    	activity = act;
        this.inflater = LayoutInflater.from(context);
        items = list;
    }
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodItemHolder holder;
		// Rows are inflated from home_food_item only when no view is offered for reuse.
		if (convertView == null) {
			holder = new FoodItemHolder(activity);
			convertView = inflater.inflate(R.layout.home_food_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_food_item_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_food_item_name);
			holder.calView = (TextView) convertView.findViewById(R.id.tv_food_item_cal);
			convertView.setTag(holder);
		} else {
			holder = (FoodItemHolder) convertView.getTag();
		}
		// When the list is empty all three views are cleared, so a recycled row shows nothing.
		if (items.size() == 0) {
			holder.timeView.setText("");
			holder.nameView.setText("");
			holder.calView.setText("");
		} else {
			String name = "";
			// Indexes 1 to 4 map to Breakfast, Lunch, Dinner and Snacks; any other index leaves
			// the label empty.
			switch (((MeasureRecord)items.get(position)).getIndex()) {
			case 1:
				name = "Breakfast";
				break;
			case 2:
				name = "Lunch";
				break;
			case 3:
				name = "Dinner";
				break;
			case 4:
				name = "Snacks";
				break;

			default:
				break;
			}
			holder.timeView.setText(name);
			holder.nameView.setText(((MeasureRecord)items.get(position)).getUnit().toString());		
			// Concatenating with "" turns the number into text, e.g. 250 shows "250cal" with no
			// space.
			holder.calView.setText(""+((MeasureRecord)items.get(position)).getQuality()+"cal");
		}
		return convertView;
	}

}
