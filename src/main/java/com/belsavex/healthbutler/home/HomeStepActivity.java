/*
 * Shows a step-count screen with a trend chart switchable between day, week, month and year, a
 * value list, and a bottom menu. currentPeriod is static, so the chosen period survives new
 * instances and onCreate restores its tab styling. onResume starts StepLoadListTask on one thread
 * and calls refreshTrend, which restyles the tabs and runs StepLoadChartTask on another. updateTip
 * maps the chart's selected point to screen coordinates and places the llTip overlay there.
 * onPause releases stepDataHelper.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.TimeRange;
import com.belsavex.healthbutler.db.HealthDatabase;

import b.a.b_2;
import b.a.a.h;
import b.a.c.c;

public class HomeStepActivity extends BaseActivity implements OnClickListener {

	private TextView tvTitle;// 標題列

	private ImageButton btnReturn, btnReturnAddNew;// 返回鍵

	private Button btnTrendDay, btnTrendWeek, btnTrendMonth, btnTrendYear;// 趨勢分頁

	private TextView tvMenuHome, tvMenuGoals, tvMenuFriends, tvMenuMe;// 功能表分頁

	private final int defaultMode = 1; // 設定預設顯示方式

	/**
	 * Static, so a period chosen here is still selected the next time the screen is created.
	 */
	public static TimeRange currentPeriod = TimeRange.Day; // 目前趨勢選擇

	private LinearLayout llTrend1;// 顯示趨勢分頁

	/**
	 * Screen position of the selected chart point, set by updateTip.
	 */
	private float X1, Y1;// 監聽時取得的座標

	LinearLayout llTip;// 顯示資料用

	h chartTransformer;

	h chartRenderer;

	b_2 cvStep;

	LinearLayout stepBody, detailBody;

	TextView tvTip1, tvTipLabel;

	HealthDatabase stepDataHelper;

	ListView lvValue;

	Bundle dataBundle = new Bundle(); // 用於組資料
	int chartWidth, chartHeight;

	Handler handler = new StepChartHandler(this);

	/** 更新提示框顯示。 */
	private void showTip(float x, float y, int data) {

		llTip.setVisibility(View.VISIBLE);
		// Placement comes from the x and y arguments. A point at (200, 300)
		// puts the tip at (150, 200).
		llTip.setX(x - 50);
		llTip.setY(y - 100);

		tvTip1.setText(data + "");

	}

	/**
	 * Does nothing when getCurrentSeriesAndPoint returns null. Otherwise it converts the point
	 * through chartTransformer and shows its y value.
	 */
	void updateTip(View view) {
		b_2 tempView = (b_2) view;
		

		c seriesPoint = tempView
				.getCurrentSeriesAndPoint();
		if (seriesPoint != null) {
			double[] point = { seriesPoint.a(), seriesPoint.b() };
			double[] screenPoint = chartTransformer.a(point);
			X1 = (float) screenPoint[0];
			Y1 = (float) screenPoint[1];

			// Adding cvStep's x lines the tip up inside the parent layout. A screen point (100,
			// 300) with cvStep.getX() 20 gives showTip(125, 295), and the tip lands at (75, 195).
			// The value is truncated to int.
			showTip(X1 + cvStep.getX() + 5, Y1 - 5, (int) point[1]);
			// Redraws the chart after a point is selected.
			cvStep.invalidate();
		}

	}

	/** 刷新分頁 */
	private void updateTrendTabs(TimeRange period) {
		// 設定趨勢頁面按鍵
		switch (period) {

		// ThreeMonth leaves the tabs as they are.
		case ThreeMonth:
			break;

		case Day:

			// Each period picks its own tab background and gives only its own label white_font;
			// the other three use deep_font.
			llTrend1.setBackgroundResource(R.drawable.home_tab1);

			btnTrendDay.setTextColor(getResources().getColor(R.color.white_font));
			btnTrendWeek.setTextColor(getResources()
					.getColor(R.color.deep_font));
			btnTrendMonth.setTextColor(getResources().getColor(
					R.color.deep_font));
			btnTrendYear.setTextColor(getResources().getColor(R.color.deep_font));

			break;

		case Week:

			llTrend1.setBackgroundResource(R.drawable.home_tab2);

			btnTrendDay.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendWeek.setTextColor(getResources().getColor(
					R.color.white_font));
			btnTrendMonth.setTextColor(getResources()
					.getColor(R.color.deep_font));
			btnTrendYear.setTextColor(getResources().getColor(R.color.deep_font));

			break;

		case Month:

			llTrend1.setBackgroundResource(R.drawable.home_tab3);

			btnTrendDay.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendWeek.setTextColor(getResources()
					.getColor(R.color.deep_font));
			btnTrendMonth.setTextColor(getResources().getColor(
					R.color.white_font));
			btnTrendYear.setTextColor(getResources().getColor(R.color.deep_font));

			break;

		case Year:

			llTrend1.setBackgroundResource(R.drawable.home_tab4);

			btnTrendDay.setTextColor(getResources().getColor(R.color.deep_font));
			btnTrendWeek.setTextColor(getResources()
					.getColor(R.color.deep_font));
			btnTrendMonth.setTextColor(getResources()
					.getColor(R.color.deep_font));
			btnTrendYear.setTextColor(getResources().getColor(R.color.white_font));

			break;

		}
	}

	private Runnable chartTask = new StepLoadChartTask(this);

	/** 讀取步行資料並啟動執行緒刷新圖表 */
	private void refreshTrend() {

		// The tabs are restyled on the UI thread before loading starts. Each call starts a new
		// thread running the same chartTask instance, so quick repeated taps can run several loads
		// at once.
		showLoadingDialog();
		updateTrendTabs(currentPeriod);
		Thread t = new Thread(chartTask);
		t.start();

	}

	/** 選項按鈕監聽 */
	OnClickListener listener = new StepClickListener(HomeStepActivity.this);

	@Override
	public void onClick(View v) {
		intent = new Intent();// 準備轉頁面
		switch (v.getId()) {

		// 功能選項

		case R.id.tvMenuGoals:
			// Each menu target opens with a transition and finish() drops this screen, so back
			// does not return here.
			intent.setClass(HomeStepActivity.this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;

		case R.id.tvMenuFriends:
			intent.setClass(HomeStepActivity.this,
					FriendsBaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;

		case R.id.tvMenuMe:
			intent.setClass(HomeStepActivity.this, BaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;



		// 趨勢頁選項
		case R.id.btnTrendWeek:
			// currentPeriod must be set before refreshTrend, which reads it to pick the tab
			// styling.
			currentPeriod = TimeRange.Week;
			refreshTrend();
			break;

		case R.id.btnTrendMonth:
			currentPeriod = TimeRange.Month;
			refreshTrend();
			break;

		case R.id.btnTrendYear:
			currentPeriod = TimeRange.Year;
			refreshTrend();
			break;

		case R.id.btnTrendDay:
			currentPeriod = TimeRange.Day;
			refreshTrend();
			break;
			
		case R.id.btnReturnAddNew:
			intent.setClass(HomeStepActivity.this,
					HomeActivityChooseActivity.class);
			// Records this class in AppConfig before the chooser opens.
			AppConfig.viewClass=HomeStepActivity.this.getClass();
			
			startActivityWithAnim(intent);
			break;

		case R.id.btnReturn:
			// The transition is applied after onBackPressed so it animates the leaving screen.
			onBackPressed();
			applyTransition();
			break;

		}

	}

	// 建立activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_step);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn_add);

		Log.i("llHomeStep", "進入HomeStepAc onCreate:" + System.currentTimeMillis());

		// Created anew in onCreate and released in onPause.
		stepDataHelper = new HealthDatabase();

		stepBody = (LinearLayout) findViewById(R.id.cvStep);// 圖表

		tvTitle = (TextView) findViewById(R.id.tvTitle); // 標題設定
		tvTitle.setText(R.string.un_step);
		tvTitle.setTypeface(arialFont);

		lvValue = (ListView) findViewById(R.id.lvValue); // 資料列表

		btnReturn = (ImageButton) findViewById(R.id.btnReturn); // 返回
		btnReturn.setOnClickListener(this);

		btnReturnAddNew = (ImageButton) findViewById(R.id.btnReturnAddNew);

		// Hidden on this screen, so the btnReturnAddNew case in onClick only runs if the button is
		// shown again.
		btnReturnAddNew.setVisibility(View.GONE);

		

		btnTrendDay = (Button) findViewById(R.id.btnTrendDay); // 天
		btnTrendDay.setOnClickListener(this);

		btnTrendWeek = (Button) findViewById(R.id.btnTrendWeek); // 周
		btnTrendWeek.setOnClickListener(this);

		btnTrendMonth = (Button) findViewById(R.id.btnTrendMonth); // 月
		btnTrendMonth.setOnClickListener(this);

		btnTrendYear = (Button) findViewById(R.id.btnTrendYear); // 年
		btnTrendYear.setOnClickListener(this);

		llTrend1 = (LinearLayout) findViewById(R.id.trend1); // 趨勢選單
		llTrend1.setOnClickListener(this);

		tvMenuHome = (TextView) findViewById(R.id.tvMenuHome); // 功能表選單
		tvMenuHome.setOnClickListener(this);

		tvMenuGoals = (TextView) findViewById(R.id.tvMenuGoals);
		tvMenuGoals.setOnClickListener(this);

		tvMenuFriends = (TextView) findViewById(R.id.tvMenuFriends);
		tvMenuFriends.setOnClickListener(this);

		tvMenuMe = (TextView) findViewById(R.id.tvMenuMe);
		tvMenuMe.setOnClickListener(this);

		
		// 切換至目前的顯示方式
		updateTrendTabs(currentPeriod);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Releases the data helper whenever the screen leaves the foreground.
		stepDataHelper.release();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The list loads on its own thread, in parallel with the chart thread from refreshTrend,
		// so either may finish first.
		Thread t1= new Thread(new StepLoadListTask(this));
		
		t1.start();

		// 刷新圖表
		refreshTrend();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs the start time next to the onCreate log, so the two entries can be compared.
		Log.i("llHomeStep", "進入HomeStepAc onStart:" + System.currentTimeMillis());
	}
}
