/*
 * Shows the user's weight-control goal in a content frame and handles the bottom menu and the
 * title OK button. onResume reloads goals from GoalStore each time the screen returns. It then
 * inflates either an empty-state panel or a details panel built from the first WeightGoal,
 * converting to pounds when AppConfig.alarmEnabled is 2. Both panels send the set-new-goal button
 * to WeightControlGoalSetActivity, which leads on to GoalsChooseActivity and back here. The OK
 * button validates five text fields, writes them as goal values into b_goal_activity rows tied to
 * the user's sync rows in cmn_db.db, and moves to TodayOneActivity.
 */
package com.belsavex.healthbutler.goals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DateUtils;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.lannera.data.WeightGoal;
import com.lannera.db.GoalStore;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GoalsBaseInfoActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Static flag shared across the goal screens: GoalsChooseActivity sets it to true when a goal
	 * is picked, and this screen sets it when the weight-control button is tapped; nothing here
	 * resets it to false.
	 */
	public static boolean goalChanged = false;

	private TextView titleView;
	private FrameLayout contentFrame;
	private ImageButton okButton;
	private Button weightControlGoalButton;
	private LinearLayout goalsTabPage;
	private TextView menuHomeView;
	private TextView menuGoalsView;
	private TextView menuFriendsView;
	private TextView menuMeView;

	private EditText createCurrentWeightInput;
	private EditText createDesiredWeightInput;
	private EditText createLoseWeekInput;
	private EditText createCaloriesDeficitInput;
	private EditText createTargetDateInput;
	
	private TextView tvStart;
	private TextView tvDesired;
	private TextView tvWantToLose;
	private TextView tvLoseWeek;
	private TextView tvDailyCaloriesDeficit;
	private TextView tvTargetDate;
	private TextView tvStartValue;
	private TextView tvDesiredValue;
	private TextView tvWantToLoseValue;
	private TextView tvLoseWeekValue;
	private TextView tvDailyCaloriesDeficitValue;
	private TextView tvTargetDateValue;
	
	private TextView startUnit;
	private TextView desiredUnit;
	private TextView wantToLoseUnit;
	private TextView loseWeekUnit;
	
	/**
	 * Raw list of WeightGoal records from GoalStore.loadGoals(); only element 0 is ever displayed,
	 * and the list is reloaded on every onResume.
	 */
	private ArrayList goalRecords;
	private GoalStore goalStore;
	
	private Button newButton;
	
	DecimalFormat twoDecimalFormat = new DecimalFormat("0.##");
	/**
	 * Pattern "0.#" drops a trailing zero and rounds half-even to one place: 70.0 prints as "70"
	 * and 70.25 as "70.2".
	 */
	DecimalFormat oneDecimalFormat = new DecimalFormat("0.#");
	DecimalFormat wholeDecimalFormat = new DecimalFormat("0");
	
	/**
	 * Local-time pattern used both for the plain log timestamp and for the offset-shifted update
	 * timestamp in the OK handler.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SQLiteDatabase db;
	/**
	 * Reused across loop iterations and cleared after each update, so one statement's columns
	 * never carry into the next.
	 */
	private ContentValues cv;
	
	private String currDate;
	private int userGoalId;
	
	/**
	 * Precondition: goalRecords is non-empty, because every value comes from element 0; both
	 * callers check size() first.
	 */
	private void showGoalDetails() {
		// Removing the old children keeps exactly one panel in the frame; because the panel is
		// re-inflated, every view field and the newButton listener must be bound again on each
		// call.
		contentFrame.removeAllViews();
		View v = getLayoutInflater().inflate(R.layout.goals_weight_control,
				null);
		
		tvStart = (TextView) v.findViewById(R.id.tvWeightStart);
		tvDesired = (TextView) v.findViewById(R.id.tvWeightDesired);
		tvWantToLose = (TextView) v.findViewById(R.id.tvWeightWantLose);
		tvTargetDate = (TextView) v.findViewById(R.id.tvWeightTargetDate);
		tvDailyCaloriesDeficit = (TextView) v.findViewById(R.id.tvDayilyCaloriesDeficit);
		tvLoseWeek = (TextView) v.findViewById(R.id.tvWeightLoseWeek);
		
		tvStartValue = (TextView) v.findViewById(R.id.tvWeightStartValue);
		tvDesiredValue = (TextView) v.findViewById(R.id.tvWeightDesiredValue);
		tvWantToLoseValue = (TextView) v.findViewById(R.id.tvWeightWantLoseValue);
		tvTargetDateValue = (TextView) v.findViewById(R.id.tvWeightTargetDateValue);
		tvDailyCaloriesDeficitValue = (TextView) v.findViewById(R.id.tvDayilyCaloriesDeficitValue);
		tvLoseWeekValue = (TextView) v.findViewById(R.id.tvWeightLoseWeekValue);
		
		startUnit = (TextView) v.findViewById(R.id.tvWeightStartUnit);
		desiredUnit = (TextView) v.findViewById(R.id.tvWeightDesiredUnit);
		wantToLoseUnit = (TextView) v.findViewById(R.id.tvWeightWantLoseUnit);
		loseWeekUnit = (TextView) v.findViewById(R.id.tvWeightLoseWeekUnit);
		
		newButton = (Button) v.findViewById(R.id.bbtnSetNewWeightControlGoal);
		newButton.setOnClickListener(this);
		
		String stringUnit = "";
		
		// alarmEnabled selects the display units: 1 shows the stored values as they are with "
		// kg", and 2 converts each one through kgToPounds with " lbs". Any other value leaves the
		// layout's default texts and an empty unit string.
		switch (AppConfig.alarmEnabled) {
		case 1://kg
			tvStartValue.setText(oneDecimalFormat.format(((WeightGoal)goalRecords.get(0)).getStartWeight()).toString());
			tvDesiredValue.setText(oneDecimalFormat.format(((WeightGoal)goalRecords.get(0)).getGoalWeight()).toString());
			// Amount to lose is start minus goal, e.g. 82.5 − 75 = 7.5.
			double initValue = ((WeightGoal)goalRecords.get(0)).getStartWeight() - ((WeightGoal)goalRecords.get(0)).getGoalWeight();
			tvWantToLoseValue.setText(oneDecimalFormat.format(initValue));
		    // In kg mode the weekly rate is printed with String.valueOf, not the one-decimal
		    // format used in the pounds branch.
		    tvLoseWeekValue.setText(String.valueOf(((WeightGoal)goalRecords.get(0)).getLoseWeek()));
		    stringUnit = " kg";
			break;
		case 2://pounds
			tvStartValue.setText(oneDecimalFormat.format(HealthCalculator.kgToPounds(((WeightGoal)goalRecords.get(0)).getStartWeight())));
			tvDesiredValue.setText(oneDecimalFormat.format(HealthCalculator.kgToPounds(((WeightGoal)goalRecords.get(0)).getGoalWeight())));
			tvWantToLoseValue.setText(oneDecimalFormat.format(HealthCalculator.kgToPounds(((WeightGoal)goalRecords.get(0)).getStartWeight() - ((WeightGoal)goalRecords.get(0)).getGoalWeight())));
			tvLoseWeekValue.setText(oneDecimalFormat.format(HealthCalculator.kgToPounds(((WeightGoal)goalRecords.get(0)).getLoseWeek())));
			stringUnit = " lbs";
			break;
		}
		
		startUnit.setText(stringUnit);
		desiredUnit.setText(stringUnit);
		wantToLoseUnit.setText(stringUnit);
		loseWeekUnit.setText(stringUnit);
		
		// Achieve date and calorie deficit do not depend on the unit and are shown the same way in
		// both modes.
		tvTargetDateValue.setText(DateUtils.passThrough(String.valueOf(((WeightGoal)goalRecords.get(0)).getAchieveDate())));
		tvDailyCaloriesDeficitValue.setText(String.valueOf(((WeightGoal)goalRecords.get(0)).getCalorieDeficit()));
		
		contentFrame.addView(v);
	}

	/**
	 * Empty-state panel used when GoalStore returns no records; only the set-new-goal button needs
	 * wiring.
	 */
	private void showGoalInit() {
		contentFrame.removeAllViews();
		View v = getLayoutInflater().inflate(
				R.layout.goals_weight_control_init, null);
	
		
		newButton = (Button) v.findViewById(R.id.bbtnSetNewWeightControlGoal);
		newButton.setOnClickListener(this);
		contentFrame.addView(v);
	}
	
	/**
	 * 
	 * 完全匹配数字（包括小数）
	 * 
	 * */
	public boolean isNumeric(String input) {

		// Accepts an optional minus sign, one or more digits, and an optional dot followed by at
		// least one digit: "-3" and "70.5" match, while "", ".5", "7." and "1,5" do not.
		String regex = "-?\\d+(\\.\\d+)?";

		return input.matches(regex);
	}
	
	/**
	 * Single dispatcher for every registered view, keyed on view id; ids with no case, such as the
	 * goals menu item and the goals tab page, do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tvMenuHome:// 跳转HOME
			intent.setClass(this, TodayOneActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMenuFriends:// 跳转friends
			intent.setClass(this, FriendsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMenuMe:// 跳转Me
			intent.setClass(this, BaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.btnWeightControlGoal:
			// Tapping the weight-control tab recolours it, hides the OK button and rebuilds the
			// panel from the goalRecords already in memory, without reloading them.
			weightControlGoalButton.setTextColor(getResources().getColor(R.color.white_font));
			okButton.setVisibility(View.GONE);
			// 显示详情
			if (goalRecords.size() == 0) {
				showGoalInit();
			} else {
				showGoalDetails();
			}
			goalChanged = true;
			break;
		case R.id.bbtnSetNewWeightControlGoal:
			// 开启带有动画效果的Activity
			intent.setClass(this, WeightControlGoalSetActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.btnOk:
			
			// Subtracting the zone and DST offsets from local time makes the formatted string read
			// as UTC wall-clock time: at UTC+8, 18:00 local is written as 10:00.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET)+calendar.get(Calendar.DST_OFFSET)));
			currDate = dateFormat.format(new java.sql.Date(calendar.getTimeInMillis()));

			db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
					+ "/" + "cmn_db.db", null);
			
			// 判读用户所要设置的值是否合法
			if (isNumeric(createCurrentWeightInput.getText().toString().trim()) &&
				isNumeric(createDesiredWeightInput.getText().toString().trim()) &&
				isNumeric(createLoseWeekInput.getText().toString().trim()) &&
				isNumeric(createCaloriesDeficitInput.getText().toString().trim()) &&
				isNumeric(createTargetDateInput.getText().toString().trim())) {
				
				// All five fields must pass isNumeric, but three are parsed with Integer.parseInt.
				// So "70.5" in the first field passes the regex, then throws here, which shows
				// check_your_input and returns.
				int curVals = 0;
				double targetVals = 0.0;
				double loseVals = 0.0;
				int deficitVals = 0;
				int targetDateVals = 0;
				try {
					curVals = Integer.parseInt(createCurrentWeightInput.getText().toString().trim());
					targetVals = Double.parseDouble(createDesiredWeightInput.getText().toString().trim());
					loseVals = Double.parseDouble(createLoseWeekInput.getText().toString().trim());
					deficitVals = Integer.parseInt(createCaloriesDeficitInput.getText().toString().trim());
					targetDateVals = Integer.parseInt(createTargetDateInput.getText().toString().trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					showPromptText(getString(R.string.check_your_input));
					return;
				}
				// When AppConfig.reminderEnabled is 2, the desired and weekly values go through
				// inchesToCm, and the weekly value is then scaled by 12/100, so a converted 50
				// becomes 6.
				if (AppConfig.reminderEnabled == 2) {
					targetVals = HealthCalculator.inchesToCm(targetVals);
					loseVals = HealthCalculator.inchesToCm(loseVals);
					loseVals = loseVals * 12 / 100;
				}
				
				// Each b_app_sync_info row for this user with BusinessType 20 owns goal rows in
				// b_goal_activity, which point back to it through appSyncId.
				Cursor allSync = db.rawQuery("SELECT id FROM b_app_sync_info WHERE userid = " + AppConfig.dataIndex + " and BusinessType = 20", null);
				
				// Unshifted local time, unlike currDate, so the two timestamps written below
				// differ by the zone offset.
				String logDateTime = dateFormat.format(new java.util.Date());
				
				while (allSync.moveToNext()) {
					int parameterIdTmp = 0;
					
					userGoalId = allSync.getInt(0);
					
					Cursor dataCursor = db.rawQuery("SELECT * FROM b_goal_activity WHERE appSyncId = " + userGoalId, null);
					
					// Only the first b_goal_activity row per sync id is read. Its parameterId
					// picks the goal value (5 takes curVals, 6 targetVals, 7 loseVals, 8
					// deficitVals, 9 targetDateVals), period is set to 1, and the update is
					// narrowed to that same parameterId.
					if (dataCursor.moveToFirst()) {
						cv = new ContentValues();
						cv.put("period", 1);
						
						if (dataCursor.getInt(dataCursor.getColumnIndex("parameterId")) == 5) {
							parameterIdTmp = 5;
							cv.put("goal", curVals);
						} else if (dataCursor.getInt(dataCursor.getColumnIndex("parameterId")) == 6) {
							parameterIdTmp = 6;
							cv.put("goal", targetVals);
						} else if (dataCursor.getInt(dataCursor.getColumnIndex("parameterId")) == 7) {
							parameterIdTmp = 7;
							cv.put("goal", loseVals);
						} else if (dataCursor.getInt(dataCursor.getColumnIndex("parameterId")) == 8) {
							parameterIdTmp = 8;
							cv.put("goal", deficitVals);
						} else if (dataCursor.getInt(dataCursor.getColumnIndex("parameterId")) == 9) {
							parameterIdTmp = 9;
							cv.put("goal", targetDateVals);
						}						
						
						// A parameterId outside 5–9 leaves parameterIdTmp at 0 with no goal value,
						// so this update then matches only rows whose parameterId is 0.
						db.update("b_goal_activity", cv, "appSyncId = " + userGoalId + " AND parameterId = " + parameterIdTmp, null);
						cv.clear();
						cv.put("logDateTime", logDateTime);
						cv.put("lastUpdateTime", currDate);
						
						Log.d("time", currDate + " " + userGoalId);
						
						db.update("b_app_sync_info", cv, "id = " + userGoalId, null);
						
						cv.clear();
					}
				}			
				
				db.close();
				
				// curVals is copied into the shared AppConfig.dailyStepGoal before the app moves
				// to TodayOneActivity.
				AppConfig.dailyStepGoal = curVals;
				
				intent.setClass(this, TodayOneActivity.class);
				startActivity(intent);
			} else {
				// 提示用户输入错误
				showPromptRes(R.string.input_error);
			}
			break;
		}
	}

	/**
	 * Sets up the fixed parts of the screen: a custom title with the OK button, the weight-control
	 * tab, five input fields and the four-item bottom menu, with every clickable sharing the
	 * onClick dispatcher.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws; setFeatureInt
		// then installs the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.goals_base_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_ok);
		contentFrame = (FrameLayout) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.tvTitleOk);
		titleView.setText(R.string.un_goals);
		titleView.setTypeface(arialFont);
		weightControlGoalButton = (Button) findViewById(R.id.btnWeightControlGoal);
		weightControlGoalButton.setOnClickListener(this);
		weightControlGoalButton.setTypeface(deckerFont);
		okButton = (ImageButton) findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);
		goalsTabPage = (LinearLayout) findViewById(R.id.llGoalsTabPage);
		goalsTabPage.setOnClickListener(this);
		createCurrentWeightInput = (EditText) findViewById(R.id.edGoalSteps);
		createDesiredWeightInput = (EditText) findViewById(R.id.edGoalDistance);
		createLoseWeekInput = (EditText) findViewById(R.id.edGoalActiveMinutes);
		createCaloriesDeficitInput = (EditText) findViewById(R.id.edGoalCalories);
		createTargetDateInput = (EditText) findViewById(R.id.edGoalClimb);
		menuHomeView = (TextView) findViewById(R.id.tvMenuHome);
		menuHomeView.setOnClickListener(this);
		menuGoalsView = (TextView) findViewById(R.id.tvMenuGoals);
		menuGoalsView.setOnClickListener(this);
		menuFriendsView = (TextView) findViewById(R.id.tvMenuFriends);
		menuFriendsView.setOnClickListener(this);
		menuMeView = (TextView) findViewById(R.id.tvMenuMe);
		menuMeView.setOnClickListener(this);
		
		goalStore = new GoalStore();
		
		goalRecords = goalStore.loadGoals();
	}
		
	/**
	 * Runs after onCreate and on every return to this screen, so the panel reflects whatever
	 * GoalStore holds when the user comes back from the goal-setting screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		goalStore = new GoalStore();
		
		goalRecords = goalStore.loadGoals();
		
		if (goalRecords.size() == 0) {
			showGoalInit();
		} else {
			showGoalDetails();
		}
	}
}
