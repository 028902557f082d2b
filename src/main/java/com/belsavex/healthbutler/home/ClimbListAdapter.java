/*
 * Fills climb list rows from a list of ExerciseRecord objects, reusing row views through
 * ClimbItemHolder tags.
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

class ClimbListAdapter extends BaseAdapter{

	final HomeClimbActivity activity;
	private LayoutInflater inflater;
	private List items;
	
	 ClimbListAdapter(HomeClimbActivity act, Context context, List list) {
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
		ClimbItemHolder holder;
		// A new row is inflated and its views cached in the tag just once; recycled rows take the
		// holder back from the tag, so inflate and setTag belong together.
		if (convertView == null) {
			holder = new ClimbItemHolder(activity);
			convertView = inflater.inflate(R.layout.home_step_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.calView = (TextView) convertView.findViewById(R.id.tv_cal);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ClimbItemHolder) convertView.getTag();
		}
		// Guards an empty list; only the name is cleared, so the other two views keep whatever
		// text a recycled row held.
		if (items.size() == 0) {
			holder.nameView.setText("");
		} else {
			// The record's activity id is looked up in db to get the name shown.
			DeviceInfo deviceInfo = activity.db.getActivityById(((ExerciseRecord)items.get(position)).getActivityId());
			holder.nameView.setText(deviceInfo.getDeviceName());
			// The number from getHeartRate is what this row shows with the " Cal" suffix; e.g. 120
			// prints "120 Cal".
			int cal = ((ExerciseRecord)items.get(position)).getHeartRate();
			holder.calView.setText(cal + " Cal");
			// Hours and minutes are separate fields: 1 and 30 read "1 hours 30 minutes".
			holder.timeView.setText(((ExerciseRecord)items.get(position)).getDurationHours()+
					" hours " + ((ExerciseRecord)items.get(position)).getDurationMinutes() + " minutes");
		}
		return convertView;
	}

}
