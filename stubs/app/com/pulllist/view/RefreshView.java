// Stand-in for the pull-to-refresh list library com.pulllist (no registry serves it): a vertical
// container around a list; pulling up past the list's end shows a "loading" footer and tells the
// footer listener, until onFooterRefreshComplete()/onRefreshComplete() hides it again.
package com.pulllist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RefreshView extends LinearLayout {
    private final TextView footer;
    private Runnable listener;
    private boolean refreshing;
    private float downY;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        footer = new TextView(context);
        footer.setText("Loading…");
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFooterRefreshListener(final OnFooterRefreshListener l) {
        listener = new Runnable() { public void run() { l.onFooterRefresh(RefreshView.this); } };
    }

    public void setOnFooterRefreshListener(final OnRefreshListener l) {
        listener = new Runnable() { public void run() { l.onRefresh(RefreshView.this); } };
    }

    public void setOnFooterRefreshListener(final OnLoadMoreListener l) {
        listener = new Runnable() { public void run() { l.onLoadMore(RefreshView.this); } };
    }

    /** Hides the footer; does nothing when no refresh runs, also on a view no longer shown. */
    public void onFooterRefreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        footer.setVisibility(GONE);
    }

    public void onRefreshComplete() {
        onFooterRefreshComplete();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = downY - ev.getY();
            View list = getChildAt(0);
            if (!refreshing && listener != null && pulled > 48 * getResources().getDisplayMetrics().density
                    && (list == null || list == footer || !list.canScrollVertically(1))) {
                boolean handled = super.dispatchTouchEvent(ev);
                refreshing = true;
                footer.setVisibility(VISIBLE);
                listener.run(); // last: the listener may replace this view
                return handled;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
