/*
 * Feeds exercise records to a list as home_step_item rows, caching the name, calories and time
 * views in a CaloriesViewHolder kept in the row tag. On each bind it asks caloriesDao for the
 * device that matches the record's activity id and uses it for the row name. The calories view
 * shows the heart-rate field with the calories unit, and the duration is written as hours then
 * minutes.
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

class CaloriesListAdapter  extends BaseAdapter{
	final HomeCaloriesActivity activity;
	CaloriesListAdapter(HomeCaloriesActivity context,Context ctx , List records)
	{
		this.activity=context;
		  this.inflater = LayoutInflater.from(ctx);
		  this.records=records;
	}
	private LayoutInflater inflater;
	  private  List  records;  
	@Override
	public int getCount() {
		return records.size();
		
	}
	@Override
	public Object getItem(int arg0) {
		
		return null;
	}
	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	@Override
	public View getView(int poi, View cv, ViewGroup vg) {
		CaloriesViewHolder holder;  
		   if (cv == null){  
		     holder = new CaloriesViewHolder(activity);  
		     cv = inflater.inflate(R.layout.home_step_item, null);  
		      holder.nameText = (TextView) cv.findViewById(R.id.tv_name);  
		     holder.caloriesText=(TextView) cv.findViewById(R.id.tv_cal);
		     holder.timeText=(TextView) cv.findViewById(R.id.tv_time);
		   
		     cv.setTag(holder);  
		   }else{  
		     holder = (CaloriesViewHolder) cv.getTag();  
		   }
		   if( records.size()==0)
		   {
			   holder.nameText .setText("");  
			   
		   }else{
				// This lookup runs on every bind, recycled rows included; if it returns null, the
				// next line throws.
				DeviceInfo d= activity.caloriesDao.getActivityById(((ExerciseRecord)records.get(poi)).getActivityId());
				holder.nameText.setText(d.getDeviceName());
			   int calories=((ExerciseRecord)records.get(poi)).getHeartRate();
			   holder.caloriesText.setText(calories+activity.getResources().getString(R.string.lb_calories_unit));  
			   // Numbers are not padded, so 1 hour 5 minutes shows "1", the hours string, "5",
			   // then the minutes string.
			   holder.timeText.setText(((ExerciseRecord)records.get(poi)).getDurationHours()+activity.getResources().getString(R.string.hours)+((ExerciseRecord)records.get(poi)).getDurationMinutes()+activity.getResources().getString(R.string.minutes));   
			     
		   } 
		   return cv;
	}

}
