package com.belsavex.healthbutler.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import app.chart.ChartView;
import app.chart.data.ChartData;

/**
 * Puts the chart built by DistanceDataLoader on screen. Only what == 1 is acted on.
 */
class DistanceChartHandler extends Handler {
	final HomeDistanceActivity activity;
	
	DistanceChartHandler(HomeDistanceActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:{
			// Clears the previous chart so repeated loads do not stack views.
			activity.chartLayout.removeAllViews();

			View view = activity.getLayoutInflater().inflate(R.layout.mchart, null);
			activity.chartLayout.addView(view);
			
			activity.tooltipLayout = (LinearLayout)view.findViewById(R.id.bubbleLayout);
			
			activity.tooltipText = (TextView)view.findViewById(R.id.bubbleTextViewValue);
			activity.unusedText = (TextView)view.findViewById(R.id.bubbleTextViewUnit);
			// Unit label: a value of 2 selects height_unit2, and any other value shows Km.
			if (AppConfig.reminderEnabled == 2) {
				activity.unusedText.setText(activity.getResources().getString(R.string.height_unit2));
			} else {
				activity.unusedText.setText("Km");
			}
			
			// The chart goes into the activity's chartViewLayout, which is looked up on the
			// activity rather than the inflated view.
			activity.unusedLayout = (LinearLayout) activity.findViewById(R.id.chartViewLayout);
			activity.tooltipLayout.setVisibility(View.GONE);
			
			activity.unusedTransformer = (ChartData)msg.obj;
			
			// The chart is stored in extras under "chart" and read back before the ChartView is
			// built.
			activity.extras.putSerializable("chart", activity.unusedTransformer);
			activity.extras.putString("title", "");
			activity.chartTransformer = (ChartData)activity.extras.getSerializable("chart");
			activity.chartView = new ChartView(activity, activity.chartTransformer);
			String title = activity.extras.getString("title");
			// The title stored just above is empty, so neither branch runs.
			if (title == null) {
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			} else if (title.length() > 0) {
				activity.setTitle(title);
			}
			activity.unusedLayout.addView(activity.chartView);
			activity.chartView.setOnClickListener(activity.chartClickListener);
			activity.chartView.setOnTouchListener(new DistanceChartTouchListener(DistanceChartHandler.this));
			// The static dialog is dismissed only after the chart is attached, so it must exist
			// before this message arrives.
			HomeDistanceActivity.progressDialog.dismiss();
			break;}

		default:
			break;
		}

	}
}
