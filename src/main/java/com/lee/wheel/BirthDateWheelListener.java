/*
 * Runs when any of the three birth date wheels stops after a fling. It matches the wheel by
 * reference to pick the list that holds its items.
 */
package com.lee.wheel;

import com.lee.wheel.widget.AbstractWheelView;
import com.lee.wheel.widget.OnEndFlingListener;

class BirthDateWheelListener implements OnEndFlingListener {
    final WheelViewBirthDateActivity activity;

    BirthDateWheelListener(WheelViewBirthDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndFling(AbstractWheelView wheelView) {
        int position = wheelView.getSelectedItemPosition();

        if (wheelView == activity.dayWheel) {
        	BirthDateItem dayItem = (BirthDateItem)activity.dayItems.get(position);
        	activity.setDay(dayItem.value);
        } else if(wheelView == activity.monthWheel) {
        	BirthDateItem monthItem = (BirthDateItem) activity.monthItems.get(position);
        	activity.setMonth(monthItem.value);
        } else if(wheelView == activity.yearWheel) {
        	BirthDateItem yearItem = (BirthDateItem) activity.yearItems.get(position);
        	activity.setYear(yearItem.value);
        }   	
        // setMonth and setYear may rebuild the day list and clamp the day first, so the label is
        // refreshed only after the setter runs. For example, day 31 followed by a switch to April
        // shows 30.
        activity.selectedDateText.setText(activity.formatDateLabel());

    }
}
