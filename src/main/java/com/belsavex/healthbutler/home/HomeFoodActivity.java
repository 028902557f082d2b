/*
 * Shows today's food log with a running total. onCreate sets up the title, the add and return
 * buttons and the fonts. onResume reloads today's foods from a new HealthDatabase on every visit.
 * When records exist it fills the list and shows the sum of their quality values; otherwise it
 * shows the empty note and a total of 0. The add button opens the food chooser.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.MeasureRecord;

import java.util.List;

public class HomeFoodActivity extends com.belsavex.healthbutler.BaseActivity
  implements View.OnClickListener
{
  private ImageButton returnButton;
  private ImageButton addButton;
  private TextView titleView;
  private TextView noteView;
  private TextView valueView;
  private TextView descView;
  private ListView foodLogList;
  private HealthDatabase dataStore;
  private List foodLog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.home_food);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_add);

    // The fonts are loaded from assets on each create: Arial for the title and Decker for the
    // number and note views.
    Typeface content = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
    Typeface number = Typeface.createFromAsset(getAssets(), "fonts/Decker.ttf");

    this.titleView = ((TextView)findViewById(R.id.tvTitle));
    this.titleView.setText(R.string.un_food);
    this.titleView.setTypeface(content);

    this.returnButton = ((ImageButton)findViewById(R.id.btnReturn));
    this.returnButton.setOnClickListener(this);

    this.addButton = ((ImageButton)findViewById(R.id.btnReturnAddNew));
    this.addButton.setOnClickListener(this);

    this.descView = ((TextView)findViewById(R.id.tvFoodDesc));
    this.descView.setTypeface(number);

    this.noteView = ((TextView)findViewById(R.id.tvFoodNote));
    this.noteView.setTypeface(number);

    this.valueView = ((TextView)findViewById(R.id.tvFoodValue));
    this.valueView.setTypeface(number);

    this.foodLogList = ((ListView)findViewById(R.id.lv_food_log));
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
    case R.id.btnReturn:
      onBackPressed();
      break;
    case R.id.btnReturnAddNew:
      intent.setClass(this, HomeFoodChooseActivity.class);
      // Started with startActivityWithAnim, while return uses the normal back navigation.
      startActivityWithAnim(intent);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A new database object and a fresh query on each resume keep the list current after a food is
    // added elsewhere.
    this.dataStore = new HealthDatabase();
    this.foodLog = this.dataStore.getTodayFoods();

    // A null list and an empty list are handled the same way, by the else branch.
    if ((this.foodLog != null) && (this.foodLog.size() > 0)) {
      this.noteView.setVisibility(View.GONE);
      this.foodLogList.setVisibility(View.VISIBLE);

      this.foodLogList.setAdapter(new FoodListAdapter(this, this, this.foodLog));

      // Sums getQuality of every record as an int. Example: records of 120, 80 and 200 show 400.
      int value = 0;
      for (int i = 0; i < this.foodLog.size(); i++) {
        // Every element is cast to MeasureRecord, so the list must hold only those records.
        MeasureRecord record = (MeasureRecord)this.foodLog.get(i);

        value += record.getQuality();
      }

      this.valueView.setText(String.valueOf(value));
    } else {
      // The note replaces the list, and the total is reset to 0 so a value from an earlier visit
      // does not remain.
      this.noteView.setVisibility(View.VISIBLE);
      this.valueView.setText(String.valueOf(0));
      this.foodLogList.setVisibility(View.GONE);
    }
  }
}
