/*
 * Collects a blood-oxygen (SpO2) and pulse reading from two text fields, checks them, and stores
 * them in the local SQLite database. onCreate binds the views and makes this activity the click
 * listener for the return and done buttons. onClick either finishes or runs the save path. The
 * save path first inserts a sync-info row of business type 5 for the current user, then reads back
 * that user's highest type-5 id and uses it as appSyncId in the oxygen row, so the two inserts
 * must run in that order on the same open database. After saving, it opens HomeSpo2Activity.
 */
package com.belsavex.healthbutler.home;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeSpo2InputActivity extends BaseActivity implements OnClickListener {

	private TextView tvTitle;// 標題欄

	private ImageButton btnReturn;// 返回鍵

	private ImageButton btnOk;// 完成鍵

	private SQLiteDatabase db;

	private TextView tvSpO2Name, tvPulseName;

	private EditText edSpO2Value, edPulseValue;
	
	private ContentValues cv;

	/**
	 * * 檢查輸入是否是數字
	 */
	public boolean isNumeric(String str) {
		// Accepts an optional minus sign, digits and an optional decimal part: "97", "-3" and
		// "98.5" match, while "" and "9a" do not.
		Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");
		Matcher isNum = pattern.matcher(str);
		if (isNum.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/** 按鍵監聽 */
	@Override
	public void onClick(View v) {

		Intent it = new Intent();

		switch (v.getId()) {

		case R.id.btnReturn:
			finish();
			break;

		case R.id.btnOk:
			// Disabled while the input is handled; every exit path below turns it back on, so any
			// new early exit must do the same.
			btnOk.setEnabled(false);

			String sSpO2Value = edSpO2Value.getText().toString().trim(); // SpO2值
			String sPulseValue = edPulseValue.getText().toString().trim();// 脈率值

			// 檢查輸入是否正確
			boolean isSpO2 = isNumeric(sSpO2Value);
			boolean isPulse = isNumeric(sPulseValue);

			if (isSpO2 && isPulse) {// 如果都是數字
				int iSpO2, iPulse;
				try {
					// Integer.valueOf rejects decimals that isNumeric lets through, so "98.5"
					// lands in the catch. A digit string too long for an int takes the same path.
					iSpO2 = Integer.valueOf(sSpO2Value);
					iPulse = Integer.valueOf(sPulseValue);
				} catch (NumberFormatException e) {
					showPromptRes(R.string.input_error);
					btnOk.setEnabled(true);
					// Leaves the switch, so nothing is written.
					break;
				}

				// Both bounds are inclusive: SpO2 95 with pulse 72 is saved, while SpO2 89 or
				// pulse 121 shows the input error.
				if (iSpO2 >= 90 && iSpO2 <= 100 && iPulse >= 60
						&& iPulse <= 120) {
					
					//取得現在時間
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());
					// One timestamp string serves as both logDateTime and measureDateTime, so the
					// two rows carry the same time.
					String str = formatter.format(curDate);// str為所需的日期格式
					
					//建資料庫
					String path = DatabaseHelper.databaseDir + "/"
		            		   + "cmn_db.db";
					db = SQLiteDatabase.openOrCreateDatabase(path, null);
					
					//寫入資料庫
					cv = new ContentValues();
					cv.put("businessType", 5);
					cv.put("logDateTime", str);
					cv.put("userId", AppConfig.dataIndex);
					cv.put("linkId", UUID.randomUUID().toString());
					db.insert("b_app_sync_info", null, cv);
					cv.clear();
					
					// The highest type-5 id for this user is taken as the id of the row just
					// inserted. It links the oxygen row to its sync entry.
					String sqlR="SELECT max(id) FROM b_app_sync_info WHERE userid = "+AppConfig.dataIndex+" and BusinessType = 5";

					Cursor cur=db.rawQuery(sqlR, null);
					// Stays 1 if the cursor returns no row.
					int appSyncId=1;
					if(cur.moveToFirst())
					{
						appSyncId=cur.getInt(0);
					}
					cur.close();
					
					cv = new ContentValues();
					cv.put("appSyncId", appSyncId);
					cv.put("measureDateTime",str);
					cv.put("deviceId",1);
					cv.put("oxygenLevel", iSpO2);
					cv.put("pulseRate", iPulse);
			
					db.insert("b_id_oxygen", null, cv);		

					// Closed before moving to the next screen; the next save reopens it.
					db.close();
					
					it = new Intent(HomeSpo2InputActivity.this,HomeSpo2Activity.class);
					
					startActivity(it);
					
					btnOk.setEnabled(true);
					
				} else {
					showPromptRes(R.string.input_error);
					btnOk.setEnabled(true);
				}

			} else {
				showPromptRes(R.string.input_error);
				btnOk.setEnabled(true);
			}

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.home_spo2_input);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn_ok);

		// 設定字型
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.un_spo2_log);
		tvTitle.setTypeface(arialFont);

		// 設定返回及完成
		btnReturn = (ImageButton) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);

		btnOk = (ImageButton) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);

		tvSpO2Name = (TextView) findViewById(R.id.tvSpO2SpO2Name);
		tvPulseName = (TextView) findViewById(R.id.tvSpO2PulseName);
		edSpO2Value = (EditText) findViewById(R.id.edSpO2SpO2Value);
		edPulseValue = (EditText) findViewById(R.id.edSpO2PulseValue);

	}

}
