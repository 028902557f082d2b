/*
 * Keeps the three indicator dots in step with the ViewPager and records the selected page in
 * MainActivity.currentPage; the scroll callbacks do nothing.
 */
package com.belsavex.healthbutler;

import android.support.v4.view.ViewPager;

// Highlights the indicator dot of the selected page.
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageIndicatorListener(MainActivity mMainActivity) {
        this.activity = mMainActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Each case gives the selected dot swich1 and its neighbours swich0. Page 0 does not touch
        // switchCircle3, and page 2 does not touch switchCircle1.
        switch (position) {
            case 0:
                this.activity.switchCircle1.setBackgroundResource(R.drawable.swich1);
                this.activity.switchCircle2.setBackgroundResource(R.drawable.swich0);
                break;
            case 1:
                this.activity.switchCircle1.setBackgroundResource(R.drawable.swich0);
                this.activity.switchCircle2.setBackgroundResource(R.drawable.swich1);
                this.activity.switchCircle3.setBackgroundResource(R.drawable.swich0);
                break;
            case 2:
                this.activity.switchCircle2.setBackgroundResource(R.drawable.swich0);
                this.activity.switchCircle3.setBackgroundResource(R.drawable.swich1);
                break;
        }
        // Set for any position, including positions past 2 that change no dot.
        this.activity.currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
