/*
 * A dialog whose content layout is chosen in onCreate by a layoutType code: 0 for the food input
 * item, 1 for the activity input item, 2 for the intensity variant and 3 for the distance variant.
 * The two-argument constructor keeps code 0. After the content is set, the window is widened to
 * full width, with its height wrapping the content.
 */
package com.belsavex.healthbutler.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belsavex.healthbutler.R;

public class InputItemDialog extends Dialog {

   private Context context;
   private int layoutType;


   public InputItemDialog(Context context, int theme) {
      super(context, theme);
      this.layoutType = 0;
      this.context = context;
   }

   public InputItemDialog(Context context, int theme, int layoutType) {
      super(context, theme);
      this.layoutType = 0;
      this.context = context;
      this.layoutType = layoutType;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A code other than 0 to 3 sets no content view, so the dialog opens empty.
      if(this.layoutType == 0) {
         this.setContentView(R.layout.home_food_input_item);
      } else if(this.layoutType == 1) {
         this.setContentView(R.layout.home_activity_input_item);
      } else if(this.layoutType == 2) {
         this.setContentView(R.layout.home_activity_input_item_intentsity);
      } else if(this.layoutType == 3) {
         this.setContentView(R.layout.home_activity_input_distance_item);
      }

      // This makes the dialog span the screen width rather than the width its theme gives it.
      this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
   }
}
