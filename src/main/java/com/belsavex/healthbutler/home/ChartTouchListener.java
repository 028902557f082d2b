/*
 * Hides the chart tooltip once a touch drags far enough from the point where it started.
 */
package com.belsavex.healthbutler.home;

import android.view.MotionEvent;
import android.view.View;

class ChartTouchListener implements View.OnTouchListener {
    final ChartMessageHandler handler;

    ChartTouchListener(ChartMessageHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Remember where the touch started.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.handler.activity.chartOffsetX = (int)event.getX();
            this.handler.activity.chartOffsetY = (int)event.getY();
        }
        else if(MotionEvent.ACTION_MOVE == event.getAction() && (Math.abs(this.handler.activity.chartOffsetX - event.getX()) >= 4f) && (Math.abs(this.handler.activity.chartOffsetY - event.getY()) >= 4f)) {
            this.handler.activity.tooltipLayout.setVisibility(View.GONE);
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling and its
        // click listener still receive it.
        return false;
    }
}
