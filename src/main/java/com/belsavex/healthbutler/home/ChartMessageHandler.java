/*
 * Builds the weight chart screen on the handler's thread when a message with what 1 arrives
 * carrying chart data in obj, as LoadChartDataTask sends it. The handler replaces the weight
 * card's content with the mchart layout and finds the tooltip and chart views. It creates
 * trendChart from the data and attaches the click, touch and scroll listeners. Last, it dismisses
 * the shared progress dialog. Messages with any other what value are ignored.
 */
package com.belsavex.healthbutler.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;

import b.a.b_2;
import b.a.a.h;

class ChartMessageHandler extends Handler {
    final HomeWeightActivity activity;

    ChartMessageHandler(HomeWeightActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 1: {
            this.activity.weightCard.removeAllViews();
            View chartLayout = this.activity.getLayoutInflater().inflate(R.layout.mchart, null);
            this.activity.weightCard.addView(chartLayout);
            // These lookups come after addView, because findViewById on the activity finds the
            // bubble and chart views only once the inflated layout is attached.
            this.activity.tooltipLayout = (LinearLayout)this.activity.findViewById(R.id.bubbleLayout);
            this.activity.tooltipValueText = (TextView)this.activity.findViewById(R.id.bubbleTextViewValue);
            this.activity.tooltipLabelText = (TextView)this.activity.findViewById(R.id.bubbleTextViewUnit);
            this.activity.tooltipLabelText.setText("");
            this.activity.chartContainer = (LinearLayout)this.activity.findViewById(R.id.chartViewLayout);
            // The tooltip stays hidden until a chart click updates it.
            this.activity.tooltipLayout.setVisibility(View.GONE);
            this.activity.axisPointMapper = (h)message.obj;
            // The data goes into savedState and is read back from it, so chartPointMapper is
            // whatever the bundle returns under "chart".
            this.activity.savedState.putSerializable("chart", this.activity.axisPointMapper);
            this.activity.savedState.putString("title", "");
            this.activity.chartPointMapper = (h)this.activity.savedState.getSerializable("chart");
            this.activity.trendChart = new b_2(this.activity, this.activity.chartPointMapper);
            // The title was just stored as an empty string, so it is neither null nor longer than
            // zero; neither branch runs and the window title stays unchanged.
            String title = this.activity.savedState.getString("title");
            if(title == null) {
                this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            else if(title.length() > 0) {
                this.activity.setTitle(title);
            }

            this.activity.chartContainer.addView(this.activity.trendChart);
            this.activity.trendChart.setOnClickListener(this.activity.clickListener);
            // The touch listener hides the tooltip when the user drags on the chart.
            this.activity.trendChart.setOnTouchListener(new ChartTouchListener(this));
            this.activity.dbHelper = new HealthDatabase();
            // The scroll listener reads trendChart, which is already assigned at this point.
            this.activity.valueList.setOnScrollListener(new ChartScrollListener(this));
            // progressDialog is static on HomeWeightActivity and must already exist when this
            // message arrives.
            HomeWeightActivity.progressDialog.dismiss();
        }
        }
    }
}
