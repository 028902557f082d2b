/*
 * Hides the chart tooltip once a touch drags away from its down point; returns false so the chart
 * still handles the touch.
 */
package com.belsavex.healthbutler.home;

import android.view.MotionEvent;
import android.view.View;

class DistanceChartTouchListener implements View.OnTouchListener {
	final DistanceChartHandler handler;
	
	DistanceChartTouchListener(DistanceChartHandler hdl) {
		handler = hdl;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			handler.activity.c = (int) event.getX();
			handler.activity.d =  (int) event.getY();
		}else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			// Both axes must move 4 or more: moving 10 across and 2 down keeps the tooltip shown.
			if(Math.abs(handler.activity.c-event.getX()) >= 4 && Math.abs(handler.activity.d-event.getY()) >= 4) {
				handler.activity.tooltip.setVisibility(View.GONE);
			}
		}
		return false;
	}
}
