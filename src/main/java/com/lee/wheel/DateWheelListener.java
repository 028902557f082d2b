/*
 * When a goal date wheel stops after a fling, this maps its selected position to the item in the
 * matching activity list. It then passes that item's value to the activity's setter.
 */
package com.lee.wheel;

import com.lee.wheel.widget.AbstractWheelView;
import com.lee.wheel.widget.OnEndFlingListener;

class DateWheelListener implements OnEndFlingListener {
    final WheelViewDateActivity activity;

    DateWheelListener(WheelViewDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndFling(AbstractWheelView wheelView) {
        int position = wheelView.getSelectedItemPosition();

        if (wheelView == activity.dayWheel) {
        	DateItem dayItem = (DateItem)activity.dayItems.get(position);
        	activity.setDay(dayItem.value);
        } else if(wheelView == activity.monthWheel) {
        	DateItem monthItem = (DateItem) activity.monthItems.get(position);
        	activity.setMonth(monthItem.value);
        } else if(wheelView == activity.yearWheel) {
        	DateItem yearItem = (DateItem) activity.yearItems.get(position);
        	activity.setYear(yearItem.value);
        }   	
        // Runs after the setter, so a day clamped by a month or year change shows in the label.
        activity.selectedDateText.setText(activity.formatDateLabel());

    }
}
