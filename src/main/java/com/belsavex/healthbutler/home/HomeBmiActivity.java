/*
 * Shows the user's BMI trend, with four period tabs and a bottom menu. onCreate loads the fonts,
 * wires every button, draws the week chart and then dismisses the loading dialog. Each tab click
 * redraws through setupBmiChart and restyles the tab strip. setupBmiChart opens the database file
 * by path, turns weight rows into BMI using the configured default height, and feeds labelled
 * points to the ChartView. The goals, friends and me menu items start their screen and finish this
 * one. The add button opens weight input and keeps this screen.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.chart.ChartEntry;
import com.belsavex.healthbutler.chart.ChartType;
import com.belsavex.healthbutler.chart.ChartView;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.TimeRange;
import com.belsavex.healthbutler.util.WeekUtils;
import com.lannera.data.CalorieRecord;

import app.chart.bp.WeightChartBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeBmiActivity extends BaseActivity implements OnClickListener {

	private TextView titleView;
	private ImageButton returnButton, addButton;
	private TextView menuHome, menuGoals, menuFriends, menuMe;
	private Button weekButton, monthButton, threeMonthButton, yearButton;
	private LinearLayout trendLayout;

	/**
	 * Both fonts are loaded in onCreate. deckerFont2 also styles the chart text on each redraw.
	 */
	private Typeface latinFont;
	private Typeface deckerFont2;

	/**
	 * Draws the user's BMI for the period as a line without animation: the weight over the height
	 * in metres squared, rounded as the weight chart's BMI line, from the weight views that chart
	 * reads. Week is the last 7 days (each day's latest weight so far; days before the first
	 * weight are left out), Month the last 4 weeks, 3 Months the last 3 months and Year the last
	 * 12 months.
	 */
	private void setupBmiChart(TimeRange period) {
		// Created only to reach roundToOneDecimal.
		WeightChartBuilder weightChart = new WeightChartBuilder();
		ArrayList chartEntries = new ArrayList();
		// Opened by path on every call and closed before the chart is updated. Both branches share
		// this handle.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (period == TimeRange.Week) {
			HealthDatabase weights = new HealthDatabase(db);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			for (int i = 6; i >= 0; i--) {
				// For i = 6 this gives six days ago and for i = 0 it gives today. The yyyy-MM-dd
				// format makes substring(8, 10) the two-digit day label.
				String day = format.format(new Date(new Date().getTime() - i * 24L * 60L * 60L * 1000L));
				// The first entry is taken as the weight in effect on that day. An empty list
				// skips the day, so the week can show fewer than 7 points.
				ArrayList list = weights.getWeightDaysBefore(day);
				if (list.size() != 0) {
					// The record's getCalories value is passed as the weight in kilograms.
					double bmi = HealthCalculator.calculateBmi(((CalorieRecord) list.get(0)).getCalories(), AppConfig.defaultHeightCm);
					chartEntries.add(new ChartEntry(day.substring(8, 10), (float) weightChart.roundToOneDecimal(bmi)));
				}
			}
		} else {
			boolean weeks = period == TimeRange.Month;
			// Month reads the weekly view, while 3 Months and Year read the monthly view. Both are
			// filtered to AppConfig.dataIndex and sorted oldest first, so the last rows are the
			// newest.
			Cursor cursor = db.rawQuery(weeks ? "SELECT * FROM v_id_weight_week WHERE userid = ? ORDER BY measureYear, measureWeek"
					: "SELECT * FROM v_id_weight_month WHERE userid = ? ORDER BY measureYear, measureMonth",
					new String[] { String.valueOf(AppConfig.dataIndex) });
			// Starts just before the last 4, 3 or 12 rows (or before the first row, if fewer).
			cursor.moveToPosition(cursor.getCount() - (weeks ? 4 : period == TimeRange.ThreeMonth ? 3 : 12) - 1);
			// Example: 10 monthly rows for Year give 10 - 12 - 1 = -3, and moveToPosition with a
			// negative value leaves the cursor before the first row, so all 10 rows are read. The
			// same 10 rows for 3 Months give 6, so rows 7 to 9 follow.
			while (cursor.moveToNext()) {
				// Week rows are labelled by WeekUtils.getWeekRange with the stored week number
				// plus one. Month rows use the measureMonth text as stored.
				String label = weeks ? WeekUtils.getWeekRange(cursor.getInt(cursor.getColumnIndex("measureYear")),
						cursor.getInt(cursor.getColumnIndex("measureWeek")) + 1) : cursor.getString(cursor.getColumnIndex("measureMonth"));
				double bmi = HealthCalculator.calculateBmi(cursor.getDouble(cursor.getColumnIndex("weight")), AppConfig.defaultHeightCm);
				chartEntries.add(new ChartEntry(label, (float) weightChart.roundToOneDecimal(bmi)));
			}
			cursor.close();
		}
		db.close();

		// The chart is replaced in full on each call, so switching tabs never mixes periods.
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
		case R.id.tvMenuGoals:
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			// applyTransition runs right after startActivity. finish then drops this screen, so
			// back does not return to it.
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
		// Each tab swaps the tab-strip background to one of four images, paints its own button
		// white and the others deep, and redraws the chart for its period.
		case R.id.btnTrendWeek:
			setupBmiChart(TimeRange.Week);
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
			setupBmiChart(TimeRange.Month);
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
			setupBmiChart(TimeRange.ThreeMonth);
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
			setupBmiChart(TimeRange.Year);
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
		// Unlike the menu items, this keeps the BMI screen on the back stack under weight input.
		case R.id.btnReturnAddNew:
			intent.setClass(this, HomeWeightInputActivity.class);
			startActivity(intent);
			applyTransition();
			break;
		case R.id.btnReturn:
			// Return goes through onBackPressed rather than finish, so any back handling in the
			// class hierarchy applies.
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

		// The dialog covers font loading, view wiring and the first chart draw, all on the main
		// thread inside onCreate. progressDialog is dismissed at the end of onCreate.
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
		// The strip itself is clickable, but it has no case in onClick, so taps on it fall to
		// default.
		trendLayout.setOnClickListener(this);

		menuHome = (TextView) findViewById(R.id.tvMenuHome);
		// Home has no case in onClick either, so tapping it does nothing on this screen.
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

		// The week period is drawn first, before the loading dialog is dismissed.
		setupBmiChart(TimeRange.Week);

		progressDialog.dismiss();
	}
}
