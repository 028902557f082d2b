// Stand-in for the com.lee.wheel widget library (no registry serves it): told when a wheel has settled
// on an item after the user dragged or flung it.
package com.lee.wheel.widget;

public interface OnEndFlingListener {
    void onEndFling(AbstractWheelView wheelView);
}
