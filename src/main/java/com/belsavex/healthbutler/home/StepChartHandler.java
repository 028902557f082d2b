package com.belsavex.healthbutler.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

/**
 * Builds the step chart when StepLoadChartTask sends message 1, then wires the chart's drag, click
 * and touch listeners and the list's scroll listener.
 */
class StepChartHandler extends Handler {

   final HomeStepActivity activity;

   StepChartHandler(HomeStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         this.activity.stepLayout.removeAllViews();
         View chartRoot = this.activity.getLayoutInflater().inflate(R.layout.mchart, null);
         this.activity.stepLayout.addView(chartRoot);
         // The bubble views are looked up inside the inflated chart root, not the whole window.
         this.activity.tipLayout = (LinearLayout)chartRoot.findViewById(R.id.bubbleLayout);
         this.activity.tipValueView = (TextView)chartRoot.findViewById(R.id.bubbleTextViewValue);
         this.activity.tipLabelView = (TextView)chartRoot.findViewById(R.id.bubbleTextViewUnit);
         // The bubble's unit label is the localized step unit.
         this.activity.tipLabelView.setText(this.activity.getString(R.string.lb_step_unit));
         this.activity.detailLayout = (LinearLayout)this.activity.findViewById(R.id.chartViewLayout);
         this.activity.tipLayout.setVisibility(8);
         this.activity.chartScaler = (b.a.a.h)message.obj;
         this.activity.stateBundle.putSerializable("chart", this.activity.chartScaler);
         // title is always "", so neither branch below runs. requestWindowFeature only works
         // before the content view is set.
         this.activity.stateBundle.putString("title", "");
         this.activity.chartTransformer = (b.a.a.h)this.activity.stateBundle.getSerializable("chart");
         this.activity.chartView = new b.a.b_2(this.activity, this.activity.chartTransformer);
         String title = this.activity.stateBundle.getString("title");
         if(title == null) {
            this.activity.requestWindowFeature(1);
         } else if(title.length() > 0) {
            this.activity.setTitle(title);
         }

         this.activity.chartView.setOnDragListener(new StepChartDragListener(this));
         this.activity.detailLayout.addView(this.activity.chartView);
         this.activity.chartView.setOnClickListener(this.activity.itemClickListener);
         this.activity.chartView.setOnTouchListener(new StepChartTouchListener(this));
         // Every scroll of the history list triggers a chart redraw.
         this.activity.valueList.setOnScrollListener(new StepChartScrollListener(this));
         // Dismissed only after all listeners are attached; progressDialog must already exist.
         HomeStepActivity.progressDialog.dismiss();
      }

   }
}
