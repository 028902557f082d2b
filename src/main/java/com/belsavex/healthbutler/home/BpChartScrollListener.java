/*
 * Redraws the blood pressure chart on every scroll callback from the value list, reaching the
 * chart through the handler that attached this listener.
 */
package com.belsavex.healthbutler.home;

import android.widget.AbsListView;

class BpChartScrollListener implements AbsListView.OnScrollListener{
	final BpChartHandler handler;
	BpChartScrollListener(BpChartHandler hander)
	{
		this.handler=hander;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		handler.activity. chartView.invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		handler.activity. chartView.invalidate();
	}

}
