/*
 * Fills distance list rows from a list of ExerciseRecord objects, keeping each row's text views in
 * a DistanceItemHolder stored as the row's tag.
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

class DistanceListAdapter extends BaseAdapter{

	final HomeDistanceActivity activity;
	private LayoutInflater inflater;
	private List items;
	
	 DistanceListAdapter(HomeDistanceActivity act, Context context, List list) {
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
		DistanceItemHolder holder;
		// Only new rows are inflated; a recycled row must carry a DistanceItemHolder tag, since
		// the cast fails on any other tag.
		if (convertView == null) {
			holder = new DistanceItemHolder(activity);
			convertView = inflater.inflate(R.layout.home_step_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.calView = (TextView) convertView.findViewById(R.id.tv_cal);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (DistanceItemHolder) convertView.getTag();
		}
		// With an empty list only the name is blanked; the calorie and time views keep any text a
		// recycled row held.
		if (items.size() == 0) {
			holder.nameView.setText("");
		} else {
			// The activity id is looked up in db for the name shown.
			DeviceInfo deviceInfo = activity.db.getActivityById(((ExerciseRecord)items.get(position)).getActivityId());
			holder.nameView.setText(deviceInfo.getDeviceName());
			// The getHeartRate value fills the calorie view; e.g. 85 shows "85 Cal".
			int cal = ((ExerciseRecord)items.get(position)).getHeartRate();
			holder.calView.setText(cal + " Cal");
			// Hours and minutes come as separate fields: 2 and 5 give "2 hours 5 minutes".
			holder.timeView.setText(((ExerciseRecord)items.get(position)).getDurationHours()+
					" hours " + ((ExerciseRecord)items.get(position)).getDurationMinutes() + " minutes");
		}
		return convertView;
	}

}
