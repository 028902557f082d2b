package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.chart.ChartEntry;
import com.belsavex.healthbutler.chart.ChartType;
import com.belsavex.healthbutler.chart.ChartView;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;

import java.util.ArrayList;

/**
 * BMI trend screen with period tabs, a line chart and the bottom menu.
 */
public class HomeBmiActivity extends BaseActivity implements OnClickListener {

	private TextView titleView;
	private ImageButton returnButton, addButton;
	private TextView menuHome, menuGoals, menuFriends, menuMe;
	private Button weekButton, monthButton, threeMonthButton, yearButton;
	private LinearLayout trendLayout;

	private Typeface latinFont;
	private Typeface deckerFont2;

	/**
	 * Seven hard-coded entries labelled "16" to "22" drawn as a line without animation. The period
	 * tabs do not change them.
	 */
	private void setupBmiChart() {

		ArrayList chartEntries = new ArrayList();
		chartEntries.add(new ChartEntry("16", 20.1f));
		chartEntries.add(new ChartEntry("17", 22.4f));
		chartEntries.add(new ChartEntry("18", 24.7f));
		chartEntries.add(new ChartEntry("19", 23.5f));
		chartEntries.add(new ChartEntry("20", 25.5f));
		chartEntries.add(new ChartEntry("21", 23.2f));
		chartEntries.add(new ChartEntry("22", 22.4f));

		ChartView bmiChart = (ChartView) findViewById(R.id.cvBmi);
		bmiChart.setData(chartEntries, "");
		bmiChart.setAnimated(Boolean.valueOf(false));
		bmiChart.setTypeface(deckerFont2);
		bmiChart.setChartType(ChartType.ctLine);
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		// Menu targets replace this screen: applyTransition runs right after startActivity, then
		// finish drops this screen from the back stack.
		case R.id.tvMenuGoals:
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
			break;
		// Each tab swaps the tab-strip background to one of four images and paints its own button
		// white and the others deep. The chart is left as is.
		case R.id.btnTrendWeek:
			trendLayout.setBackgroundResource(R.drawable.home_tab1);
			weekButton.setTextColor(getResources().getColor(
					R.color.white_font));
			monthButton.setTextColor(getResources()
					.getColor(R.color.deep_font));
			threeMonthButton.setTextColor(getResources().getColor(
					R.color.deep_font));
			yearButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case R.id.btnTrendMonth:
			trendLayout.setBackgroundResource(R.drawable.home_tab2);
			weekButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton.setTextColor(getResources().getColor(
					R.color.white_font));
			threeMonthButton.setTextColor(getResources().getColor(
					R.color.deep_font));
			yearButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case R.id.btnTrend3Month:
			trendLayout.setBackgroundResource(R.drawable.home_tab3);
			weekButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			threeMonthButton.setTextColor(getResources().getColor(
					R.color.white_font));
			yearButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case R.id.btnTrendYear:
			trendLayout.setBackgroundResource(R.drawable.home_tab4);
			weekButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			threeMonthButton.setTextColor(getResources().getColor(
					R.color.deep_font));
			yearButton
					.setTextColor(getResources().getColor(R.color.white_font));
			break;
		// Not finished, so back from the weight input returns here.
		case R.id.btnReturnAddNew:
			intent.setClass(this, HomeWeightInputActivity.class);
			startActivity(intent);
			applyTransition();
			break;
		case R.id.btnReturn:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.home_bmi);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn_add);

		// Shown before fonts and chart setup and dismissed at the end of onCreate.
		showLoadingDialog();
		latinFont = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
		deckerFont2 = Typeface
				.createFromAsset(getAssets(), "fonts/Decker.ttf");

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_weight);
		titleView.setTypeface(latinFont);

		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);

		addButton = (ImageButton) findViewById(R.id.btnReturnAddNew);
		addButton.setOnClickListener(this);

		weekButton = (Button) findViewById(R.id.btnTrendWeek);
		weekButton.setOnClickListener(this);
		weekButton.setTypeface(deckerFont2);

		monthButton = (Button) findViewById(R.id.btnTrendMonth);
		monthButton.setOnClickListener(this);
		monthButton.setTypeface(deckerFont2);

		threeMonthButton = (Button) findViewById(R.id.btnTrend3Month);
		threeMonthButton.setOnClickListener(this);
		threeMonthButton.setTypeface(deckerFont2);

		yearButton = (Button) findViewById(R.id.btnTrendYear);
		yearButton.setOnClickListener(this);
		yearButton.setTypeface(deckerFont2);

		trendLayout = (LinearLayout) findViewById(R.id.trend1);
		// Clicks on trendLayout and menuHome fall to the default branch and do nothing.
		trendLayout.setOnClickListener(this);

		menuHome = (TextView) findViewById(R.id.tvMenuHome);
		menuHome.setOnClickListener(this);
		menuHome.setTypeface(deckerFont2);

		menuGoals = (TextView) findViewById(R.id.tvMenuGoals);
		menuGoals.setOnClickListener(this);
		menuGoals.setTypeface(deckerFont2);

		menuFriends = (TextView) findViewById(R.id.tvMenuFriends);
		menuFriends.setOnClickListener(this);
		menuFriends.setTypeface(deckerFont2);

		menuMe = (TextView) findViewById(R.id.tvMenuMe);
		menuMe.setOnClickListener(this);
		menuMe.setTypeface(deckerFont2);

		setupBmiChart();

		progressDialog.dismiss();
	}
}
