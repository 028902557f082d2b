/*
 * Shows blood oxygen readings as a trend chart over a chosen period and as a history list.
 * onResume first fills the list with stored readings on the main thread. refresh then shows a
 * loading dialog, restyles the period tabs and runs loadTask on a new thread, alongside a handler
 * built for this activity. The chosen period is the static trendRange, so it outlives this
 * activity and is restored in onCreate. handleChartTap places a tooltip beside the chart's current
 * point, and the bottom menu opens other sections and finishes this one.
 */
package com.belsavex.healthbutler.home;

import android.annotation.SuppressLint;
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

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.TimeRange;
import com.belsavex.healthbutler.db.HealthDatabase;
import b.a.b_2;
import b.a.a.h;

import java.util.ArrayList;

public class HomeSpo2Activity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageButton returnButton;
	private ImageButton addButton;
	private Button weekButton;
	private Button monthButton;
	private Button threeMonthButton;
	private Button yearButton;
	private TextView homeMenuView;
	private TextView goalsMenuView;
	private TextView friendsMenuView;
	private TextView meMenuView;
	
	private ListView listView;
	private ArrayList records;
	private HealthDatabase database;
	

	String startDate;
	String endDate;
	String selectedDate;
	b_2 chartView;
	h chartData;

	Bundle extras = new Bundle();

	private float touchX;
	private float touchY;
	h miniChartView;

	int seriesIndex;
	int pointIndex;

	LinearLayout tooltipLayout;
	TextView valueLabel;
	TextView dateLabel;
	private LinearLayout trendTab;

	LinearLayout chartLayout;
	LinearLayout chartContainer;
	
	/**
	 * The handler and load task are built with this activity, and refresh starts a new thread on
	 * loadTask each time it runs.
	 */
	Handler handler = new Spo2ChartHandler(this);
	
	private Runnable loadTask = new Spo2LoadChartTask(this);

	View.OnClickListener clickListener = new Spo2ClickListener(this);

	/**
	 * Placement uses x and y. The tooltip goes 50 px left of and 100 px above the point. setX and setY need API 11, hence the lint
	 * suppression.
	 */
	@SuppressLint("NewApi")
	private void showTooltip(float x, float y, float value) {
		// The tooltip is made visible before it is moved, and valueLabel shows the raw float, such
		// as 97.0.
		tooltipLayout.setVisibility(View.VISIBLE);
		this.tooltipLayout.setX(x - 50);
		this.tooltipLayout.setY(y - 100);

		valueLabel.setText(new StringBuilder().append(value).toString());
	}

	/**
	 * Static, so the chosen period is shared by every instance and survives leaving the screen
	 * while the process lives; the trend buttons write it and onCreate restyles the tabs from it.
	 */
	public static TimeRange trendRange = TimeRange.Week;

	/**
	 * Does nothing when the view has no current series and point. With touchX 200, touchY 300 and
	 * the chart at x 10, the label point is 215, 295, and after showTooltip subtracts 50 and 100
	 * the tooltip sits at 165, 195.
	 */
	void handleChartTap(View view) {
		b.a.c.c point = ((b_2) view).getCurrentSeriesAndPoint();
		if (point != null) {
			double[] p = new double[2];
			p[0] = point.a();
			p[1] = point.b();
			double[] screenP = this.chartData.a(p);
			this.touchX = (float) screenP[0];
			this.touchY = (float) screenP[1];

			float xLabel = this.touchX + this.chartView.getX() + 5.0F;
			float yLabel = this.touchY - 5.0F;
			showTooltip(xLabel, yLabel, (float) p[1]);
			// The chart is invalidated so it redraws after the tap.
			this.chartView.invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnReturn:
			this.onBackPressed();
			this.applyTransition();
			break;
		case R.id.btnReturnAddNew:
			intent.setClass(this, HomeSpo2InputActivity.class);
			this.startActivityWithAnim(intent);
			break;
		case R.id.btnTrendWeek:
			// Each period button stores the new range and reloads; the tab look is updated inside
			// refresh.
			trendRange = TimeRange.Week;
			refresh();
			break;
		case R.id.btnTrendMonth:
			trendRange = TimeRange.Month;
			refresh();
			break;
		case R.id.btnTrend3Month:
			trendRange = TimeRange.ThreeMonth;
			refresh();
			break;
		case R.id.btnTrendYear:
			trendRange = TimeRange.Year;
			refresh();
			break;
		case R.id.tvMenuGoals:
			// Menu items open their section and finish this screen, so back does not return here.
			intent.setClass(this, GoalsBaseInfoActivity.class);
			this.startActivity(intent);
			this.applyTransition();
			finish();
			break;
		case R.id.tvMenuFriends:
			intent.setClass(this, FriendsBaseInfoActivity.class);
			this.startActivity(intent);
			this.applyTransition();
			finish();
			break;
		case R.id.tvMenuMe:
			intent.setClass(this, BaseInfoActivity.class);
			this.startActivity(intent);
			this.applyTransition();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Exactly one button gets white_font and the others deep_font, and the tab strip switches to
	 * the drawable for that position, from home_tab1 for Week through home_tab4 for Year.
	 */
	private void updateTrendTabs(TimeRange range) {
		switch (range) {
		case Week:
			trendTab.setBackgroundResource(R.drawable.home_tab1);
			this.weekButton.setTextColor(getResources().getColor(R.color.white_font));
			this.monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.threeMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Month:
			trendTab.setBackgroundResource(R.drawable.home_tab2);
			this.weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.monthButton.setTextColor(getResources().getColor(R.color.white_font));
			this.threeMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case ThreeMonth:
			trendTab.setBackgroundResource(R.drawable.home_tab3);
			this.weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.threeMonthButton.setTextColor(getResources().getColor(R.color.white_font));
			this.yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Year:
			trendTab.setBackgroundResource(R.drawable.home_tab4);
			this.weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.threeMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
			this.yearButton.setTextColor(getResources().getColor(R.color.white_font));
			break;
		default:
			break;
		}
	}

	/**
	 * The loading dialog is shown and the tabs restyled on the calling thread before the
	 * background load starts.
	 */
	private void refresh() {
		showLoadingDialog();
		updateTrendTabs(trendRange);
		new Thread(loadTask).start();
	}

	protected void loadRecords() {
		
		// A new adapter replaces the list's adapter on every call.
		records = database.getOxygenRecords(null, new String[0]);
		listView.setAdapter(new Spo2HistoryAdapter(this, this, records));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_spo2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn_add);

		chartContainer = (LinearLayout) findViewById(R.id.cvOX);

		titleView = (TextView) this.findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_spo2);
		titleView.setTypeface(arialFont);
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		addButton = (ImageButton) findViewById(R.id.btnReturnAddNew);
		addButton.setOnClickListener(this);
		weekButton = (Button) findViewById(R.id.btnTrendWeek);
		weekButton.setOnClickListener(this);
		weekButton.setTypeface(deckerFont);
		monthButton = (Button) findViewById(R.id.btnTrendMonth);
		monthButton.setOnClickListener(this);
		monthButton.setTypeface(deckerFont);
		threeMonthButton = (Button) findViewById(R.id.btnTrend3Month);
		threeMonthButton.setOnClickListener(this);
		threeMonthButton.setTypeface(deckerFont);
		yearButton = (Button) findViewById(R.id.btnTrendYear);
		yearButton.setOnClickListener(this);
		yearButton.setTypeface(deckerFont);

		trendTab = (LinearLayout) super.findViewById(R.id.trend1);
		trendTab.setOnClickListener(this);

		homeMenuView = (TextView) findViewById(R.id.tvMenuHome);
		homeMenuView.setOnClickListener(this);
		goalsMenuView = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenuView.setOnClickListener(this);
		friendsMenuView = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenuView.setOnClickListener(this);
		meMenuView = (TextView) findViewById(R.id.tvMenuMe);
		meMenuView.setOnClickListener(this);

		// Restores the tab look from the static trendRange before any data loads.
		updateTrendTabs(trendRange);

		// database and listView are set here, before onResume calls loadRecords, which needs both.
		database = new HealthDatabase();
		listView = (ListView) findViewById(R.id.lvSpo2Value);
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and again whenever the screen returns, for example after adding a
		// reading on the input screen, so both the list and the chart are reloaded.
		super.onResume();
		this.loadRecords();
		this.refresh();
	}

}
