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

/**
 * Message what 1 carries the chart in msg.obj. The handler builds the chart card and then closes
 * the progress dialog.
 */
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
			activity.chartLayout.removeAllViews();
			View bpchartview=activity.getLayoutInflater().inflate(R.layout.mchart, null);
			activity.chartLayout.addView(bpchartview);
			activity.tooltipLayout=(LinearLayout)bpchartview.findViewById(R.id.bubbleLayout);
			activity.tooltipText=(TextView)bpchartview.findViewById(R.id.bubbleTextViewValue);
			activity. tooltipLabel=(TextView)bpchartview.findViewById(R.id.bubbleTextViewUnit);
			activity.tooltipLabel.setText("");
			// This is found through the activity window, so bpchartview must already be attached
			// to chartLayout.
			activity. chartHolder=(LinearLayout)activity.findViewById(R.id.chartViewLayout);
			
			activity.tooltipLayout.setVisibility(android.view.View.GONE);
			// This reassigns loadedChart with the object ClimbDataLoadTask stored there. The cast
			// throws if msg.obj is not an h.
			activity.loadedChart=(h)msg.obj;
			activity.extras.putSerializable("chart",activity.loadedChart);
			activity. extras.putString("title", "");
			// The chart passes through extras under "chart" before the view is built from it.
			activity. chartTransformer=(h)activity. extras.getSerializable("chart");
			activity.chartView=new b_2(activity, activity.chartTransformer);
			String chartTitle = activity. extras.getString("title");
			if(chartTitle==null){
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else{
				if(chartTitle.length()>0){
					activity.setTitle(chartTitle);
				}
			}
			
			
			
			activity.chartHolder.addView(activity.chartView);
			activity. chartView.setOnClickListener(activity.chartClickListener);
			activity.chartView.setOnTouchListener(new ClimbChartTouchListener(this));
			// Dismissed last, once the chart and its listeners are attached.
			HomeClimbActivity.progressDialog.dismiss();
			
			break;
		}
	}
}
