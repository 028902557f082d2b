// Stand-in for the com.lee.wheel widget library (no registry serves it): layout size of a wheel item view.
package com.lee.wheel.widget;

import android.widget.AbsListView;

public class WheelLayoutParams extends AbsListView.LayoutParams {
    public WheelLayoutParams(int width, int height) {
        super(width, height);
    }
}
