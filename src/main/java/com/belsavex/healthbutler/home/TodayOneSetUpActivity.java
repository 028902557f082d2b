/*
 * Lets the user toggle three display switches for today's page, stored as 0 or 1 in the
 * sleepMinutes, workouts and goals fields of a DailyCounters object. onResume loads the user's row
 * from the b_user_display table into that object and checks the matching boxes. Each tap flips one
 * field and its check image. OK writes all eleven fields back to the same row and closes, while
 * return closes without saving. The bottom menu opens the goals, friends and me screens.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DateUtils;
import com.lannera.data.DailyCounters;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lets the user choose which items are shown on today's page.
 */

public class TodayOneSetUpActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Check images for the three switches; their state lives in userDailyData, not in the views.
	 */
	private ImageView ivHomeSetWeight;
	private ImageView ivHomeSetOxygen;
	private ImageView ivHomeSetBloodpressure;
	
	/**
	 * Whole rows for the same switches; a tap on a row acts like a tap on its check image.
	 */
	private RelativeLayout llHomeWeight; 
	private RelativeLayout llHomeOxygen;
	private RelativeLayout llHomeBloodpressure;
	
	private TextView tvMenuHome;
	private TextView tvMenuGoals;
	private TextView tvMenuFriends;
	private TextView tvMenuMe;
	private TextView tvTitle;
	private ImageButton btnOk;
	private ImageButton btnReturn;
	
	/**
	 * Today's date as yyyy-MM-dd, compared with AppConfig.todayDate to pick the title.
	 */
	private String todayDate;
	
	/**
	 * Holds the user's b_user_display row between onResume and the OK button; only three of its
	 * fields are changed here.
	 */
	private DailyCounters userDailyData;
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView; the title layout is
		// set right after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.home_today_setup);		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_ok);
		tvTitle =(TextView) findViewById(R.id.tvTitle);
		SimpleDateFormat DateForm = new SimpleDateFormat("yyyy-MM-dd"); 
		todayDate = DateForm.format(new Date(System.currentTimeMillis()));
		tvTitle.setOnClickListener(this);
		tvTitle.setTypeface(arialFont);	
		// If the chosen day is today, the title reads the un_today string; otherwise it shows
		// AppConfig.todayDate passed through DateUtils.passThrough.
		if(todayDate.equals(AppConfig.todayDate)){
			tvTitle.setText(R.string.un_today);
		}else{
			tvTitle.setText(DateUtils.passThrough(AppConfig.todayDate));
		}	
		btnReturn = (ImageButton) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		btnOk = (ImageButton) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
		ivHomeSetWeight = (ImageView) findViewById(R.id.ivHomeSetWeight);
		ivHomeSetWeight.setOnClickListener(this);
		ivHomeSetOxygen = (ImageView) findViewById(R.id.ivHomeSetOxygen);
		ivHomeSetOxygen.setOnClickListener(this);
		ivHomeSetBloodpressure = (ImageView) findViewById(R.id.ivHomeSetBloodpressure);
		ivHomeSetBloodpressure.setOnClickListener(this);

		llHomeWeight = (RelativeLayout) findViewById(R.id.llHomeWeight);
		llHomeWeight.setOnClickListener(this);
		llHomeOxygen = (RelativeLayout) findViewById(R.id.llHomeOxygen);
		llHomeOxygen.setOnClickListener(this);
		llHomeBloodpressure = (RelativeLayout) findViewById(R.id.llHomeBloodpressure);
		llHomeBloodpressure.setOnClickListener(this);
		tvMenuHome = (TextView) findViewById(R.id.tvMenuHome);
		tvMenuHome.setOnClickListener(this);
		tvMenuGoals = (TextView) findViewById(R.id.tvMenuGoals);
		tvMenuGoals.setOnClickListener(this);
		tvMenuFriends = (TextView) findViewById(R.id.tvMenuFriends);
		tvMenuFriends.setOnClickListener(this);
		tvMenuMe = (TextView) findViewById(R.id.tvMenuMe);
		tvMenuMe.setOnClickListener(this);
		// Starts with default values; onResume, which runs after onCreate, fills it from the
		// database.
		userDailyData = new DailyCounters();

	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Menu taps start the target screen with the base class animation and then call
		// applyTransition.
		case R.id.tvMenuGoals:
			intent.setClass(TodayOneSetUpActivity.this, GoalsBaseInfoActivity.class);
			startActivityWithAnim(intent);
			applyTransition();
			break;
		case R.id.tvMenuFriends:
			intent.setClass(TodayOneSetUpActivity.this, FriendsBaseInfoActivity.class);
			startActivityWithAnim(intent);
			applyTransition();
			break;
		case R.id.tvMenuMe:
			intent.setClass(TodayOneSetUpActivity.this, BaseInfoActivity.class);
			startActivityWithAnim(intent);
			applyTransition();
			break;
			
		// Each switch flips between 1 and 0; any value other than 1, such as 0, becomes 1 and
		// shows check_on.
		case R.id.llHomeWeight:
		case R.id.ivHomeSetWeight:
			if(1 == userDailyData.getSleepMinutes()){
				ivHomeSetWeight.setImageResource(R.drawable.check_off);
				userDailyData.setSleepMinutes(0);
			}else{
				ivHomeSetWeight.setImageResource(R.drawable.check_on);
				userDailyData.setSleepMinutes(1);
			}
			break;
		case R.id.llHomeOxygen:
		case R.id.ivHomeSetOxygen:
			if(1 == userDailyData.getWorkouts()){
				ivHomeSetOxygen.setImageResource(R.drawable.check_off);
				userDailyData.setWorkouts(0);
			}else{
				ivHomeSetOxygen.setImageResource(R.drawable.check_on);
				userDailyData.setWorkouts(1);
			}
			break;
		case R.id.llHomeBloodpressure:
		case R.id.ivHomeSetBloodpressure:
			if(1 == userDailyData.getGoals()){
				ivHomeSetBloodpressure.setImageResource(R.drawable.check_off);
				userDailyData.setGoals(0);
			}else{
				ivHomeSetBloodpressure.setImageResource(R.drawable.check_on);
				userDailyData.setGoals(1);				
			}
			break;

		case R.id.btnOk:
			// Opens cmn_db.db in DatabaseHelper.databaseDir, creating it if absent.
			SQLiteDatabase dbWrite= SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir+"/"+"cmn_db.db",null);
			ContentValues cValue = new ContentValues();
			// Each field goes back to the column it was read from in onResume, e.g. getCalories to
			// distance and getSleepMinutes to weight, so a load followed by a save writes the
			// eight untouched columns back with the values read.
			cValue.put("steps", userDailyData.getSteps());
			cValue.put("distance", userDailyData.getCalories());
			cValue.put("climb", userDailyData.getDistance());
			cValue.put("calburned", userDailyData.getFloors());
			cValue.put("falburned", userDailyData.getActiveMinutes());
			cValue.put("weight", userDailyData.getSleepMinutes());
			cValue.put("heartrate", userDailyData.getHeartRate());
			cValue.put("sleep", userDailyData.getRestingHeartRate());
			cValue.put("food", userDailyData.getStandHours());
			cValue.put("oxygen", userDailyData.getWorkouts());
			cValue.put("bloodpressure", userDailyData.getGoals());
			// Only the row whose userid equals AppConfig.dataIndex is updated; if no such row
			// exists, nothing is written.
			dbWrite.update("b_user_display", cValue, "userid = " + AppConfig.dataIndex, null);
			cValue.clear();
			dbWrite.close();
			// finish runs after the database is closed, so the screen closes only once the write
			// call has returned.
			finish();
			break;
		case R.id.btnReturn:
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		
		// Runs on every resume, so the switches are reread from the row each time the screen
		// returns to the front.
		SQLiteDatabase dbRead= SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir+"/"+"cmn_db.db",null);
		Cursor cursorLoad = dbRead.rawQuery("SELECT * FROM b_user_display WHERE userid = " + AppConfig.dataIndex,null);
		// If no row matches, userDailyData keeps its current values.
		if(cursorLoad.moveToFirst()){
		    userDailyData.setSteps(cursorLoad.getInt(cursorLoad.getColumnIndex("steps")));
		    userDailyData.setCalories(cursorLoad.getInt(cursorLoad.getColumnIndex("distance")));
		    userDailyData.setDistance(cursorLoad.getInt(cursorLoad.getColumnIndex("climb")));
		    userDailyData.setFloors(cursorLoad.getInt(cursorLoad.getColumnIndex("calburned")));
		    userDailyData.setActiveMinutes(cursorLoad.getInt(cursorLoad.getColumnIndex("falburned")));
		    userDailyData.setSleepMinutes(cursorLoad.getInt(cursorLoad.getColumnIndex("weight")));
		    userDailyData.setHeartRate(cursorLoad.getInt(cursorLoad.getColumnIndex("heartrate")));
		    userDailyData.setRestingHeartRate(cursorLoad.getInt(cursorLoad.getColumnIndex("sleep")));
		    userDailyData.setStandHours(cursorLoad.getInt(cursorLoad.getColumnIndex("food")));
		    userDailyData.setWorkouts(cursorLoad.getInt(cursorLoad.getColumnIndex("oxygen")));
		    userDailyData.setGoals(cursorLoad.getInt(cursorLoad.getColumnIndex("bloodpressure")));
		}
		cursorLoad.close();
		dbRead.close();
		
	    // Only check_on is set here; boxes for values other than 1 keep the image they already
	    // have.
	    if(1 == userDailyData.getSleepMinutes()){
	    	ivHomeSetWeight.setImageResource(R.drawable.check_on);
	    }
	    if(1 == userDailyData.getWorkouts()){
	    	ivHomeSetOxygen.setImageResource(R.drawable.check_on);
	    }
	    if(1 == userDailyData.getGoals()){
	    	ivHomeSetBloodpressure.setImageResource(R.drawable.check_on);
	    }
		
	}	

}
