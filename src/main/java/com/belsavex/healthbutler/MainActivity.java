/*
 * Entry screen with a three-page pager, dot indicators, and log in and sign up buttons. onCreate
 * copies unit strings into AppConfig, records the time zone offset and starts a background update
 * check. Each onResume makes sure the bundled database exists and looks for a stored user with an
 * access token. With a network it starts syncRunnable on a new thread; otherwise it loads that
 * user's settings from the row and moves to TodayOneActivity. syncData uploads local data,
 * downloads changes since the saved sync time, hands each section to DownloadSyncWriter and
 * reports the response code to resultHandler.
 */
package com.belsavex.healthbutler;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.log.LogInActivity;
import com.belsavex.healthbutler.log.SignUpActivity;
import com.belsavex.healthbutler.sync.DownloadSyncWriter;
import com.belsavex.healthbutler.sync.UploadRequest;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ViewPagerAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener{

	ViewPager viewPager;
	
	ViewPagerAdapter pagerAdapter;
	
	List<View> pages = new ArrayList<View>();
	
	String[] pageTitles = { "页面1", "页面2", "页面3" };
	
	Button switchCircle1,switchCircle2,switchCircle3;
	
	/**
	 * -1 means no page is selected yet; onCreate sets it to 0 together with the first indicator's
	 * highlight.
	 */
	int currentPage = -1;
	
	View firstPage,secondPage,thirdPage;
	
	private Button btnLogIn,btnSignUp;
	
	SharedPreferences prefs;
	private Cursor userCursor;
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	
	/**
	 * Zero, so the first back press always falls outside the 2000 ms window and only shows the
	 * exit prompt.
	 */
	private long lastExitTime=0;
	
	/**
	 * Started on a new thread by onResume when a stored user is found and a network is available.
	 */
	Runnable syncRunnable = new UserInfoLoader(this);
	/**
	 * The time the next download starts from. onResume loads it per user from prefs, and syncData
	 * replaces it with the SyncTime the server returns.
	 */
	String syncTime;
	
	/**
	 * Receives one message per syncData call, carrying ApiClient.responseCode under the key
	 * returnCode.
	 */
	Handler resultHandler = new MainHandler(this);
	/**
	 * This field hides BaseActivity's static progressDialog, so BaseActivity.showLoadingDialog and
	 * onDestroy act on that other dialog, not this one.
	 */
	ProgressDialog progressDialog;
	
	void showToast(String text){
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	
	
	@SuppressWarnings({ "unused"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutMode(1);

		// Copies string resources into AppConfig static fields; this runs again on every onCreate.
		AppConfig.accountName=getResources().getString(R.string.lb_step_unit);
		AppConfig.accountId=getResources().getString(R.string.lb_distance_unit);
		AppConfig.deviceAddress=getResources().getString(R.string.lb_climb_unit);
		AppConfig.authToken=getResources().getString(R.string.lb_fat_unit);
		AppConfig.phoneNumber=getResources().getString(R.string.lb_calories_unit);
		
		// reminderEnabled still holds its value from before this call, since it is set further
		// down. A value of 2 selects height_unit1, while 1 and any other value select height_unit.
		// The alarmEnabled switch below works the same way with the weight_unit strings.
		switch(AppConfig.reminderEnabled){
			case 1:
				AppConfig.emailAddress=getResources().getString(R.string.height_unit);
				break;
			case 2:
				AppConfig.emailAddress=getResources().getString(R.string.height_unit1);
				break;
			default:
				AppConfig.emailAddress=getResources().getString(R.string.height_unit);
				break;
		}
		
		switch(AppConfig.alarmEnabled){
			case 1:
				AppConfig.passwordHash=getResources().getString(R.string.weight_unit);
				break;
			case 2:
				AppConfig.passwordHash=getResources().getString(R.string.weight_unit1);
				break;
			default:
				AppConfig.passwordHash=getResources().getString(R.string.weight_unit);
				break;
		}
		
		// Built once per activity and cancelled right away; onResume shows it when it finds a
		// stored user, and cancels it again on the offline path.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		String loadingMessage = getResources().getString(R.string.login_prompt_text);
		progressDialog.setMessage(loadingMessage);
		progressDialog.cancel();
		
		// time offset
		TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance();// 获得当前时间
        // getOffset is in milliseconds and includes daylight saving at the current instant.
        // Dividing by 1000, 60 and 60 gives hours, so 28,800,000 ms becomes 8.0 and 19,800,000 ms
        // becomes 5.5.
        int offset = tz.getOffset(cal.getTimeInMillis());
        AppConfig.targetSleepHours = offset / 1000.0 / 60 / 60;
        String timeZoneName = tz.getID();
        // Any non-empty zone id resets both unit flags to 1, and the switches above read these
        // flags on the next onCreate.
        if (timeZoneName.length() > 0){
        	AppConfig.reminderEnabled = 1;
        	AppConfig.alarmEnabled = 1;
        }
		// super.onCreate loads the fonts that applyFont needs, so it must run before
		// setContentView.
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		switchCircle1 = (Button) findViewById(R.id.btnSwichCircle1);
		switchCircle2 = (Button) findViewById(R.id.btnSwichCircle2);
		switchCircle3 = (Button) findViewById(R.id.btnSwichCircle3);
		btnLogIn = (Button) findViewById(R.id.btnLogIn);
		btnLogIn.setOnClickListener(this);
		btnSignUp = (Button) findViewById(R.id.btnSignUp);
		btnSignUp.setOnClickListener(this);
		
		LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated without a parent; the adapter places them in the pager.
		firstPage=inflater.inflate(R.layout.pager_layout_first, null);
		secondPage=inflater.inflate(R.layout.pager_layout_second, null);
		thirdPage=inflater.inflate(R.layout.pager_layout_third, null);
	
		pages.add(firstPage);
		pages.add(secondPage);
		pages.add(thirdPage);

		pagerAdapter = new ViewPagerAdapter(pages, pageTitles);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		currentPage = 0;
		switchCircle1.setBackgroundResource(R.drawable.swich1);
		viewPager.setOnPageChangeListener(new PageIndicatorListener(this));
		// Runs UpdateCheckTask on a new thread, so its work does not hold up the UI thread.
		new Thread(updateRunnable).start();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Presses within 2000 ms count as a double press. A press at 10,000 ms shows the prompt
		// and stores 10,000; a second press at 11,500 ms gives a difference of 1,500, which is not
		// over 2000, so the home screen is launched. Returning true consumes both presses, so back
		// never finishes this activity.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			if((System.currentTimeMillis()-lastExitTime)>2000){
				showPromptRes(R.string.lb_exit_text);
				lastExitTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// startActivityWithAnim does not finish this activity, so it stays behind the home
				// screen.
				startActivityWithAnim(intent);
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
		
	}

	/**
	 * Scratch state shared with syncData: the request parameters, the last response text, and the
	 * upload body built by checkNetworkAndSync.
	 */
	String[] requestParams;
	String responseJson;
	int pendingCount;
	String requestData;
	
	/**
	 * Shows a prompt and returns when no available network is reported. Otherwise it builds the
	 * current user's upload body from HealthDatabase and runs the sync on the calling thread.
	 */
	final void checkNetworkAndSync() {
		ConnectivityManager cmManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cmManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
        	showPromptRes(R.string.login_Internetwrong);
        	return;
        }
		
		// build request data

        HealthDatabase db = new HealthDatabase();
        requestData = UploadRequest.buildUploadBody(db, AppConfig.dataIndex);
        syncData();
	}
	
	final void updateUserPhoto() {
		// Opens the file directly rather than through DatabaseHelper, so the file and its
		// m_sys_user table are expected to exist already.
		String path = DatabaseHelper.databaseDir + "/" + "cmn_db.db";
		database = SQLiteDatabase.openOrCreateDatabase(path, null);
		ContentValues cv = new ContentValues();
		cv.put("photoExtension", AppConfig.sessionKey);
		cv.put("photo100x100", AppConfig.sessionLabel);
		// Updates only the current user's row, with AppConfig.dataIndex turned into a string for
		// the placeholder.
		database.update("m_sys_user", cv, "userId=?", new String[] { AppConfig.dataIndex + "" });
		database.close();
	}
	
	/**
	 * Needs prefs to be set, which onResume does before starting a sync. The download runs only if
	 * the upload response counts as a success, and each section is applied only when its key
	 * appears in Data.
	 */
	private void syncData()
	{
    	requestParams = new String[3];
        // Parameters follow the order of UploadRequest.requestKeys: token, body, and the format
        // "json".
        requestParams[0] = AppConfig.sessionToken;
        requestParams[1] = requestData;
        Log.i("data", requestData);
        requestParams[2] = "json";
    	responseJson = ApiClient.postForm(UploadRequest.uploadPath, UploadRequest.requestKeys, requestParams);
    	Log.i("json", UploadRequest.uploadPath+ responseJson);
    	if (ApiClient.isSuccessResponse(responseJson)) {
    		// download
    		requestParams = new String[4];
    		requestParams[0] = AppConfig.sessionToken;
    		// Sends the previously saved sync time, or the code's fixed default for a user with
    		// nothing stored, so the server returns changes made since then.
    		requestParams[1] = syncTime;
    		responseJson = ApiClient.postForm(DownloadSyncWriter.downloadPath, DownloadSyncWriter.queryParamNames, requestParams);
    		if (ApiClient.isSuccessResponse(responseJson)) {
    			// parse json
    			try {
					JSONObject jsonObjectData = new JSONObject(responseJson);
					JSONObject jsonObjectResult = jsonObjectData.getJSONObject("Data");
					// Read before the sections, so each writer below gets the new sync time rather
					// than the one sent in the request.
					if (jsonObjectResult.has("SyncTime")) {
						syncTime = jsonObjectResult.getString("SyncTime");
					}
					if (jsonObjectResult.has("UserSetting")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("UserSetting");
						DownloadSyncWriter.applyUserSettings(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("ActivityLog")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("ActivityLog");
						DownloadSyncWriter.applyActivityLog(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("FavoriteActivity")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("FavoriteActivity");
						DownloadSyncWriter.applyActivityFavorite(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("Bp")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("Bp");
						DownloadSyncWriter.applyBloodPressure(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("Ox")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("Ox");
						DownloadSyncWriter.applyOxygen(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("FoodLog")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("FoodLog");
						DownloadSyncWriter.applyFoodLog(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("FavoriteFood")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("FavoriteFood");
						DownloadSyncWriter.applyFoodFavorite(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("WeightLog")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("WeightLog");
						DownloadSyncWriter.applyWeight(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("SleepRecord")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("SleepRecord");
						DownloadSyncWriter.applySleep(jsonObject, syncTime);
					}

					if (jsonObjectResult.has("StepSeries")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("StepSeries");
						DownloadSyncWriter.applySteps(jsonObject, syncTime);
					}
					if (jsonObjectResult.has("AltitudeSeries")) {
						JSONObject jsonObject = jsonObjectResult.getJSONObject("AltitudeSeries");
						DownloadSyncWriter.applyClimb(jsonObject, syncTime);
					}
					if (jsonObjectResult.has("GoalActivity")){
						JSONObject jsonObject = jsonObjectResult.getJSONObject("GoalActivity");
						DownloadSyncWriter.applyGoalActivity(jsonObject, syncTime);
					}
					if (jsonObjectResult.has("GoalWeight")){
						JSONObject jsonObject = jsonObjectResult.getJSONObject("GoalWeight");
						DownloadSyncWriter.applyGoalWeight(jsonObject, syncTime);
					}
					// Stored only after every section was applied without a JSONException, keyed
					// by the user id as text. A failed parse keeps the old time for the next sync.
					if (jsonObjectResult.has("SyncTime")) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(AppConfig.dataIndex + "", syncTime);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    	}
    	// Sent on every path, including a failed upload or download, so the handler always gets
    	// the result code.
    	Message msg = new Message();
    	Bundle data = new Bundle();
 	    data.putInt("returnCode", ApiClient.responseCode);
 	    msg.setData(data);
    	resultHandler.sendMessage(msg);
	}
	
	// The update file UpdateCheckTask reads; the system property "healthbutler.updateUrl" points it elsewhere.
	String updateUrl = System.getProperty("healthbutler.updateUrl", "http://www.healthapp.example/download/update.xml");
    /**
     * Must be set before showUpdateDialog, which uses its first value for the title and its third
     * for the message.
     */
    StringTriple upadeInfo = null;
    // Where ApkDownloadClickListener saves the update and installUpdate opens it.
    static final String apkPath = android.os.Environment.getExternalStorageDirectory() + "/ichoice/ichoice.apk";
    
    Runnable updateRunnable = new UpdateCheckTask(this);
    
    /**
     * Not cancelable, so the dialog closes only through one of its two buttons.
     */
    final void showUpdateDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("新版本:" + upadeInfo.first);
    	builder.setMessage(upadeInfo.third);
    	builder.setCancelable(false);
    	builder.setPositiveButton(R.string.updateNow, new ApkDownloadClickListener(this));
    	builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
    	AlertDialog alert = builder.create();
    	alert.show();
    }
    
    final void installUpdate() {
    	Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// An ACTION_VIEW intent on the saved file with the package archive MIME type makes the
		// system offer to install it; the request code is 0.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		startActivityForResult(intent, 0);
    }

	@Override
	public void onClick(View arg0) {
		// Stored in the inherited intent field; each click replaces it.
		intent = new Intent();
		switch (arg0.getId()) {

		case R.id.btnLogIn:
			// Highlights the pressed button. Because startActivityWithAnim keeps this screen,
			// onResume restores the normal look when the user comes back.
			btnLogIn.setBackgroundResource(R.drawable.log_btn_selected);
			btnLogIn.setTextColor(btnLogIn.getResources().getColor(R.color.btn_font_selected));
			intent.setClass(this, LogInActivity.class);
			startActivityWithAnim(intent);

			break;

		case R.id.btnSignUp:
			btnSignUp.setBackgroundResource(R.drawable.log_btn_selected);
			btnSignUp.setTextColor(btnSignUp.getResources().getColor(R.color.btn_font_selected));
			intent.setClass(this, SignUpActivity.class);
			startActivityWithAnim(intent);
			break;

		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
        btnLogIn.setBackgroundResource(R.drawable.log_btn_unselected);
		btnLogIn.setTextColor(btnLogIn.getResources().getColor(R.color.btn_font));
		btnSignUp.setBackgroundResource(R.drawable.log_btn_unselected);
		btnSignUp.setTextColor(btnSignUp.getResources().getColor(R.color.btn_font));
		// Produces a four-digit year, then a two-digit month and day, separated by hyphens.
		SimpleDateFormat ss=new SimpleDateFormat("yyyy-MM-dd");
		AppConfig.todayDate = ss.format(new Date());
		
		// Opening and closing DatabaseHelper copies the bundled database on first run, so the
		// direct open below finds an existing file.
		dbHelper = new DatabaseHelper(this);
		dbHelper.open();
		dbHelper.close();
		
		String s = DatabaseHelper.databaseDir + "/" + "cmn_db.db";
		database = SQLiteDatabase.openOrCreateDatabase(s, null);
		// Matches users whose stored token is longer than one character; only the first matching
		// row is used.
		String sql = "SELECT * FROM m_sys_user WHERE length(accessTokenKey)>1 ";
		userCursor = database.rawQuery(sql, null);
		if(userCursor.moveToFirst()){
			progressDialog.show();
			prefs = getSharedPreferences("ichoice",MODE_PRIVATE);
			AppConfig.dataIndex = userCursor.getInt(userCursor.getColumnIndex("userId"));
			// A user with no stored time falls back to the fixed default here, so the first sync
			// asks for all data since then.
			syncTime = prefs.getString(AppConfig.dataIndex + "", "2000-01-01 00:00:00");
			AppConfig.sessionToken = userCursor.getString(userCursor.getColumnIndex("accessTokenKey"));
			
        	ConnectivityManager cmManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cmManager.getActiveNetworkInfo();
			// Online, the work goes to syncRunnable on a new thread. Offline, the row's columns
			// are copied into AppConfig and the app moves on without a sync.
			if(info!=null&& info.isAvailable()){
				Log.d("dd","有网络 可以下载数据了");
				new Thread(syncRunnable).start();
			}else{
				Log.d("dd", "没有网络 不可以下载数据了");
				AppConfig.defaultBirthYear = userCursor.getInt(userCursor.getColumnIndex("birthYear"));
				AppConfig.defaultGender = userCursor.getInt(userCursor.getColumnIndex("birthMonth"));
				AppConfig.defaultUnit = userCursor.getInt(userCursor.getColumnIndex("birthDay"));
				AppConfig.sessionId = userCursor.getString(userCursor.getColumnIndex("nickName"));
				AppConfig.defaultHeightCm = userCursor.getDouble(userCursor.getColumnIndex("height"));
				Log.d("dd", "Mainactivity L193 height:"+AppConfig.defaultHeightCm);
				AppConfig.defaultWeightKg = userCursor.getDouble(userCursor.getColumnIndex("weight"));
				AppConfig.reminderEnabled = userCursor.getInt(userCursor.getColumnIndex("heightUnit"));
				AppConfig.alarmEnabled = userCursor.getInt(userCursor.getColumnIndex("weightUnit"));
				AppConfig.vibrateEnabled = userCursor.getInt(userCursor.getColumnIndex("tempUnit"));
				AppConfig.targetHoursPerDay = userCursor.getInt(userCursor.getColumnIndex("timeSystem"));
				AppConfig.targetSleepHours = userCursor.getDouble(userCursor.getColumnIndex("timeDifference"));
				progressDialog.cancel();
				
				
				Intent intent = new Intent();
				intent.setClass(this, TodayOneActivity.class);
				// The overridden startActivity also finishes this activity, so back from
				// TodayOneActivity does not return here.
				startActivity(intent);
			}
		}
		
		// Closed on every path; the cursor and database are opened again on each onResume.
		userCursor.close();
		database.close();
	}
}
