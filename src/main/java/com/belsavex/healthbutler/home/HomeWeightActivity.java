/*
 * Shows the user's weight history as a list and as a trend chart. Four tab buttons pick the
 * chart's period, and the title bar and bottom menu lead to other screens. onCreate opens
 * cmn_db.db under DatabaseHelper.databaseDir, wraps it in a HealthDatabase and wires the views to
 * onClick. Each onResume fills the list synchronously through loadWeightRecords, then calls
 * refreshData. refreshData restyles the tabs, shows a loading dialog and runs LoadChartDataTask on
 * a new thread. That task, ChartMessageHandler and ChartClickListener are each built with this
 * activity. updateTooltip places a floating label over the chart point that the chart view
 * reports.
 */
package com.belsavex.healthbutler.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.TimeRange;
import com.belsavex.healthbutler.db.HealthDatabase;

import b.a.b_2;
import b.a.a.h;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HomeWeightActivity extends BaseActivity implements View.OnClickListener {
	private SQLiteDatabase database;
	private TextView titleText;
	private ImageButton returnButton;
	private ImageButton addRecordButton;
	private Button trendWeekButton;
	private Button trendMonthButton;
	private Button trend3MonthButton;
	private Button trendYearButton;
	private TextView menuHomeText;
	private TextView menuGoalsText;
	private TextView menuFriendsText;
	private TextView menuMeText;
	private LinearLayout trendTabLayout;

	String labelText, valueText, pendingText;

	;
	/**
	 * Static, so the chosen period outlives this activity instance; reopening the screen redraws
	 * the last tab picked, with Week only on first use.
	 */
	public static TimeRange trendPeriod = TimeRange.Week;
	/**
	 * Keeps at most one decimal, e.g. 72.46 becomes "72.5" and 70.0 becomes "70".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.#");
	LinearLayout weightCard;
	/**
	 * Stays null until onCreate builds it over the opened database, so loadWeightRecords must not
	 * run before onCreate.
	 */
	HealthDatabase dbHelper = null;
	ListView valueList;
	private ArrayList weightRecords;

	/**
	 * Shows the tooltip at a point already shifted by updateTooltip and prints the value as Java
	 * renders a float.
	 */
	@SuppressLint("NewApi")
	private void showTooltip(float x, float y, float value) {
		tooltipLayout.setVisibility(View.VISIBLE);
		// Position comes from the x and y arguments. The tooltip sits 50 px
		// left of and 100 px above the point, e.g. a point at (300, 400) puts it at (250, 300).
		tooltipLayout.setX(x - 50);
		tooltipLayout.setY(y - 100);

		// Concatenation gives the float's default text, e.g. 72.5f shows "72.5" and 70f shows
		// "70.0", not the one-decimal pattern above.
		tooltipValueText.setText(value + "");
	}

	/**
	 * Screen position of the last point the chart view reported, kept after updateTooltip returns.
	 */
	private float selectedPointX;
	private float selectedPointY;
	int chartOffsetX;
	int chartOffsetY;
	LinearLayout tooltipLayout;
	TextView tooltipLabelText;
	TextView tooltipValueText;
	LinearLayout chartContainer;

	/**
	 * Reads the chart view's current series and point and does nothing when it is null. It maps
	 * the two values from a() and b() through chartPointMapper, shows the second value and redraws
	 * the chart.
	 */
	void updateTooltip(View view) {
		b.a.c.c seriesAndPoint = ((b_2) view).getCurrentSeriesAndPoint();
		if (seriesAndPoint != null) {
			double[] point = new double[]{seriesAndPoint.a(), seriesAndPoint.b()};
			double[] screenPoint = chartPointMapper.a(point);
			// Stored in fields so the selected point stays available.
			selectedPointX = (float) screenPoint[0];
			selectedPointY = (float) screenPoint[1];
			// Adds the chart's own x plus 5 and takes 5 from y. A mapped point (200, 300) on a
			// chart at x = 10 is passed as (215, 295), and showTooltip then places the label at
			// (165, 195).
			showTooltip(selectedPointX + trendChart.getX() + 5, selectedPointY - 5, (float) point[1]);
			// invalidate asks the chart view to redraw after the selection changed.
			trendChart.invalidate();
		}
	}


	b_2 trendChart;
	h chartPointMapper;
	h axisPointMapper;

	/**
	 * Swaps the tab strip's background to one of four drawables and paints only the chosen button
	 * white, the other three deep. An enum value outside these four cases leaves the styling
	 * unchanged.
	 */
	private void highlightTrendTab(TimeRange _trendPeriod) {
		switch (_trendPeriod) {
			case Week:
				trendTabLayout.setBackgroundResource(R.drawable.home_tab1);
				trendWeekButton.setTextColor(getResources().getColor(R.color.white_font));
				trendMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
				trend3MonthButton.setTextColor(getResources().getColor(R.color.deep_font));
				trendYearButton.setTextColor(getResources().getColor(R.color.deep_font));
				break;
			case Month:
				trendTabLayout.setBackgroundResource(R.drawable.home_tab2);
				trendWeekButton.setTextColor(getResources().getColor(R.color.deep_font));
				trendMonthButton.setTextColor(getResources().getColor(R.color.white_font));
				trend3MonthButton.setTextColor(getResources().getColor(R.color.deep_font));
				trendYearButton.setTextColor(getResources().getColor(R.color.deep_font));
				break;
			case ThreeMonth:
				trendTabLayout.setBackgroundResource(R.drawable.home_tab3);
				trendWeekButton.setTextColor(getResources().getColor(R.color.deep_font));
				trendMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
				trend3MonthButton.setTextColor(getResources().getColor(R.color.white_font));
				trendYearButton.setTextColor(getResources().getColor(R.color.deep_font));
				break;
			case Year:
				trendTabLayout.setBackgroundResource(R.drawable.home_tab4);
				trendWeekButton.setTextColor(getResources().getColor(R.color.deep_font));
				trendMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
				trend3MonthButton.setTextColor(getResources().getColor(R.color.deep_font));
				trendYearButton.setTextColor(getResources().getColor(R.color.white_font));
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; only the branches that leave this screen set its target
		// class.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btnReturn:
			{
				System.err.println("http btnReturn:" + System.currentTimeMillis());
				// onBackPressed runs before applyTransition, so the transition is applied as this
				// screen closes.
				onBackPressed();
				applyTransition();
			}
			break;
			case R.id.btnReturnAddNew:
			{
				intent.setClass(HomeWeightActivity.this, HomeWeightInputActivity.class);
				// The input screen opens over this one, so onResume reloads the list and chart
				// when it returns.
				startActivityWithAnim(intent);

			}
			break;
			case R.id.btnTrendWeek: {
				// Each period tab only stores the new period; refreshData then restyles the tabs
				// and reloads the chart data on a worker thread.
				trendPeriod = TimeRange.Week;
				refreshData();
			}
			break;
			case R.id.btnTrendMonth: {
				trendPeriod = TimeRange.Month;
				refreshData();
			}
			break;
			case R.id.btnTrend3Month: {
				trendPeriod = TimeRange.ThreeMonth;
				refreshData();
			}
			break;
			case R.id.btnTrendYear: {
				trendPeriod = TimeRange.Year;
				refreshData();
			}
			break;
			case R.id.tvMenuMe:
				intent.setClass(HomeWeightActivity.this, BaseInfoActivity.class);
				startActivity(intent);
				// finish removes this screen from the back stack, so Back from the menu target
				// does not return here.
				finish();
				applyTransition();
				break;
			case R.id.tvMenuFriends:
				intent.setClass(HomeWeightActivity.this, FriendsBaseInfoActivity.class);
				startActivity(intent);
				finish();
				applyTransition();
				break;
			case R.id.tvMenuGoals:
				intent.setClass(HomeWeightActivity.this, GoalsBaseInfoActivity.class);
				startActivity(intent);
				finish();
				applyTransition();
				break;
			// The home menu item and the trend tab strip are registered with this listener but
			// reach this branch and do nothing.
			default:
				break;
		}
	}

	/**
	 * Replaces the list adapter on every call, so the list shows exactly the rows of the latest
	 * query.
	 */
	protected void loadWeightRecords() {
		StringBuffer sqlStatement = new StringBuffer();
		sqlStatement.append("SELECT b.* FROM b_app_sync_info a ");
		sqlStatement.append("INNER JOIN b_id_weight b ON a.id = b.appSyncId ");
		// Limits rows to the current user, whose id comes from AppConfig.dataIndex and is inserted
		// straight into the SQL text.
		sqlStatement.append("WHERE a.userId = " + AppConfig.dataIndex + "  ");
		// Newest measurement first; rows with the same measureDateTime fall back to the higher id
		// first.
		sqlStatement.append("ORDER BY measureDateTime DESC, " + " id DESC");

		weightRecords = dbHelper.queryRecords(sqlStatement.toString(), null);
		WeightHistoryAdapter adapter = new WeightHistoryAdapter(HomeWeightActivity.this, HomeWeightActivity.this, weightRecords);
		valueList.setAdapter(adapter);
	}

	/**
	 * The handler and task are created with the field initialisers, before onCreate, and keep a
	 * reference to this activity.
	 */
	Handler handler = new ChartMessageHandler(HomeWeightActivity.this);
	android.os.Bundle savedState = new Bundle();
	private Runnable refreshTask = new LoadChartDataTask(HomeWeightActivity.this);

	/**
	 * Must run on the UI thread, because it restyles views and opens the dialog before the
	 * background load starts.
	 */
	private void refreshData() {
		highlightTrendTab(trendPeriod);
		showLoadingDialog();
		// Every call starts a separate thread over the same Runnable, so quick tab taps can have
		// several loads running at once.
		Thread thread = new Thread(refreshTask);
		thread.start();
	}

	View.OnClickListener clickListener = new ChartClickListener(HomeWeightActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only set its layout afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_weight);
		// custom title
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_add);
		String mExternalStorageAvailable = DatabaseHelper.databaseDir + "/";
		// The database handle opened here is used by dbHelper for the list query in onResume.
		database = SQLiteDatabase.openOrCreateDatabase(mExternalStorageAvailable + "cmn_db.db", null);
		dbHelper = new HealthDatabase(database);

		System.err.println(getClass().getSimpleName() + "--" + System.currentTimeMillis());
		weightCard = (LinearLayout) findViewById(R.id.cvWeight);

		// title
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText(R.string.un_weight);
		// return
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		addRecordButton = (ImageButton) findViewById(R.id.btnReturnAddNew);
		addRecordButton.setOnClickListener(this);
		trendWeekButton = (Button) findViewById(R.id.btnTrendWeek);
		trendWeekButton.setOnClickListener(this);
		trendMonthButton = (Button) findViewById(R.id.btnTrendMonth);
		trendMonthButton.setOnClickListener(this);
		trend3MonthButton = (Button) findViewById(R.id.btnTrend3Month);
		trend3MonthButton.setOnClickListener(this);
		trendYearButton = (Button) findViewById(R.id.btnTrendYear);
		trendYearButton.setOnClickListener(this);
		trendTabLayout = (LinearLayout) findViewById(R.id.trend1);
		trendTabLayout.setOnClickListener(this);
		menuHomeText = (TextView) findViewById(R.id.tvMenuHome);
		menuHomeText.setOnClickListener(this);
		menuGoalsText = (TextView) findViewById(R.id.tvMenuGoals);
		menuGoalsText.setOnClickListener(this);
		menuFriendsText = (TextView) findViewById(R.id.tvMenuFriends);
		menuFriendsText.setOnClickListener(this);
		menuMeText = (TextView) findViewById(R.id.tvMenuMe);
		menuMeText.setOnClickListener(this);
		// weight history value list
		valueList = (ListView) findViewById(R.id.lvWeightValue);
		// Styles the tabs from the static period at once, before onResume loads any data.
		highlightTrendTab(trendPeriod);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hands dbHelper's resources back when the screen leaves the foreground.
		dbHelper.release();
	}

	@Override
	protected void onResume() {
		// Runs on first display and again after the input screen closes, so a newly saved weight
		// appears in both list and chart.
		super.onResume();

		loadWeightRecords();
		refreshData();
	}

}
