/*
 * Hides the blood pressure chart's tooltip once a drag strays from the touch-down point, without
 * consuming any event.
 */
package com.belsavex.healthbutler.home;

import android.view.MotionEvent;
import android.view.View;

class BpChartTouchListener implements View.OnTouchListener{
	final BpChartHandler handler;
	BpChartTouchListener(BpChartHandler hander)
	{
		this.handler=hander;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(MotionEvent.ACTION_DOWN==event.getAction())
		{
			
			handler. activity. marginX=(int) event.getX();
			handler. activity.marginY=(int) event.getY();
		}
		else if(MotionEvent.ACTION_MOVE == event.getAction())//滑动
		{
			// Both axes must move at least 4 pixels: a touch that goes down at (100,100) and moves
			// to (110,102) keeps the tooltip, since y changed by only 2.
			if(Math.abs(handler. activity. marginX-event.getX())>=4 && Math.abs( handler. activity.marginY-event.getY())>=4)
			{
				handler.activity.tooltipLayout.setVisibility(View.GONE);
			}
		}
		return false;
	}

}
