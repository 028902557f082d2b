/*
 * Shows the body-fat screen: a list of today's activity entries and a trend chart whose period
 * (day, week, month or year) is picked with four tab buttons. onCreate wires the views and
 * highlights the tab for the remembered period. onResume refills the list and starts a trend load.
 * Each load shows a loading dialog, repaints the tabs and runs refreshTask on a new background
 * thread. Chart taps go to onChartTap, which places a tooltip over the chosen point with its
 * value. The bottom menu entries replace this screen with the goals, friends or profile screens.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.TimeRange;

public class HomeFatActivity extends com.belsavex.healthbutler.BaseActivity
  implements View.OnClickListener
{
  private ImageButton returnButton;
  private ImageButton addButton;
  private Button dayButton;
  private Button weekButton;
  private Button monthButton;
  private Button yearButton;
  private TextView titleView;
  private ListView valueList;
  private LinearLayout trendLayout;
  LinearLayout fatCardLayout;
  HealthDatabase dataStore;
  /**
   * Static, so one period is shared by every instance and outlives a re-created activity; onCreate
   * and each load read it to decide which tab to highlight.
   */
  public static TimeRange trendPeriod = TimeRange.Day;
  int chartWidth;
  int chartHeight;
  b.a.b_2 chartView;
  b.a.a.h chartScale;
  LinearLayout markerLayout;
  TextView valueText;
  TextView tooltipText;
  LinearLayout tooltipLayout;
  b.a.a.h chartHelper;
  /**
   * pointX and pointY hold the first two results of chartScale.a for the last tapped point, set
   * only in onChartTap.
   */
  private float pointX;
  private float pointY;
  private TextView homeMenuView;
  private TextView goalsMenuView;
  private TextView friendsMenuView;
  private TextView meMenuView;
  Bundle savedState = new Bundle();

  Handler handler = new FatChartHandler(this); 

  /**
   * Runs on a fresh Thread each time loadTrendData is called, never on the UI thread.
   */
  private Runnable refreshTask = new FatDataLoader(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The custom title must be requested before setContentView, and setFeatureInt below can only
    // install the title layout after the content is set.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.home_fat);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_add);

    this.dataStore = new HealthDatabase();

    this.valueList = ((ListView)findViewById(R.id.lvValue));
    this.fatCardLayout = ((LinearLayout)findViewById(R.id.cvFat));

    this.titleView = ((TextView)findViewById(R.id.tvTitle));
    this.titleView.setText(R.string.un_fat);
    this.titleView.setTypeface(this.arialFont);

    this.returnButton = ((ImageButton)findViewById(R.id.btnReturn));
    this.returnButton.setOnClickListener(this);

    this.addButton = ((ImageButton)findViewById(R.id.btnReturnAddNew));
    // The add button is hidden on this screen even though onClick still has a case for it.
    this.addButton.setVisibility(View.GONE);

    this.dayButton = ((Button)findViewById(R.id.btnTrendDay));
    this.dayButton.setOnClickListener(this);

    this.weekButton = ((Button)findViewById(R.id.btnTrendWeek));
    this.weekButton.setOnClickListener(this);

    this.monthButton = ((Button)findViewById(R.id.btnTrendMonth));
    this.monthButton.setOnClickListener(this);

    this.yearButton = ((Button)findViewById(R.id.btnTrendYear));
    this.yearButton.setOnClickListener(this);

    this.trendLayout = ((LinearLayout)findViewById(R.id.trend1));
    this.trendLayout.setOnClickListener(this);

    this.homeMenuView = ((TextView)findViewById(R.id.tvMenuHome));
    this.homeMenuView.setOnClickListener(this);
    this.goalsMenuView = ((TextView)findViewById(R.id.tvMenuGoals));
    this.goalsMenuView.setOnClickListener(this);
    this.friendsMenuView = ((TextView)findViewById(R.id.tvMenuFriends));
    this.friendsMenuView.setOnClickListener(this);
    this.meMenuView = ((TextView)findViewById(R.id.tvMenuMe));
    this.meMenuView.setOnClickListener(this);

    // This only repaints the tabs for the remembered period; the data itself is loaded from
    // onResume.
    updateTrendTabs(trendPeriod);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Rebuilt on every resume, so entries stored while another screen was open appear on return.
    this.valueList.setAdapter(new FatListAdapter(this, this, this.dataStore.getTodayActivities()));

    loadTrendData();
  }

  /**
   * The tooltip is placed from x and y, 50 px to the left and 100 px above them.
   * The value is shown as a plain decimal integer.
   */
  private void showTooltip(float x, float y, int value)
  {
    this.tooltipLayout.setVisibility(View.VISIBLE);
    this.tooltipLayout.setX(x - 50.0F);
    this.tooltipLayout.setY(y - 100.0F);
    this.tooltipText.setText(String.valueOf(value));
  }

  @Override
  public void onClick(View view) {
    // Built for every click, though only the navigation cases use it.
    Intent intent = new Intent();

    switch (view.getId()) {
    case R.id.btnReturn:
      onBackPressed();
      applyTransition();
      break;
    case R.id.btnReturnAddNew:
      intent.setClass(this, HomeActivityChooseActivity.class);
      // Stores this activity's class in the shared static AppConfig.viewClass before the chooser
      // is started.
      AppConfig.viewClass = getClass();
      startActivityWithAnim(intent);
      break;
    // A default placed mid-switch does not change matching, since Java picks cases by value; ids
    // with no case here, such as tvMenuHome and trend1, do nothing.
    default:
      break;
    case R.id.btnTrendDay:
      // Each period button stores the new period in the static field before reloading, and
      // loadTrendData repaints the tabs from it.
      trendPeriod = TimeRange.Day;
      loadTrendData();
      break;
    case R.id.btnTrendMonth:
      trendPeriod = TimeRange.Month;
      loadTrendData();
      break;
    case R.id.btnTrendWeek:
      trendPeriod = TimeRange.Week;
      loadTrendData();
      break;
    case R.id.btnTrendYear:
      trendPeriod = TimeRange.Year;
      loadTrendData();
      break;
    case R.id.tvMenuGoals:
      // Each menu entry starts its target and then finishes this activity, so it is not kept on
      // the back stack.
      intent.setClass(this, GoalsBaseInfoActivity.class);
      startActivity(intent);
      applyTransition();
      finish();
      break;
    case R.id.tvMenuFriends:
      intent.setClass(this, FriendsBaseInfoActivity.class);
      startActivity(intent);
      applyTransition();
      finish();
      break;
    case R.id.tvMenuMe:
      intent.setClass(this, BaseInfoActivity.class);
      startActivity(intent);
      applyTransition();
      finish();
    }
  }

  void onChartTap(View view)
  {
    b.a.c.c point = ((b.a.b_2)view).getCurrentSeriesAndPoint();
    // A null point means nothing is drawn and no field changes.
    if (point != null) {
      double[] value = new double[] { point.a(), point.b() };
      // The point's a() and b() values go in as one two-element array, and the first two entries
      // of the result become pointX and pointY.
      double[] screen = this.chartScale.a(value);

      this.pointX = ((float)screen[0]);
      this.pointY = ((float)screen[1]);

      // The x is moved by the chart view's own x offset plus 5, and the y up by 5, before
      // showTooltip subtracts 50 and 100. Example: pointX 200 with chart x 10 passes 215, so the
      // tooltip sits at 165; pointY 300 passes 295 and lands at 195. The value is cut toward zero,
      // so 23.8 shows as 23.
      showTooltip(this.pointX + this.chartView.getX() + 5.0F, this.pointY - 5.0F, (int)value[1]);

      // Forces the chart to redraw after the tap.
      this.chartView.invalidate();
    }
  }

  /**
   * Exactly one of the four buttons gets the white color and the rest the deep color, while the
   * strip background switches to the matching home_tab drawable.
   */
  private void updateTrendTabs(TimeRange trendRange) {
    int primary = getResources().getColor(R.color.white_font);
    int others = getResources().getColor(R.color.deep_font);

    switch (trendRange) {
    case Day:
      this.trendLayout.setBackgroundResource(R.drawable.home_tab1);
      this.dayButton.setTextColor(primary);
      this.weekButton.setTextColor(others);
      this.monthButton.setTextColor(others);
      this.yearButton.setTextColor(others);
      break;
    case Week:
      this.trendLayout.setBackgroundResource(R.drawable.home_tab2);
      this.dayButton.setTextColor(others);
      this.weekButton.setTextColor(primary);
      this.monthButton.setTextColor(others);
      this.yearButton.setTextColor(others);
      break;
    case Month:
      this.trendLayout.setBackgroundResource(R.drawable.home_tab3);
      this.dayButton.setTextColor(others);
      this.weekButton.setTextColor(others);
      this.monthButton.setTextColor(primary);
      this.yearButton.setTextColor(others);
      break;
    case Year:
      this.trendLayout.setBackgroundResource(R.drawable.home_tab4);
      this.dayButton.setTextColor(others);
      this.weekButton.setTextColor(others);
      this.monthButton.setTextColor(others);
      this.yearButton.setTextColor(primary);
    }
  }

  private void loadTrendData()
  {
    // The dialog and the tab repaint happen on the calling thread before the background work
    // starts.
    showLoadingDialog();
    updateTrendTabs(trendPeriod);
    new Thread(this.refreshTask).start();
  }

  View.OnClickListener chartClickListener = new FatClickListener(this);
}
