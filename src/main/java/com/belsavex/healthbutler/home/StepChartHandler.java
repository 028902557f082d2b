/*
 * When a message with what 1 arrives, replaces stepBody's contents with the mchart layout and
 * finds the tooltip bubble inside it. It takes the chart model from obj and builds cvStep from it
 * inside chartViewLayout. It then wires cvStep to the activity's click listener, a
 * StepChartDragListener and a StepChartTouchListener, makes scrolling of lvValue redraw the chart,
 * and dismisses the shared progress dialog. StepLoadChartTask sends these messages; other codes
 * are ignored.
 */
package com.belsavex.healthbutler.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

class StepChartHandler extends Handler {

   final HomeStepActivity activity;

   StepChartHandler(HomeStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // Clearing first keeps a repeated message from stacking a second chart.
         this.activity.stepBody.removeAllViews();
         View chartRoot = this.activity.getLayoutInflater().inflate(R.layout.mchart, null);
         this.activity.stepBody.addView(chartRoot);
         // The bubble views are searched within the new chartRoot, whereas chartViewLayout below
         // is found through the whole activity.
         this.activity.llTip = (LinearLayout)chartRoot.findViewById(R.id.bubbleLayout);
         this.activity.tvTip1 = (TextView)chartRoot.findViewById(R.id.bubbleTextViewValue);
         this.activity.tvTipLabel = (TextView)chartRoot.findViewById(R.id.bubbleTextViewUnit);
         this.activity.tvTipLabel.setText(this.activity.getString(R.string.lb_step_unit));
         this.activity.detailBody = (LinearLayout)this.activity.findViewById(R.id.chartViewLayout);
         this.activity.llTip.setVisibility(View.GONE);
         this.activity.chartRenderer = (b.a.a.h)message.obj;
         this.activity.dataBundle.putSerializable("chart", this.activity.chartRenderer);
         this.activity.dataBundle.putString("title", "");
         this.activity.chartTransformer = (b.a.a.h)this.activity.dataBundle.getSerializable("chart");
         this.activity.cvStep = new b.a.b_2(this.activity, this.activity.chartTransformer);
         String title = this.activity.dataBundle.getString("title");
         // The title was stored as "" just above, so neither branch runs.
         if(title == null) {
            this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
         } else if(title.length() > 0) {
            this.activity.setTitle(title);
         }

         this.activity.cvStep.setOnDragListener(new StepChartDragListener(this));
         this.activity.detailBody.addView(this.activity.cvStep);
         this.activity.cvStep.setOnClickListener(this.activity.listener);
         this.activity.cvStep.setOnTouchListener(new StepChartTouchListener(this));
         // The scroll listener is registered only after cvStep exists, because every scroll
         // callback dereferences cvStep.
         this.activity.lvValue.setOnScrollListener(new StepChartScrollListener(this));
         HomeStepActivity.progressDialog.dismiss();
      }

   }
}
