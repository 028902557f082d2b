/*
 * Fills fat list rows from a list of ExerciseRecord objects; each row's activity name comes from
 * activity.dataStore by the record's activity id.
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

class FatListAdapter extends BaseAdapter{

	final HomeFatActivity activity;
	private LayoutInflater inflater;
	private List items;
	
	 FatListAdapter(HomeFatActivity act, Context context, List list) {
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
		FatItemHolder holder;
		// New rows are inflated from home_step_item and their views cached in a FatItemHolder tag;
		// recycled rows reuse that tag.
		if (convertView == null) {
			holder = new FatItemHolder(activity);
			convertView = inflater.inflate(R.layout.home_step_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.calView = (TextView) convertView.findViewById(R.id.tv_cal);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (FatItemHolder) convertView.getTag();
		}
		// Empty list: only the name is cleared, and the other views keep recycled text.
		if (items.size() == 0) {
			holder.nameView.setText("");
		} else {
			DeviceInfo deviceInfo = activity.dataStore.getActivityById(((ExerciseRecord)items.get(position)).getActivityId());
			holder.nameView.setText(deviceInfo.getDeviceName());
			// getHeartRate supplies the number shown with " Cal"; e.g. 300 gives "300 Cal".
			int cal = ((ExerciseRecord)items.get(position)).getHeartRate();
			holder.calView.setText(cal + " Cal");
			// Duration prints as hours then minutes, e.g. 0 and 45 give "0 hours 45 minutes".
			holder.timeView.setText(((ExerciseRecord)items.get(position)).getDurationHours()+
					" hours " + ((ExerciseRecord)items.get(position)).getDurationMinutes() + " minutes");
		}
		return convertView;
	}

}
