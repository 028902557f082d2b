/*
 * Shows distance data as a chart for the selected day, week, month or year, with a list of today's
 * activities and the same bottom menu as the other home screens. The static timeRangeIndex selects
 * the range and is restored into the tab highlight in onCreate. Every resume rebuilds the list
 * from HealthDatabase and calls onShow, which shows a loading dialog and starts DistanceDataLoader
 * on a new thread. The chart state is package-private and shared with the distance handler, loader
 * and click listener. Tapping a chart point shows its value with decimals kept.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.TimeRange;
import b.a.b_2;
import b.a.a.h;

public class HomeDistanceActivity extends BaseActivity implements OnClickListener {
	private TextView tvMenuHome;
	private TextView tvMenuGoals;
	private TextView tvMenuFriends;
	private TextView tvMenuMe;
	private TextView tvTitle;
	private ListView lvValue;
	private ImageButton btnReturn;
	private ImageButton btnReturnAddNew;
	private Button btnTrendDay;
	private Button btnTrendWeek;
	private Button btnTrendMonth;
	private Button btnTrendYear;
	private LinearLayout trend;

	/**
	 * Package-private so that same-package helpers holding this activity can set and read the
	 * chart view, its data and the tooltip views.
	 */
	LinearLayout chartContainer;
	b_2 chart;
	h chartData;
	h lineChartData;
	int c, d;
	Bundle bundle = new Bundle();
	/**
	 * These helpers are created as fields, before onCreate, and each keeps a reference to this
	 * activity.
	 */
	Handler showHandler = new DistanceChartHandler(this);
	private Runnable loadTask = new DistanceDataLoader(this);
	OnClickListener chartClickedListener = new DistanceClickListener(this);

	LinearLayout customData;
	LinearLayout tooltip;
	TextView time;
	TextView valueText;

	HealthDatabase db;
	/**
	 * Static, so the selected range outlives this instance and is shared with any later one.
	 * onCreate redraws the tab from it.
	 */
	public static TimeRange timeRangeIndex = TimeRange.Day;
	/**
	 * Last clicked point in chart screen coordinates, without the tooltip offsets.
	 */
	private float x, y;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Home is the current section, so nothing happens. The trend strip also has this listener
		// but no case, so its clicks do nothing.
		case R.id.tvMenuHome:
			break;
		case R.id.tvMenuGoals:
			// Starting a menu section finishes this screen, so Back from there does not return
			// here.
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			this.finish();
			break;
		case R.id.tvMenuFriends:
			intent.setClass(this, FriendsBaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			this.finish();
			break;
		case R.id.tvMenuMe:
			intent.setClass(this, BaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			this.finish();
			break;
		case R.id.btnReturn:
			// Uses the normal back handling, then the shared transition animation.
			this.onBackPressed();
			applyTransition();
			break;
		case R.id.btnReturnAddNew:
			intent.setClass(this, HomeActivityChooseActivity.class);
			// Stores this class in the shared static AppConfig.viewClass before the chooser
			// starts.
			AppConfig.viewClass = this.getClass();
			startActivityWithAnim(intent);
			break;
		case R.id.btnTrendWeek:
			// The range is stored before onShow because onShow reads the static field to update
			// the highlight.
			timeRangeIndex = TimeRange.Week;
			onShow();
			break;
		case R.id.btnTrendMonth:
			timeRangeIndex = TimeRange.Month;
			onShow();
			break;
		case R.id.btnTrendYear:
			timeRangeIndex = TimeRange.Year;
			onShow();
			break;
		case R.id.btnTrendDay:
			timeRangeIndex = TimeRange.Day;
			onShow();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because Android rejects feature requests after content
		// is set. The title layout applied by setFeatureInt depends on it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_distance);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn_add);
		chartContainer = (LinearLayout) this.findViewById(R.id.cvDistance);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.un_distance);
		tvTitle.setTypeface(arialFont);
		// Built in onCreate, so it is ready when onResume reads it.
		db = new HealthDatabase();
		lvValue = (ListView) findViewById(R.id.lvValue);
		btnReturn = (ImageButton) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		btnReturnAddNew = (ImageButton) findViewById(R.id.btnReturnAddNew);
		// Hidden here, so the add case in onClick runs only if the button is shown again.
		btnReturnAddNew.setVisibility(View.GONE);
		btnTrendDay = (Button) findViewById(R.id.btnTrendDay);
		btnTrendDay.setOnClickListener(this);
		btnTrendWeek = (Button) findViewById(R.id.btnTrendWeek);
		btnTrendWeek.setOnClickListener(this);
		btnTrendMonth = (Button) findViewById(R.id.btnTrendMonth);
		btnTrendMonth.setOnClickListener(this);
		btnTrendYear = (Button) findViewById(R.id.btnTrendYear);
		btnTrendYear.setOnClickListener(this);
		trend = (LinearLayout) findViewById(R.id.trend1);
		trend.setOnClickListener(this);
		tvMenuHome = (TextView) findViewById(R.id.tvMenuHome);
		tvMenuHome.setOnClickListener(this);
		tvMenuGoals = (TextView) findViewById(R.id.tvMenuGoals);
		tvMenuGoals.setOnClickListener(this);
		tvMenuFriends = (TextView) findViewById(R.id.tvMenuFriends);
		tvMenuFriends.setOnClickListener(this);
		tvMenuMe = (TextView) findViewById(R.id.tvMenuMe);
		tvMenuMe.setOnClickListener(this);
		SetTabType(timeRangeIndex);
	}

	/**
	 * Position comes from the arguments x and y. For example, a point at (200, 300) puts the tooltip at (150, 200).
	 */
	private void showTip(float x, float y, float f) {
		// tooltip and time must be set before the first click reaches here. time receives the
		// value, not a time.
		tooltip.setVisibility(View.VISIBLE);
		tooltip.setX(x - 50);
		tooltip.setY(y - 100);
		time.setText(f + "");
	}

	// Converts the touched chart point to screen coordinates and shows its value.
	void onChartClick(View v) {
		// Null when no series point is under the touch, in which case nothing is shown.
		b.a.c.c seriesPoint = ((b_2) v).getCurrentSeriesAndPoint();
		if (seriesPoint != null) {
			double[] value = { seriesPoint.a(), seriesPoint.b() };
			double[] screenPoint = chartData.a(value);
			x = (float) screenPoint[0];
			y = (float) screenPoint[1];
			// Shifts by the chart's x position plus 5 and up by 5, and showTip then subtracts 50
			// and 100. A point at (80, 200) in a chart at x 0 lands the tooltip at (35, 95). The
			// value stays a float, so 3.5 shows as 3.5.
			showTip((float) screenPoint[0] + chart.getX() + 5,
					(float) screenPoint[1] - 5, (float) value[1]);
			chart.invalidate();
		}
	}

	/**
	 * The chosen range gets its tab background and white text, the other three buttons get deep
	 * text, and any other value changes nothing.
	 */
	private void SetTabType(TimeRange timeRangeIndex2) {
		switch (timeRangeIndex2) {
		case Day:
			trend.setBackgroundResource(R.drawable.home_tab1);
			btnTrendDay.setTextColor(getResources().getColor(R.color.white_font));
			btnTrendWeek.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendMonth.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendYear.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Week:
			trend.setBackgroundResource(R.drawable.home_tab2);
			btnTrendDay.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendWeek.setTextColor(getResources().getColor(R.color.white_font));
			btnTrendMonth.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendYear.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Month:
			trend.setBackgroundResource(R.drawable.home_tab3);
			btnTrendDay.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendWeek.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendMonth.setTextColor(getResources().getColor(R.color.white_font));
			btnTrendYear.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Year:
			trend.setBackgroundResource(R.drawable.home_tab4);
			btnTrendDay.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendWeek.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendMonth.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendYear.setTextColor(getResources().getColor(R.color.white_font));
			break;
		default:
			break;
		}
		
	}

	private void onShow() {
		// The dialog and highlight update run on the calling thread, and each call starts a new
		// Thread on the same loader, so repeated taps run separate loads.
		showLoadingDialog();
		SetTabType(timeRangeIndex);
		new Thread(loadTask).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so that activities added elsewhere show up, then the chart is
		// refreshed for the current range.
		lvValue.setAdapter(new DistanceListAdapter(this, this, db
				.getTodayActivities()));
		onShow();
	}

}
