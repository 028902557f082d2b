/*
 * Offers four preset weekly loss rates, plus a custom option, for reaching the weight target
 * entered on WeightControlGoalSetActivity. onCreate derives a day count for each preset from
 * AppConfig.maxHeartRate minus AppConfig.restingHeartRate, which that screen fills with the
 * current and desired weights in kg, and shows each count as an estimated date. Picking a preset
 * writes its date, rate and codes into AppConfig, calls GoalStore.saveGoal() and opens
 * GoalsBaseInfoActivity; the custom option opens a wheel date picker instead.
 */
package com.belsavex.healthbutler.goals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DateUtils;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.lannera.db.GoalStore;
import com.lee.wheel.WheelViewDateActivity;

import java.text.DecimalFormat;

public class GoalsChooseActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;
	private ImageButton returnButton;
	private LinearLayout value1Layout;
	private LinearLayout value2Layout;
	private LinearLayout value3Layout;
	private LinearLayout value4Layout;
	private LinearLayout customLayout;
	
	private TextView lose1Text;
	private TextView lose2Text;
	private TextView lose3Text;
	private TextView lose4Text;
	
	private TextView estimated1Text;
	private TextView estimated2Text;
	private TextView estimated3Text;
	private TextView estimated4Text;
	private TextView estimatedCustomText;
	
	/**
	 * Day counts are computed once in onCreate and reused by onClick, so the saved date is the
	 * same one the user saw.
	 */
	private int days1;
	private int days2;
	private int days3;
	private int days4;
	
	private GoalStore goalStore;
	
	DecimalFormat oneDecimalFormat = new DecimalFormat("0.#");

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// A fresh GoalStore is made on every click, including clicks that save nothing.
		goalStore = new GoalStore();
		switch (v.getId()) {
		case R.id.llGoalsValue1:
			// Each preset case sets the same four AppConfig fields, differing only in day count,
			// rate, code and mode. It then calls saveGoal() and raises goalChanged before
			// switching screens.
			AppConfig.lastResult = AppConfig.formatDateOffset(days1);
			
			AppConfig.bmiThreshold = 0.2d;
			
			AppConfig.statusCode = 250;
			
			AppConfig.pageMode = 1;
			
			goalStore.saveGoal();
			
			GoalsBaseInfoActivity.goalChanged = true;
			
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.llGoalsValue2:
			AppConfig.lastResult = AppConfig.formatDateOffset(days2);
			
			AppConfig.bmiThreshold = 0.5d;
			
			AppConfig.statusCode = 500;
			
			AppConfig.pageMode = 2;
			
			goalStore.saveGoal();
			
			GoalsBaseInfoActivity.goalChanged = true;
			
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.llGoalsValue3:
			AppConfig.lastResult = AppConfig.formatDateOffset(days3);
			
			AppConfig.bmiThreshold = 0.7d;
			
			AppConfig.statusCode = 750;
			
			AppConfig.pageMode = 3;
			
			goalStore.saveGoal();
		
			GoalsBaseInfoActivity.goalChanged = true;
			
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.llGoalsValue4:
			AppConfig.lastResult = AppConfig.formatDateOffset(days4);
			
			AppConfig.bmiThreshold = 0.9d;
			
			AppConfig.statusCode = 1000;
					
			AppConfig.pageMode = 4;
			
			goalStore.saveGoal();
			
			GoalsBaseInfoActivity.goalChanged = true;
			
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			break;
		// Custom raises goalChanged but saves nothing here; the date is chosen in
		// WheelViewDateActivity.
		case R.id.llGoalsValueCustom:
			GoalsBaseInfoActivity.goalChanged = true;
			
			intent.setClass(this, WheelViewDateActivity.class);
			// 开启带有动画效果的Activity
			startActivityWithAnim(intent);
			break;
		// Return opens a new WeightControlGoalSetActivity rather than finishing this one.
		case R.id.btnReturn:
			intent.setClass(this, WeightControlGoalSetActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.goals_choose);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_goals_choose);
		titleView.setTypeface(arialFont);
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);

		value1Layout = (LinearLayout) findViewById(R.id.llGoalsValue1);
		value1Layout.setOnClickListener(this);

		value2Layout = (LinearLayout) findViewById(R.id.llGoalsValue2);
		value2Layout.setOnClickListener(this);

		value3Layout = (LinearLayout) findViewById(R.id.llGoalsValue3);
		value3Layout.setOnClickListener(this);
		
		value4Layout = (LinearLayout) findViewById(R.id.llGoalsValue4);
		value4Layout.setOnClickListener(this);
		
		customLayout = (LinearLayout) findViewById(R.id.llGoalsValueCustom);
		customLayout.setOnClickListener(this);
		
		lose1Text = (TextView) findViewById(R.id.tvLoseWeek1);
		lose2Text = (TextView) findViewById(R.id.tvLoseWeek2);
		lose3Text = (TextView) findViewById(R.id.tvLoseWeek3);
		lose4Text = (TextView) findViewById(R.id.tvLoseWeek4);
		
		// Only pounds mode rewrites the rate labels, converting each kg rate through kgToPounds;
		// any other mode keeps the layout's own texts.
		switch (AppConfig.alarmEnabled) {
		case 2://pounds
			lose1Text.setText(("Lose " + oneDecimalFormat.format(HealthCalculator.kgToPounds(0.2)) + " lbs/Week"));
			lose2Text.setText(("Lose " + oneDecimalFormat.format(HealthCalculator.kgToPounds(0.5)) + " lbs/Week"));
			lose3Text.setText(("Lose " + oneDecimalFormat.format(HealthCalculator.kgToPounds(0.7)) + " lbs/Week"));
			lose4Text.setText(("Lose " + oneDecimalFormat.format(HealthCalculator.kgToPounds(0.9)) + " lbs/Week"));
			break;
		default:
			break;
		}
		
		estimated1Text = (TextView) findViewById(R.id.tvEstimatedDateValue1);
		estimated2Text = (TextView) findViewById(R.id.tvEstimatedDateValue2);
		estimated3Text = (TextView) findViewById(R.id.tvEstimatedDateValue3);
		estimated4Text = (TextView) findViewById(R.id.tvEstimatedDateValue4);
		estimatedCustomText = (TextView) findViewById(R.id.tvEstimatedDateValueCustom);
		
		// The int cast binds before * 7, so the weight gap divided by the rate is cut to whole
		// weeks first. A 5 kg gap gives 5/0.5 = 10 weeks = 70 days, and 5/0.7 ≈ 7.14, cut to 7
		// weeks = 49 days. Equal weights give 0 days.
		days1 = (int) ((AppConfig.maxHeartRate - AppConfig.restingHeartRate) / 0.2d) * 7;		
		days2 = (int) ((AppConfig.maxHeartRate - AppConfig.restingHeartRate) / 0.5d) * 7;
		days3 = (int) ((AppConfig.maxHeartRate - AppConfig.restingHeartRate) / 0.7d) * 7;
		days4 = (int) ((AppConfig.maxHeartRate - AppConfig.restingHeartRate) / 0.9d) * 7;
		
		estimated1Text.setText(DateUtils.passThrough(AppConfig.formatDateOffset(days1)));
		estimated2Text.setText(DateUtils.passThrough(AppConfig.formatDateOffset(days2)));
		estimated3Text.setText(DateUtils.passThrough(AppConfig.formatDateOffset(days3)));
		estimated4Text.setText(DateUtils.passThrough(AppConfig.formatDateOffset(days4)));
		
		// The custom row shows formatDateOffset(0), the same call with no day offset.
		estimatedCustomText.setText(DateUtils.passThrough(AppConfig.formatDateOffset(0)));
	}
}
