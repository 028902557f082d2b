/*
 * Relays the settled position of whichever sleep date wheel stopped to the activity. The wheel is
 * matched by reference, and the value of the item at that position goes to setDay, setMonth or
 * setYear.
 */
package com.lee.wheel;

import com.lee.wheel.widget.AbstractWheelView;
import com.lee.wheel.widget.OnEndFlingListener;

class SleepDateWheelListener implements OnEndFlingListener {
    final WheelViewSleepDateActivity activity;

    SleepDateWheelListener(WheelViewSleepDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndFling(AbstractWheelView wheelView) {
        int position = wheelView.getSelectedItemPosition();

        if (wheelView == activity.dayWheel) {
        	SleepDateItem dayItem = (SleepDateItem)activity.dayItems.get(position);
        	activity.setDay(dayItem.value);
        } else if(wheelView == activity.monthWheel) {
        	SleepDateItem monthItem = (SleepDateItem) activity.monthItems.get(position);
        	activity.setMonth(monthItem.value);
        } else if(wheelView == activity.yearWheel) {
        	SleepDateItem yearItem = (SleepDateItem) activity.yearItems.get(position);
        	activity.setYear(yearItem.value);
        }   	
        // setYear rebuilds the days only in February, so a clamped day appears here only after a
        // month change or a February year change.
        activity.selectedDateText.setText(activity.formatDateLabel());

    }
}
