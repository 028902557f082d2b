/*
 * Takes one weight entry from a text field, checks it and stores it. The value goes in as a new
 * b_app_sync_info row, a linked b_id_weight row and an update to m_sys_user, and is copied into
 * AppConfig.defaultWeightKg. The chart screen from WeightChartBuilder opens next. The
 * AppConfig.alarmEnabled value picks the unit label in onCreate, and in onClick it picks whether
 * to divide the input by 2.2046 before storing. The OK button is disabled while one entry is
 * processed and enabled again on every shown exit path.
 */
package com.belsavex.healthbutler.home;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import app.chart.bp.WeightChartBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

@SuppressLint("SimpleDateFormat")
public class HomeWeightInputActivity extends BaseActivity implements
		View.OnClickListener {
	private SQLiteDatabase database;
	private TextView titleText;
	private ImageButton returnButton;
	private ImageButton okButton;
	private TextView weightNameText;
	private TextView weightUnitText;
	private EditText weightInput;
	private ContentValues recordValues;

	private DecimalFormat decimalFormat = new DecimalFormat("0.#");

	/****
	 * check the value is suit rule
	 * 
	 * @param number
	 * @return true or false
	 */
	public boolean isValidNumber(String number) {
		// Accepts an optional minus sign, digits and an optional fraction with digits after the
		// dot: "72" and "-3.5" pass, ".5", "72." and "7,5" fail. A negative value passes here and
		// is rejected by the range check.
		String regex = "-?\\d+(\\.\\d+)?";
		return number.matches(regex);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnReturn:
			finish();
			break;
		case R.id.btnOk: {
			// Disabling first keeps a second tap from inserting a duplicate record while this one
			// runs.
			okButton.setEnabled(false);
			String strWeightValue = weightInput.getText().toString().trim();
			if (!isValidNumber(strWeightValue)) {
				showPromptRes(R.string.input_error);
				okButton.setEnabled(true);
				return;
			}
			// Locale.US keeps the decimal separator a dot, so Double.valueOf can parse the
			// formatted text again in locales that use a comma.
			DecimalFormat decimal = new DecimalFormat("0.#",
					new DecimalFormatSymbols(Locale.US));
			double weightValue = Double.valueOf(strWeightValue);
			if (AppConfig.alarmEnabled == 1) { // when
				// unit
				// is
				// kilograms

			} else if (AppConfig.alarmEnabled == 2) { // when
				// unit is
				// pounds

				weightValue = Double.valueOf(decimal.format(weightValue / 2.2046));
			}
			// Applied after conversion, so the bound is in stored units: 130 passes with value 1,
			// while 300 with value 2 becomes 136.1 and is rejected.
			if (weightValue < 0 || weightValue > 120) {
				showPromptRes(R.string.input_error);
				okButton.setEnabled(true);
				return;
			}
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Local time such as "2023-04-05 07:30:00" is stored as both the sync log time and the
			// measurement time.
			String logDateTime = sDateFormat.format(new Date());
			String externalStorageAvailable = DatabaseHelper.databaseDir + "/";
			database = SQLiteDatabase.openOrCreateDatabase(externalStorageAvailable
					+ "cmn_db.db", null);

			recordValues = new ContentValues();
			// businessType 3 marks this sync row; the max(id) lookup below filters on the same
			// value.
			recordValues.put("businessType", 3);
			recordValues.put("logDateTime", logDateTime);
			recordValues.put("userId", AppConfig.dataIndex);
			String uuid=UUID.randomUUID().toString();
			recordValues.put("linkId", uuid);
			recordValues.put("dataState", 1);
			database.insert("b_app_sync_info", null, recordValues);
			recordValues.clear();
			// Reads back the id of the sync row just inserted, as the highest id for this user and
			// business type 3, to link the weight row to it.
			String SQL = "SELECT max(id)"
					+ " FROM b_app_sync_info WHERE userid = " + AppConfig.dataIndex
					+ " and BusinessType = 3";
			Cursor cursor = database.rawQuery(SQL, null);
			// With no row, the weight record is skipped, but the user's weight is still updated
			// below.
			if (cursor.moveToFirst()) {
				int maxValue = cursor.getInt(0);
				recordValues = new ContentValues();
				recordValues.put("appSyncId", maxValue);
				recordValues.put("measureDateTime", logDateTime);
				recordValues.put("deviceId", 1);
				recordValues.put("weight", weightValue);
				database.insert("b_id_weight", null, recordValues);
				recordValues.clear();
			}
			cursor.close();
			// recordValues was cleared above, so the update sets only the weight column.
			recordValues.put("weight", weightValue);
			String whereClause = "userId=" + AppConfig.dataIndex;
			database.update("m_sys_user", recordValues, whereClause, null);
			recordValues.clear();
			database.close();

			// Copies the stored weight into shared app state for other screens to read.
			AppConfig.defaultWeightKg = weightValue;
			WeightChartBuilder chartBuilder = new WeightChartBuilder();
			Intent chartIntent = chartBuilder
					.buildChartIntent(HomeWeightInputActivity.this);
			// The OK button is enabled again before the chart screen opens.
			startActivity(chartIntent);
			okButton.setEnabled(true);

		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_weight_input);
		// custom title
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn_ok);
		// custom title
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText(R.string.un_weight);
		titleText.setTypeface(arialFont);
		// return
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		// ok
		okButton = (ImageButton) findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);
		// weight input
		weightNameText = (TextView) findViewById(R.id.tvWeightName);
		weightUnitText = (TextView) findViewById(R.id.tvWeightUnit);
		weightInput = (EditText) findViewById(R.id.edWightValue);
		if (AppConfig.alarmEnabled == 1) { // when unit is kilograms
			weightUnitText.setText(R.string.weight_unit);
		} else if (AppConfig.alarmEnabled == 2) { // when unit is pounds
			weightUnitText.setText(R.string.weight_unit1);
		}
	}
}
