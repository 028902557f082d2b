// Stand-in for the mypull pull-to-refresh library (no registry serves it): a ScrollView around the
// page's content that keeps the pull mode its screen sets and tells its listener when it is pulled
// past the end that mode allows, once until onRefreshComplete.
package com.mypull.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends ScrollView {
    private Mode mode;
    private OnRefreshListener listener;
    private boolean refreshing;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshScrollView refreshView);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && scrollY > 0 && mode == Mode.PULL_FROM_END && listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }
}
