// Stand-in for the com.lee.wheel widget library (no registry serves it): a vertical list of the
// adapter's item views with the selected item in the middle. After the user drags or flings it, it
// snaps to the item nearest the middle, selects it and tells the OnEndFlingListener; setSelection
// moves without telling. A shorter item list clamps the selection to its last item.
package com.lee.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class AbstractWheelView extends ListView {
    private OnEndFlingListener endFlingListener;
    private int selected;
    private boolean centring;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setSelection(selected);
        }
    };

    public AbstractWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setClipToPadding(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // Scroll states change only through the user's drag or fling.
                if (state == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        endFlingListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public int getSelectedItemPosition() {
        return selected;
    }

    @Override
    public void setSelection(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        selected = Math.max(0, Math.min(position, count - 1));
        centring = true;
        requestLayout();
    }

    public void setSelection(int position, boolean animate) {
        setSelection(position);
    }

    private int itemHeight() {
        View child = getChildAt(0);
        return child != null && child.getHeight() > 0 ? child.getHeight()
                : (int) (50 * getResources().getDisplayMetrics().density);
    }

    private void centre(int position) {
        setSelectionFromTop(position, (getHeight() - itemHeight()) / 2 - getListPaddingTop());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int pad = Math.max(0, (getMeasuredHeight() - itemHeight()) / 2);
        if (pad != getPaddingTop() || pad != getPaddingBottom()) {
            setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centring = true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // The selection is centred in the same layout pass, so it shows from the first layout on.
        if (centring && getHeight() > 0 && getChildCount() > 0) {
            centring = false;
            centre(selected);
            super.layoutChildren();
        }
    }

    private void settle() {
        int middle = getHeight() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getFirstVisiblePosition() + i;
            }
        }
        if (best < 0 || getAdapter() == null || best >= getAdapter().getCount()) {
            return;
        }
        selected = best;
        centre(best);
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        if (endFlingListener != null) {
            endFlingListener.onEndFling(this);
        }
    }
}
