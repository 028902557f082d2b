/*
 * For message code 1, rebuilds HomeDistanceActivity's chart area: it inflates the mchart layout
 * with its tooltip views, sets the unit label, builds a chart view from the object in msg.obj,
 * wires click and touch listeners, then dismisses the shared progress dialog. Other codes are
 * ignored.
 */
package com.belsavex.healthbutler.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import b.a.b_2;
import b.a.a.h;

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
			activity.chartContainer.removeAllViews();

			View view = activity.getLayoutInflater().inflate(R.layout.mchart, null);
			activity.chartContainer.addView(view);
			
			activity.tooltip = (LinearLayout)view.findViewById(R.id.bubbleLayout);
			
			activity.time = (TextView)view.findViewById(R.id.bubbleTextViewValue);
			activity.valueText = (TextView)view.findViewById(R.id.bubbleTextViewUnit);
			// A reminderEnabled value of 2 picks the height_unit2 string as the unit; any other
			// value shows "Km".
			if (AppConfig.reminderEnabled == 2) {
				activity.valueText.setText(activity.getResources().getString(R.string.height_unit2));
			} else {
				activity.valueText.setText("Km");
			}
			
			activity.customData = (LinearLayout) activity.findViewById(R.id.chartViewLayout);
			// The tooltip starts hidden; the touch listener hides it again on drags.
			activity.tooltip.setVisibility(View.GONE);
			
			activity.lineChartData = (h)msg.obj;
			
			activity.bundle.putSerializable("chart", activity.lineChartData);
			activity.bundle.putString("title", "");
			activity.chartData = (h)activity.bundle.getSerializable("chart");
			activity.chart = new b_2(activity, activity.chartData);
			// The title was stored as an empty string just above, so neither branch runs and the
			// window title stays as it is.
			String title = activity.bundle.getString("title");
			if (title == null) {
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			} else if (title.length() > 0) {
				activity.setTitle(title);
			}
			activity.customData.addView(activity.chart);
			activity.chart.setOnClickListener(activity.chartClickedListener);
			activity.chart.setOnTouchListener(new DistanceChartTouchListener(DistanceChartHandler.this));
			HomeDistanceActivity.progressDialog.dismiss();
			break;}

		default:
			break;
		}

	}
}
