/*
 * Shows the calories chart when message code 1 arrives, taking the chart object from msg.obj as
 * CaloriesDataLoadTask sends it. It inflates a fresh mchart layout into caloriesCard, hides the
 * tooltip, passes the object through the extras bundle into altConverter and wraps it in a b_2
 * view with click and touch listeners. It then gives the value list a new adapter over
 * caloriesDao's today activities and closes the static progress dialog.
 */
package com.belsavex.healthbutler.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

import b.a.b_2;
import b.a.a.h;

class CaloriesChartHandler extends Handler{
	final HomeCaloriesActivity activity;
	CaloriesChartHandler(HomeCaloriesActivity context)
	{
		this.activity=context;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case 1:
			activity.caloriesCard.removeAllViews();
			View caloriesChart=activity.getLayoutInflater().inflate(R.layout.mchart, null);
			activity.caloriesCard.addView(caloriesChart);
			activity.tooltipLayout=(LinearLayout)caloriesChart.findViewById(R.id.bubbleLayout);
			activity.tooltipValue=(TextView)caloriesChart.findViewById(R.id.bubbleTextViewValue);
			activity. tooltipLabel=(TextView)caloriesChart.findViewById(R.id.bubbleTextViewUnit);
			activity.tooltipLabel.setText("");
			// Unlike the tooltip views, this is found through the window, so caloriesChart must
			// already be in caloriesCard.
			activity.chartHolder=(LinearLayout)activity.findViewById(R.id.chartViewLayout);
			
			activity.tooltipLayout.setVisibility(View.GONE);
			// The cast throws if msg.obj is not an h.
			activity.pointConverter=(h)msg.obj;
			activity.extras.putSerializable("chart",activity.pointConverter);
			activity.extras.putString("title", "");
			activity.altConverter=(h)activity.extras.getSerializable("chart");
			activity.chartView=new b_2(activity, activity.altConverter);
			String chartTitle = activity.extras.getString("title");
			if(chartTitle==null){
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else{
				if(chartTitle.length()>0){
					activity.setTitle(chartTitle);
				}
			}
			
			
			
			activity.chartHolder.addView(activity.chartView);
			activity. chartView.setOnClickListener(activity.chartClickListener);
			activity.chartView.setOnTouchListener(new CaloriesChartTouchListener(this));
			activity.valueList=(ListView)activity.findViewById(R.id.lvValue);
			
			activity.valueList.setAdapter(new CaloriesListAdapter(activity, activity,  activity.caloriesDao .getTodayActivities()));
			HomeCaloriesActivity.progressDialog.dismiss();
			break;
		}
	}
}
