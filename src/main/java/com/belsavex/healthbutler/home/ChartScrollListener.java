/*
 * Redraws the activity's trendChart on every scroll callback and on every scroll-state change of
 * the list, so the chart repaints while the list moves. trendChart must be set before this
 * listener is registered.
 */
package com.belsavex.healthbutler.home;

import android.widget.AbsListView;

class ChartScrollListener implements AbsListView.OnScrollListener {
    final ChartMessageHandler handler;

    ChartScrollListener(ChartMessageHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.handler.activity.trendChart.invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.handler.activity.trendChart.invalidate();
    }
}
