/*
 * Records where a touch on the fat chart went down in chartWidth and chartHeight, and hides the
 * tooltip once a move strays 4 or more on both axes; returning false lets the chart still get the
 * touch.
 */
package com.belsavex.healthbutler.home;

import android.view.MotionEvent;
import android.view.View;

class FatChartTouchListener implements View.OnTouchListener {

	final FatChartHandler handler;
	
	FatChartTouchListener(FatChartHandler hdl) {
		handler = hdl;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			handler.activity.chartWidth = (int) event.getX();
			handler.activity.chartHeight =  (int) event.getY();
		}else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			if(Math.abs(handler.activity.chartWidth-event.getX()) >= 4 && Math.abs(handler.activity.chartHeight-event.getY()) >= 4) {
				handler.activity.tooltipLayout.setVisibility(View.GONE);
			}
		}
		return false;
	}
}
