/*
 * Hides the climb chart's tooltip once a drag strays from the touch-down point, returning false so
 * the chart's click listener still receives the events.
 */
package com.belsavex.healthbutler.home;

import android.view.MotionEvent;
import android.view.View;

class ClimbChartTouchListener implements View.OnTouchListener{
	final ClimbChartHandler handler;
	ClimbChartTouchListener(ClimbChartHandler hander)
	{
		this.handler=hander;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//Get touch location
		
		if(MotionEvent.ACTION_DOWN==event.getAction())
		{
			handler.activity. c=(int) event.getX();
			handler.activity.d=(int) event.getY();
		}
		else if(MotionEvent.ACTION_MOVE == event.getAction())//滑动
		{
			// Both axes need at least 4 pixels, so a purely horizontal drag of any length leaves
			// the tooltip shown.
			if(Math.abs(handler.activity.c-event.getX())>=4 && Math.abs(handler.activity.d -event.getY())>=4)
			{
				handler.activity. tooltip.setVisibility(View.GONE);
			}
		}
		return false;
	}

}
