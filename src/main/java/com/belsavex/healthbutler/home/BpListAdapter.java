/*
 * Feeds blood pressure records, read as ActivitySummary, to a list as lv_bp_item rows, caching
 * each row's five text views in a BpViewHolder kept in the row tag. The row date comes from the
 * record title: characters 5–6 choose a localized month name, and characters 8–9 give the day. The
 * note picks the source label. Text pieces pass through the activity's sysText, diaText and
 * pulseText fields, which keep the last bound row's values.
 */
package com.belsavex.healthbutler.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.lannera.data.ActivitySummary;

import java.util.ArrayList;
import java.util.List;

class BpListAdapter  extends BaseAdapter{
	final HomeBpActivity activity;
	/**
	 * ctx only supplies the inflater, while resources and the shared text fields come from the
	 * activity. The records list is kept by reference.
	 */
	BpListAdapter(HomeBpActivity context,Context ctx,ArrayList records)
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
		
		// No record or id is exposed here; getView reads records by position directly.
		return null;
	}
	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	@Override
	public View getView(int poi, View cv, ViewGroup vg) {
		   BpViewHolder holder;  
		   // A null convertView means a new row, so its views are looked up once and cached in the
		   // tag; recycled rows reuse that holder.
		   if (cv == null){  
		     holder = new BpViewHolder(activity);  
		     cv = inflater.inflate(R.layout.lv_bp_item, null);  
		      holder.timeText = (TextView) cv.findViewById(R.id.userTimePre);  
		     holder.sourceText=(TextView) cv.findViewById(R.id.userSourcePre);
		     holder.highText=(TextView) cv.findViewById(R.id.userHigh);
		     holder.lowText=(TextView) cv.findViewById(R.id.userLow);
		     holder.heartText=(TextView) cv.findViewById(R.id.userHea);
		     cv.setTag(holder);  
		   }else{  
		     holder = (BpViewHolder) cv.getTag();  
		   }
		   
		   // For a title laid out as yyyy-MM-dd, substring(5,7) is MM and substring(8,10) is dd; a
		   // title under 7 characters throws here.
		   String  m= String.valueOf(((ActivitySummary)records.get(poi)).getTitle());
		   // A two-character slice contains a two-character code only if the two are equal, so at
		   // most one of the twelve checks matches. With no match, sysText keeps the previous
		   // row's month.
		   if(m.substring(5, 7).contains("01"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_jan);
		   }
		   if(m.substring(5, 7).contains("02"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_feb);
		   }
		   if(m.substring(5, 7).contains("03"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_mar);
		   }
		   if(m.substring(5, 7).contains("04"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_apr);
		   }
		   if(m.substring(5, 7).contains("05"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_may);
		   }
		   if(m.substring(5, 7).contains("06"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_jun);
		   }
		   if(m.substring(5, 7).contains("07"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_jul);
		   }
		   if(m.substring(5, 7).contains("08"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_aug);
		   }
		   if(m.substring(5, 7).contains("09"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_sep);
		   }
		   if(m.substring(5, 7).contains("10"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_oct);
		   }
		   if(m.substring(5, 7).contains("11"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_nov);
		   }
		   if(m.substring(5, 7).contains("12"))
		   {
			   activity.sysText=activity.getResources().getString(R.string.month_dec);
		   }
		   String y= String.valueOf(((ActivitySummary)records.get(poi)).getTitle());
		   // A title shorter than 10 characters throws here, and the day keeps any leading zero.
		   activity.diaText= y.substring(8, 10)+activity.getResources().getString(R.string.day);
		    String inType=String.valueOf(((ActivitySummary)records.get(poi)).getNote());
		   // Only the exact text "2" gives the upload label; every other note value gives the
		   // manual label.
		   if(inType.equals("2"))
		   {
			   activity.pulseText=activity.getResources().getString(R.string.upload_by_bp1);//"上传"
		   }
		   else
		   {
			   activity.pulseText =activity.getResources().getString(R.string.manual);//手动
		   }
		     holder.timeText.setText(activity.sysText+activity.diaText);   
		     holder.sourceText.setText(activity.pulseText); 
		     holder.highText.setText(String.valueOf(((ActivitySummary)records.get(poi)).getCount()));
		     holder.lowText.setText(String.valueOf(((ActivitySummary)records.get(poi)).getTotal()));
		     holder.heartText.setText(String.valueOf(((ActivitySummary)records.get(poi)).getLimit()));
		   return cv;  
	}

}
