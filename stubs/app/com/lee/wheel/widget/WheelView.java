// Stand-in for the com.lee.wheel widget library (no registry serves it): the wheel the date pickers
// inflate; all behaviour is in AbstractWheelView.
package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends AbstractWheelView {
    public WheelView(Context context) {
        super(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
