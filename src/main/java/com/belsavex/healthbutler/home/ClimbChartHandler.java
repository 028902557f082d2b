/*
 * Shows the climb chart when message code 1 arrives; ClimbDataLoadTask sends that code to
 * showHandler with the chart object in msg.obj. After clearing chartContainer and inflating a
 * fresh mchart layout, the handler hides the tooltip, stores the object on lineChartData and
 * routes it through bundle into chartData, which the new b_2 view receives. The view gets click
 * and touch listeners, and the static progress dialog is closed.
 */
package com.belsavex.healthbutler.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

import b.a.b_2;
import b.a.a.h;

class ClimbChartHandler extends Handler {

	final HomeClimbActivity activity;
	ClimbChartHandler(HomeClimbActivity context)
	{
		this.activity=context;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 1:
			// Clearing first keeps a repeated message from leaving two charts in the container.
			activity.chartContainer.removeAllViews();
			View bpchartview=activity.getLayoutInflater().inflate(R.layout.mchart, null);
			activity.chartContainer.addView(bpchartview);
			activity.tooltip=(LinearLayout)bpchartview.findViewById(R.id.bubbleLayout);
			activity.time=(TextView)bpchartview.findViewById(R.id.bubbleTextViewValue);
			activity. valueText=(TextView)bpchartview.findViewById(R.id.bubbleTextViewUnit);
			activity.valueText.setText("");
			// This is found through the activity window, so bpchartview must already be attached
			// to chartContainer.
			activity. customData=(LinearLayout)activity.findViewById(R.id.chartViewLayout);
			
			activity.tooltip.setVisibility(android.view.View.GONE);
			// This reassigns lineChartData with the object ClimbDataLoadTask stored there. The cast
			// throws if msg.obj is not an h.
			activity.lineChartData=(h)msg.obj;
			activity.bundle.putSerializable("chart",activity.lineChartData);
			activity. bundle.putString("title", "");
			activity. chartData=(h)activity. bundle.getSerializable("chart");
			activity.chart=new b_2(activity, activity.chartData);
			String chartTitle = activity. bundle.getString("title");
			// With the empty title just stored, neither branch changes the window title.
			if(chartTitle==null){
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else{
				if(chartTitle.length()>0){
					activity.setTitle(chartTitle);
				}
			}
			
			
			
			activity.customData.addView(activity.chart);
			activity. chart.setOnClickListener(activity.chartClickedListener);
			activity.chart.setOnTouchListener(new ClimbChartTouchListener(this));
			HomeClimbActivity.progressDialog.dismiss();
			
			break;
		}
	}
}
