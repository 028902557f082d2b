// Stand-in for the mypull pull-to-refresh library (no registry serves it): a ScrollView around the
// page's content that keeps the pull mode its screen sets.
package com.mypull.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends ScrollView {
    private Mode mode;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
