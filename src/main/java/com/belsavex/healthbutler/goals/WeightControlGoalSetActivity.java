/*
 * Collects the current and desired weight before a goal is chosen. onCreate prefills both fields
 * from the m_sys_user row, with desired 5 kg lower, in kg or pounds according to
 * AppConfig.alarmEnabled. On Go the inputs are parsed into AppConfig.maxHeartRate and
 * AppConfig.restingHeartRate in kg and rejected if the current weight is below the desired one. If
 * the current weight differs from AppConfig.defaultWeightKg, it is recorded as a new weigh-in in
 * cmn_db.db, and then GoalsChooseActivity opens.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.NumberUtils;
import com.belsavex.healthbutler.db.HealthDatabase;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class WeightControlGoalSetActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;

	private ImageButton closeButton;
	private ImageButton goButton;
	
	private TextView createCurrentWeightLabel;
	private TextView createDesiredWeightLabel;
	private TextView createCurrentWeightUnit;
	private TextView createDesiredWeightUnit;

	private EditText createCurrentWeightInput;
	private EditText createDesiredWeightInput;
	
	DecimalFormat oneDecimalFormat = new DecimalFormat("0.#");

	private final String logTag = "WeightControlGoalSetActivity";

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnClose:
			onBackPressed();
			break;
		case R.id.btnGo:
			try {
				String currentWeightString = createCurrentWeightInput.getText()
						.toString().trim();
				String desiredWeightString = createDesiredWeightInput.getText()
						.toString().trim();

				// Both values end up in kg: mode 1 stores them as typed and mode 2 converts them
				// from pounds. Any other mode leaves the previous AppConfig values in place.
				if (AppConfig.alarmEnabled == 1) {
					AppConfig.maxHeartRate = NumberUtils
							.parseLocalizedDouble(currentWeightString);
					AppConfig.restingHeartRate = NumberUtils
							.parseLocalizedDouble(desiredWeightString);
				} else if (AppConfig.alarmEnabled == 2) {
					AppConfig.maxHeartRate = HealthCalculator
							.poundsToKg(NumberUtils
									.parseLocalizedDouble(currentWeightString));
					AppConfig.restingHeartRate = HealthCalculator
							.poundsToKg(NumberUtils
									.parseLocalizedDouble(desiredWeightString));
				}

				// Equal weights pass; only a current weight below the desired one is rejected, and
				// the screen stays open.
				if (AppConfig.maxHeartRate < AppConfig.restingHeartRate) {
					showPromptRes(R.string.input_error);
					return;
				}

				// A weigh-in is written only when the current weight differs, compared exactly as
				// doubles, from AppConfig.defaultWeightKg. That field is updated at the end, so
				// submitting the same value again writes nothing.
				if (AppConfig.maxHeartRate != AppConfig.defaultWeightKg) {
					ContentValues cv = new ContentValues();
					SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
							DatabaseHelper.databaseDir + "/"
									+ "cmn_db.db", null);

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// Local time, unshifted, used for both the sync log time and the measurement
					// time.
					String currDate = dateFormat.format(new Date());

					db.close();
					db = SQLiteDatabase.openOrCreateDatabase(
							DatabaseHelper.databaseDir + "/"
									+ "cmn_db.db", null);
					// The sync row is inserted first because the weight row needs its id; linkId
					// gets a random UUID.
					cv.put("businessType", 3);
					cv.put("logDateTime", currDate);
					cv.put("userId", AppConfig.dataIndex);
					cv.put("linkId", UUID.randomUUID().toString());
					cv.put("dataState", 1);
					db.insert("b_app_sync_info", null, cv);
					cv.clear();

					// The highest id for this user and business type is read back as the id of the
					// sync row inserted just above.
					Cursor ti = db
							.rawQuery(
									"SELECT max(id) FROM b_app_sync_info WHERE userid = "
											+ AppConfig.dataIndex
											+ " and BusinessType = 3", null);
					if (ti.moveToFirst()) {
						int ki = ti.getInt(0);
						cv = new ContentValues();
						cv.put("appSyncId", ki);
						cv.put("measureDateTime", currDate);
						cv.put("deviceId", 1);
						cv.put("weight", AppConfig.maxHeartRate);
						db.insert("b_id_weight", null, cv);
						cv.clear();
					}
					ti.close();

					// m_sys_user.weight is the column onCreate reads to prefill the fields.
					cv.put("weight", AppConfig.maxHeartRate);
					db.update("m_sys_user", cv, "userId = "
							+ AppConfig.dataIndex, null);
					cv.clear();

					db.close();
									
					AppConfig.defaultWeightKg = AppConfig.maxHeartRate;
				}
			} catch (NumberFormatException e) {
				Log.w(logTag, "error of number format");
				showPromptRes(R.string.input_error);
				return;
			}

			// 创建目标
			intent.setClass(this, GoalsChooseActivity.class);
			// 开启带有动画效果的Activity
			startActivityWithAnim(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.goals_weight_control_set);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_close_go);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_goals_weight);
		titleView.setTypeface(arialFont);
		closeButton = (ImageButton) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		goButton = (ImageButton) findViewById(R.id.btnGo);
		goButton.setOnClickListener(this);
		createCurrentWeightLabel = (TextView) findViewById(R.id.tvCreateCurrentWeight);
		createDesiredWeightLabel = (TextView) findViewById(R.id.tvCreateDesiredWeight);
		createCurrentWeightUnit =  (TextView) findViewById(R.id.tvCreateCurrentWeightUnit);
		createDesiredWeightUnit =  (TextView) findViewById(R.id.tvCreateDesiredWeightUnit);
		createCurrentWeightInput = (EditText) findViewById(R.id.edCreateCurrentWeight);
		createDesiredWeightInput = (EditText) findViewById(R.id.edCreateDesiredWeight);
		
		// Stays 0.0 when no m_sys_user row matches, so in kg mode the fields then show "0" and
		// "-5".
		double weightVals = 0.0;
		// 查询用户信息
		HealthDatabase hDb = new HealthDatabase();
		 Cursor userCursor = hDb.query("select * from m_sys_user where userId="
		 + AppConfig.dataIndex, null);
		 if (userCursor.moveToFirst()) {
		 weightVals = userCursor.getDouble(userCursor
		 .getColumnIndex("weight"));
		 }

		 userCursor.close();
		 hDb.refreshDatabase();
		
		if (AppConfig.alarmEnabled == 1) {
			createCurrentWeightInput.setText((oneDecimalFormat.format(weightVals)).toString());
			// Desired is prefilled 5 kg under the current weight, e.g. 72.34 is shown as "72.3"
			// and "67.3".
			createDesiredWeightInput.setText((oneDecimalFormat.format((weightVals - 5))).toString());
			createCurrentWeightUnit.setText("kg");
			createDesiredWeightUnit.setText("kg");
		} else if (AppConfig.alarmEnabled == 2) {
			createCurrentWeightUnit.setText("lbs");
			createDesiredWeightUnit.setText("lbs");
			
			// In pounds mode the 5 kg offset is applied before conversion, so the prefilled gap is
			// 5 kg expressed in pounds, not 5 lbs.
			createCurrentWeightInput.setText((oneDecimalFormat.format(HealthCalculator.kgToPounds(weightVals))));
			createDesiredWeightInput.setText((oneDecimalFormat.format(HealthCalculator.kgToPounds((weightVals - 5)))));
		}
	}
}
