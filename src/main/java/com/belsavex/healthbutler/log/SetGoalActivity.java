/*
 * Lets the user set daily calorie and step goals and stores them in the sync tables of cmn_db.db
 * before moving on to LinkDevicesActivity. onCreate gives both circular seek bars the same
 * GoalResultHandler and adds a GoalCalculationWatcher to the calorie field. When Next is pressed,
 * the entered goals are read, with fallback values if needed. The user's sync record with
 * BusinessType 20 is looked up, and its timestamp and five goal rows are updated.
 */
package com.belsavex.healthbutler.log;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.CircularSeekBar;
import com.belsavex.healthbutler.util.DateUtils;
import com.belsavex.healthbutler.util.HealthCalculator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SetGoalActivity extends BaseActivity implements View.OnClickListener {

	private CircularSeekBar outerCircle;	
	private CircularSeekBar innerCircle;
	EditText goalCaloriesEdit;	
	TextView stepCountView;
	private ImageButton returnButton;
	private TextView generalView;	
	private TextView titleView;	
	private TextView goalCaloriesView;
	private int weightKg;	
	private Button confirmButton;		
	private int unusedCounter=0;
	int unusedGoalA;	
	int unusedGoalB;		
	int unusedGoalC;
	/**
	 * Evaluated at construction, with the age GoalCalculationWatcher also computes.
	 */
	int calorieGoal = (int)HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.YEAR) - AppConfig.defaultBirthYear, AppConfig.defaultActivityLevel);

	public final int modeOne = 1;	
	public final int modeTwo = 2;
	private SQLiteDatabase database;
	/**
	 * Shared by both rings and the only progress listener set on them in onCreate.
	 */
	private Handler progressHandler = new GoalResultHandler(this);	

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch(view.getId()) {
		case R.id.btnReturn:
			finish();
			break;
		case R.id.bbtnSetGoalNext :

			// 目标消耗,初始为1760
			String calorieGoalValue = goalCaloriesEdit.getText().toString().trim();
			// 目标步数，初始为10000
			String stepsGoalValue = stepCountView.getText().toString().trim();
			// If the calorie text has three characters or fewer (such as "800"), or the step text
			// is empty, both goals are replaced together with 1760 and 10000.
			if (calorieGoalValue.length()<=3 || stepsGoalValue.length()<=0) {
				calorieGoalValue = "1760";
				stepsGoalValue = "10000";
			}

			// Opens the database file directly under DatabaseHelper.databaseDir, creating it if
			// missing; it is closed after the update loop.
			String path = DatabaseHelper.databaseDir + "/" + "cmn_db.db";
			database = SQLiteDatabase.openOrCreateDatabase(path,null);
			Cursor cursor = database.rawQuery("SELECT id FROM b_app_sync_info WHERE userid = " + AppConfig.dataIndex + " and BusinessType = 20",null);

			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String masterCreateTime = simpledateformat.format(new Date());
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			int year = calendar.get(Calendar.YEAR);
			int age = year - AppConfig.defaultBirthYear;

			// Goals are written only when a sync record exists, but the next screen opens in
			// either case.
			if (cursor.moveToFirst()) {
				int id = cursor.getInt(0);

				// Parameter ids 5 to 9 are written to consecutive appSyncId values starting at the
				// found id. For example, id 40 gives parameter 5 on row 40 and parameter 9 on row
				// 44. Each row gets goal 1000 except steps (5) and calories (8). Non-numeric goal
				// text throws NumberFormatException.
				for(int i=5;i<10;i++){
					// 更新b_app_sync_info表中的lastUpdateTime字段
					ContentValues updataCoValues = new ContentValues();
					// Runs on every pass of the loop and touches all of the user's sync rows, not
					// just the one found.
					updataCoValues.put("lastUpdateTime", DateUtils.getUtcNowString());
					database.update("b_app_sync_info", updataCoValues, "userId=?", new String[]{AppConfig.dataIndex+""});
					updataCoValues.clear();

					ContentValues contentValues = new ContentValues();
					contentValues.put("appSyncId", id);
					contentValues.put("period", 1);
					contentValues.put("parameterId", i);
					contentValues.put("goal",1000);
					switch(i){
					case 5://步数目标
						contentValues.put("goal",Integer.parseInt(stepsGoalValue));
						break;
					case 8://消耗目标
						contentValues.put("goal",Integer.parseInt(calorieGoalValue));
						break;
					}
					// 更新b_goal_activity表中对应的目标
					database.update("b_goal_activity", contentValues, "appSyncId=?", new String[]{id+""});
					contentValues.clear();
					id++;
				}
			}
			cursor.close();
			database.close();
			intent.setClass(SetGoalActivity.this, LinkDevicesActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title must be requested before setContentView, and its layout can be set only
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.log_set_goal);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);

		outerCircle = (CircularSeekBar) findViewById(R.id.circle_out);
		innerCircle = (CircularSeekBar) findViewById(R.id.circle_inner);

		// The outer ring gets id 1 and the inner ring id 2, and then both are given the same
		// handler.
		outerCircle.setViewId(1);
		innerCircle.setViewId(2);
		outerCircle.setViewId(1);
		innerCircle.setViewId(2);

		outerCircle.setOnProChanged(progressHandler);
		innerCircle.setOnProChanged(progressHandler);

		this.titleView = ((TextView)findViewById(R.id.tvTitle));
		this.titleView.setText(R.string.setgoalui_name);
		this.titleView.setTypeface(arialFont);
		this.returnButton = (ImageButton) findViewById(R.id.btnReturn);
		this.returnButton.setOnClickListener(this);
		this.weightKg = 70;

		this.goalCaloriesEdit = (EditText)findViewById(R.id.edGoalCalries);
		this.generalView = ((TextView)findViewById(R.id.tvGeneral));
		this.stepCountView = (TextView)findViewById(R.id.edStepCount);
		this.goalCaloriesView = ((TextView)findViewById(R.id.tvGoalCalories));
		this.confirmButton = (Button)findViewById(R.id.bbtnSetGoalNext);
		this.confirmButton.setOnClickListener(this);
		this.confirmButton.setTypeface(arialFont);

		// Recalculates as the calorie text changes, using a watcher built with this activity.
		goalCaloriesEdit.addTextChangedListener(new GoalCalculationWatcher(this));
	}

}
