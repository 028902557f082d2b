/*
 * Renders DateItem entries as centered 20 dp text rows for one goal date wheel.
 * WheelViewDateActivity fills each of its three adapters through setItems. Since getItem returns
 * null, the wheel listener reads selections from the activity's own lists.
 */
package com.lee.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lee.wheel.widget.WheelLayoutParams;

import java.util.ArrayList;

public class DateAdapter extends BaseAdapter {
	
	ArrayList items = null;
	int itemWidth = -1;
	int itemHeight = 50;
	Context context = null;
	final WheelViewDateActivity activity;
	
	public DateAdapter(WheelViewDateActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		// Row height is stored in pixels: the 50 dp default is scaled by density, for example to
		// 150 px at 3.0.
		this.itemHeight = (int)DisplayUtils.dpToPx(context, itemHeight);
	}

	public void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ((this.items != null) ? items.size(): 0);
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
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		TextView text = null;
		View v = convertView;
		if(convertView == null) {
			text = new TextView(this.context);
			text.setLayoutParams(new WheelLayoutParams(itemWidth, itemHeight));
			v = text;
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			text.setTextColor(0xff000000);
		}

		// Text and color are bound on every call, new or recycled, so highlights follow the items.
		if (text == null) {
			text = (TextView) v;
		}

		DateItem item = (DateItem)items.get(arg0);
		text.setText(item.text);
		text.setTextColor(item.color);
		return v;
	

	}
	

}
