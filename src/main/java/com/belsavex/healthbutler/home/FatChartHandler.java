/*
 * For message code 1, rebuilds HomeFatActivity's chart area: inflates the mchart layout, hides its
 * tooltip, builds a chart view from the object in msg.obj, adds it to chartViewLayout with click
 * and touch listeners, then dismisses the shared progress dialog. FatDataLoader sends that code;
 * other codes do nothing.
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

class FatChartHandler extends Handler{

	final HomeFatActivity activity;
	
	FatChartHandler(HomeFatActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			activity.fatCardLayout.removeAllViews();
			View view = activity.getLayoutInflater().inflate(R.layout.mchart,null);
			activity.fatCardLayout.addView(view);

			activity.tooltipLayout = (LinearLayout)view.findViewById(R.id.bubbleLayout);
			activity.tooltipText = (TextView)view.findViewById(R.id.bubbleTextViewValue);
			activity.valueText = (TextView)view.findViewById(R.id.bubbleTextViewUnit);
			// No unit text is shown beside the tooltip value for this chart.
			activity.valueText.setText("");
			activity.markerLayout= (LinearLayout) activity.findViewById(R.id.chartViewLayout);
			activity.tooltipLayout.setVisibility(View.GONE);
			// FatDataLoader already set chartHelper before sending; this sets it again from the
			// message.
			activity.chartHelper = ((h) msg.obj);
			activity.savedState.putSerializable("chart", activity.chartHelper);
			activity.savedState.putString("title", "");
			activity.chartScale=(h) activity.savedState.getSerializable("chart");
			activity.chartView = new b_2(activity, activity.chartScale);

			// The title was stored as "" just above, so neither branch runs.
			String title = activity.savedState.getString("title");
			if (title == null) {
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			} else if (title.length() > 0) {
				activity.setTitle(title);
			}

			activity.markerLayout.addView(activity.chartView);
			activity.chartView.setOnClickListener(activity.chartClickListener);
			activity.chartView.setOnTouchListener(new FatChartTouchListener(FatChartHandler.this));
			HomeFatActivity.progressDialog.dismiss();
			break;
		}
		default:
			break;
		}
	}
}
