/*
 * Builds the blood-oxygen chart on the handler's thread when a message with what 1 arrives, with
 * the chart model in obj; Spo2LoadChartTask sends such messages. It inflates mchart into
 * chartContainer, finds the tooltip bubble and the chart host layout, creates a b.a.b_2 from the
 * model and adds it to the host. It then attaches the activity's click listener and a
 * Spo2ChartTouchListener and dismisses the shared progress dialog. Other message codes are
 * ignored.
 */
package com.belsavex.healthbutler.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

class Spo2ChartHandler extends Handler {

   final HomeSpo2Activity activity;

   Spo2ChartHandler(HomeSpo2Activity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // Clearing first keeps a repeated message from stacking a second chart.
         this.activity.chartContainer.removeAllViews();
         View chartRoot = this.activity.getLayoutInflater().inflate(R.layout.mchart, null);
         this.activity.chartContainer.addView(chartRoot);
         // These views are found through the whole activity, so their ids must be unique in its
         // view tree once mchart is attached.
         this.activity.tooltipLayout = (LinearLayout)this.activity.findViewById(R.id.bubbleLayout);
         this.activity.valueLabel = (TextView)this.activity.findViewById(R.id.bubbleTextViewValue);
         this.activity.dateLabel = (TextView)this.activity.findViewById(R.id.bubbleTextViewUnit);
         // The bubble's unit label shows a percent sign for oxygen readings.
         this.activity.dateLabel.setText("%");
         this.activity.chartLayout = (LinearLayout)this.activity.findViewById(R.id.chartViewLayout);
         this.activity.tooltipLayout.setVisibility(View.GONE);
         this.activity.miniChartView = (b.a.a.h)message.obj;
         this.activity.extras.putSerializable("chart", this.activity.miniChartView);
         this.activity.extras.putString("title", "");
         this.activity.chartData = (b.a.a.h)this.activity.extras.getSerializable("chart");
         this.activity.chartView = new b.a.b_2(this.activity, this.activity.chartData);
         String title = this.activity.extras.getString("title");
         // The title was just stored as "", so neither the title-bar removal nor setTitle runs
         // here.
         if(title == null) {
            this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
         } else if(title.length() > 0) {
            this.activity.setTitle(title);
         }

         this.activity.chartLayout.addView(this.activity.chartView);
         this.activity.chartView.setOnClickListener(this.activity.clickListener);
         this.activity.chartView.setOnTouchListener(new Spo2ChartTouchListener(this));
         // progressDialog is static on HomeSpo2Activity and is dismissed only after the chart view
         // is attached and wired.
         HomeSpo2Activity.progressDialog.dismiss();
      }

   }
}
