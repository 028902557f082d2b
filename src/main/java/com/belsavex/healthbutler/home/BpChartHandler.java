/*
 * Shows the blood pressure chart when message code 1 arrives; BpDataLoadTask sends that code to
 * uiHandler with no payload, only after filling altConverter. The handler inflates a fresh mchart
 * layout into bpCard, hides the tooltip, routes altConverter through the extras bundle into
 * pointConverter and wraps it in a b_2 view. It then attaches click, touch and list-scroll
 * listeners and closes the static progress dialog.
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

class BpChartHandler extends Handler{
	final HomeBpActivity activity;
	BpChartHandler(HomeBpActivity context)
	{
		this.activity=context;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case 1:
			// Clearing first keeps a repeated message from stacking a second chart in bpCard.
			activity.bpCard.removeAllViews();
			View bpchartview=activity.getLayoutInflater().inflate(R.layout.mchart, null);
			activity.bpCard.addView(bpchartview);
			// This is found through the activity window, so the inflated layout must already be in
			// bpCard.
			activity.tooltipLayout=(LinearLayout)activity.findViewById(R.id.bubbleLayout);
			activity.tooltipValue=(TextView)activity.findViewById(R.id.bubbleTextViewValue);
			activity. tooltipLabel=(TextView)activity.findViewById(R.id.bubbleTextViewUnit);
			activity.tooltipLabel.setText("");
			activity.chartHolder=(LinearLayout)activity.findViewById(R.id.chartViewLayout);
			
			activity.tooltipLayout.setVisibility(View.GONE);
			activity.extras.putSerializable("chart",activity.altConverter);
			activity.extras.putString("title", "");
			activity.pointConverter=(h)activity.extras.getSerializable("chart");
			activity.chartView=new b_2(activity, activity.pointConverter);
			String chartTitle = activity.extras.getString("title");
			// With the empty title just stored, neither branch changes the window title.
			if(chartTitle==null){
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}else{
				if(chartTitle.length()>0){
					activity.setTitle(chartTitle);
				}
			}
			
			activity.chartHolder.addView(activity.chartView);
			activity. chartView.setOnClickListener(activity.chartClickListener);
			activity.chartView.setOnTouchListener(new BpChartTouchListener(this));
			activity.valueList.setOnScrollListener(new BpChartScrollListener(this));
			HomeBpActivity.progressDialog.dismiss();
			break;
		}
	}
}
