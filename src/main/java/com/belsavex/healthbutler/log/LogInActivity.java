/*
 * Signs a user in and restores a saved session. On every resume it looks in the local m_sys_user
 * table for a row with an access token: online it starts syncRunnable on a new thread, offline it
 * copies that row into static AppConfig fields and opens the today screen. A login tap validates
 * the fields, checks the network and starts loginTask on a new thread. The sync path uploads local
 * data, downloads server changes through DownloadSyncWriter, stores the server SyncTime per user
 * and posts the response code to syncHandler; shared state lives in AppConfig and the syncTime,
 * requestParams and response fields.
 */
package com.belsavex.healthbutler.log;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.sync.DownloadSyncWriter;
import com.belsavex.healthbutler.sync.UploadRequest;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInActivity extends BaseActivity implements OnClickListener {

	ProgressDialog progressDialog;
	/**
	 * Last sync timestamp for the current user: loaded in onResume from the "ichoice" preferences,
	 * sent with the download request, and replaced by the server's SyncTime when the reply has
	 * one.
	 */
	String syncTime;
	int retries;
	String email;
	String password;
	/**
	 * Reused for the upload and then the download request; response holds the latest reply text.
	 */
	String[] requestParams;
	String response;
	private EditText emailField;
	private EditText passwordField;
	private Button loginButton;
	private TextView signUpView;
	private TextView forgotPasswordView;
	private Cursor userCursor;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Time of the last back press; starting at 0 makes the first press always show the exit
	 * prompt.
	 */
	private long lastBackPressTime = 0;
	SharedPreferences preferences;

	/**
	 * Upload body built by UploadRequest.buildUploadBody from the local database; sent as the
	 * second form value by syncUserData.
	 */
	private String signedToken;

	/**
	 * syncRunnable is started from onResume for a stored session and loginTask from the login tap,
	 * each on its own thread; syncHandler receives the returnCode message that syncUserData posts.
	 */
	Runnable syncRunnable = new LoginSuccessRunnable(this);
	Handler syncHandler = new LoginHandler(this);
	Runnable loginTask = new LoginRunnable(this);

	/**
	 * Same anchored pattern as in the forgot-password screen: the whole address must match, and
	 * the domain needs at least one dot.
	 */
	public static boolean isValidEmail(String email) {
		boolean isValid = false;

		String expression = "^[a-zA-Z\\d_\\-\\.]+@[a-zA-Z\\d_\\-]+(\\.[a-zA-Z\\d_\\-]+)+$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.find()) {
			isValid = true;
		}
		return isValid;

	}

	/**
	 * Fills static AppConfig fields with unit label strings; the inline comments name the unit
	 * each field receives. The height and weight labels depend on reminderEnabled and
	 * alarmEnabled: 2 picks the alternate string, 1 or any other value the default.
	 */
	private void initUnits() {
		// Step Unit
		AppConfig.accountName = getResources().getString(
				R.string.lb_step_unit);
		// Distance Unit
		AppConfig.accountId = getResources().getString(
				R.string.lb_distance_unit);
		// Climb Unit
		AppConfig.deviceAddress = getResources().getString(
				R.string.lb_climb_unit);
		// Body Fat Unit
		AppConfig.authToken = getResources().getString(
				R.string.lb_fat_unit);
		// Calories Burned Unit
		AppConfig.phoneNumber = getResources().getString(
				R.string.lb_calories_unit);
		switch (AppConfig.reminderEnabled) {
	    case 1:
	    	AppConfig.emailAddress = getResources().getString(
		    R.string.height_unit);  
	    break;
	    case 2:
	    	AppConfig.emailAddress = getResources().getString(
			R.string.height_unit1); 		
	    break;
	    default:
	    	AppConfig.emailAddress = getResources().getString(
			R.string.height_unit);  
	    break;
		}
		
		switch (AppConfig.alarmEnabled) {
		case 1:
		AppConfig.passwordHash = getResources().getString(
				R.string.weight_unit);
		break;
		case 2:
		AppConfig.passwordHash = getResources().getString(
				R.string.weight_unit1);      	
	    break;
		default:
		AppConfig.passwordHash= getResources().getString(
				R.string.weight_unit);
		break;
		}
		

		this.progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		String messageStr = getResources().getString(
				R.string.login_prompt_text);
		progressDialog.setMessage(messageStr);
		progressDialog.cancel();

		// Time difference to UTC in hours
		TimeZone tz = TimeZone.getDefault();

		Calendar cal = Calendar.getInstance();

		// getOffset includes daylight saving at the current instant; for example 19800000 ms gives
		// 19800000/1000/60/60 = 5.5 hours.
		int offsetInMillis = tz.getOffset(cal.getTimeInMillis());
		AppConfig.targetSleepHours = offsetInMillis/1000.0/60.0/60.0;
		// When the zone ID is non-empty the two selectors are reset to 1 only after the labels
		// above were chosen, so a stored 2 affects this call's labels but the next call falls back
		// to the default ones.
		if(tz.getID().length() > 0){
			AppConfig.reminderEnabled = 1;
			AppConfig.alarmEnabled = 1;
		}
	}

	/**
	 * Writes the photo fields from AppConfig.sessionKey and AppConfig.sessionLabel into the
	 * m_sys_user row whose userId equals AppConfig.dataIndex, opening cmn_db.db directly by path
	 * and closing it afterwards; if no row matches, nothing changes.
	 */
	final void saveUserPhoto() {
		// Save the photo to the local database
		String dBpath = DatabaseHelper.databaseDir + "/"
				+ "cmn_db.db";
		database = SQLiteDatabase.openOrCreateDatabase(dBpath, null);

		ContentValues cv = new ContentValues();
		cv.put("photoExtension", AppConfig.sessionKey);
		cv.put("photo100x100", AppConfig.sessionLabel);

		String where = "userId=?";
		String[] whereArgs = new String[] { String
				.valueOf(AppConfig.dataIndex) };
		database.update("m_sys_user", cv, where, whereArgs);
		database.close();
	}

	/**
	 * Without an available network it only shows a prompt, so no returnCode message reaches
	 * syncHandler; otherwise it builds the upload body and runs syncUserData on the calling
	 * thread.
	 */
	final void requestSignedToken() {
		// Upload the local user data, then download the server data
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if ((info == null) || (!info.isAvailable()))
		{
			showPromptRes(R.string.login_Internetwrong); // No network connection.
		} else {
			signedToken = UploadRequest.buildUploadBody(new HealthDatabase(),
					AppConfig.dataIndex);

			syncUserData();
		}
	}

	/**
	 * The download runs only when the upload reply counts as a success, so local changes are sent
	 * before server data is written back. Whatever the outcome, including a failed post or a JSON
	 * error, a message is posted at the end.
	 */
	private void syncUserData() {
		requestParams = new String[] {//3

				AppConfig.sessionToken, signedToken, "json" };
		response = ApiClient.postForm(UploadRequest.uploadPath,
				UploadRequest.requestKeys, requestParams);


		if (ApiClient.isSuccessResponse(response)) {

			requestParams = new String[] {
					AppConfig.sessionToken
					, syncTime
					, "json", };

			response = ApiClient.postForm(DownloadSyncWriter.downloadPath,
					DownloadSyncWriter.queryParamNames, requestParams);
			if (ApiClient.isSuccessResponse(response)) {
				JSONObject jsonData;
				try {
					JSONObject jsonResult = new JSONObject(response);
					// A reply without a Data object throws here, so no section is applied.
					jsonData = jsonResult.getJSONObject("Data");						
					// SyncTime is read first so every apply call below gets the new server time;
					// it is stored with the user id as key, for example "42", which onResume reads
					// back. Without SyncTime in the reply the sections get the old value.
					if (jsonData.has("SyncTime")) { //Save update time
						syncTime = jsonData.getString("SyncTime");
						SharedPreferences.Editor editor = getSharedPreferences("ichoice", Context.MODE_PRIVATE).edit();
						editor.putString(String.valueOf(AppConfig.dataIndex),
								syncTime);
						editor.commit();
					}
					//User settings
					if (jsonData.has("UserSetting")) {
						// Each section is applied only when present; a section that is present but
						// not a JSON object throws JSONException, which skips the sections after
						// it while those already applied stay written.
						DownloadSyncWriter.applyUserSettings(jsonData.getJSONObject("UserSetting"), syncTime);
					}
					//Activity log
					if (jsonData.has("ActivityLog")) {
						DownloadSyncWriter.applyActivityLog(jsonData
								.getJSONObject("ActivityLog"),syncTime);
					}
					if (jsonData.has("FavoriteActivity")) {
						DownloadSyncWriter.applyActivityFavorite(jsonData
								.getJSONObject("FavoriteActivity"),syncTime);
					}

					//Blood pressure
					if (jsonData.has("Bp")) {
						DownloadSyncWriter.applyBloodPressure(jsonData
								.getJSONObject("Bp"),syncTime);
					}
					//Oxygen
					if (jsonData.has("Ox")) {
						DownloadSyncWriter.applyOxygen(jsonData
								.getJSONObject("Ox"),syncTime);
					}
					//Food log
					if (jsonData.has("FoodLog")) {
						DownloadSyncWriter.applyFoodLog(jsonData
								.getJSONObject("FoodLog"),syncTime);						
					}
					//Favorite food
					if (jsonData.has("FavoriteFood")) {
						DownloadSyncWriter.applyFoodFavorite(jsonData
								.getJSONObject("FavoriteFood"),syncTime);						
					}
					//Weight
					if (jsonData.has("WeightLog")) {
						JSONObject weightLog = jsonData
								.getJSONObject("WeightLog");
						DownloadSyncWriter.applyWeight(weightLog,syncTime);
					}
					//Sleep
					if (jsonData.has("SleepRecord")) {
						JSONObject sleepRecordList = jsonData
								.getJSONObject("SleepRecord");
						DownloadSyncWriter.applySleep(sleepRecordList,syncTime);
					}
					//Steps
					if (jsonData.has("StepSeries")) {
						JSONObject stepSeries = jsonData
								.getJSONObject("StepSeries");
						DownloadSyncWriter.applySteps(stepSeries,syncTime);
					}
					//Altitude
					if (jsonData.has("AltitudeSeries")) {
						JSONObject stepSeries = jsonData
								.getJSONObject("AltitudeSeries");
						DownloadSyncWriter.applyClimb(stepSeries,syncTime);
					}
					//Step Goal
					if (jsonData.has("GoalActivity")) {
						DownloadSyncWriter.applyGoalActivity(jsonData
								.getJSONObject("GoalActivity"),syncTime);
					}
					//Weight Goal
					if (jsonData.has("GoalWeight")) {
						DownloadSyncWriter.applyGoalWeight(jsonData
								.getJSONObject("GoalWeight"),syncTime);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}
		}

		// Report the result to the UI thread
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// returnCode carries whatever ApiClient.responseCode holds after the last post made above,
		// whether that was the upload or the download.
		bundle.putInt("returnCode", ApiClient.responseCode);
		msg.setData(bundle);
		syncHandler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initUnits runs before super.onCreate, and requestWindowFeature must come before
		// setContentView for the no-title request to take effect.
		setLayoutMode(1);
		initUnits();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The email prefill uses this file; sync times live in "ichoice", which onResume switches
		// preferences to when a logged-in user is found.
		preferences = getSharedPreferences("com.belsavex.healthbutler", Context.MODE_PRIVATE);
		 
		//progress spinner
		this.progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		String messageStr = getResources().getString(
				R.string.login_prompt_text);
		progressDialog.setMessage(messageStr);
		progressDialog.cancel();

		this.emailField = (EditText) findViewById(R.id.edEmail_login);
		this.passwordField = (EditText) findViewById(R.id.edPassword_login);

		this.loginButton = (Button) findViewById(R.id.bbtnLogIn);
		this.loginButton.setOnClickListener(this);
		this.signUpView = (TextView) findViewById(R.id.tv_sign);
		this.signUpView.setOnClickListener(this);
		this.forgotPasswordView = (TextView) findViewById(R.id.tvForgotPassword);
		this.forgotPasswordView.setOnClickListener(this);

		String edEmail = preferences.getString("edEmail", "");
		if (edEmail != null) {
			this.emailField.setText(edEmail);
		}
	}

	/**
	 * Returns true when a check failed and its prompt was shown, false when every check passes;
	 * the do/while(false) lets each failing check break out with ret still true. For example a
	 * valid email with password "abc12" (5 characters) shows login_passwordlength and returns
	 * true.
	 */
	private boolean validateInput() {
		boolean ret = true;
		do {
			this.email = this.emailField.getText().toString().trim();
			this.password = this.passwordField.getText().toString().trim();

			// Input nullity and validity check
			if (this.email.length() == 0) {
				showPromptRes(R.string.login_emailnull);
				break;
			}

			if (!isValidEmail(this.email)) {
				showPromptRes(R.string.login_emailwrong);
				break;
			}
			if (this.password.length() == 0) {
				showPromptRes(R.string.login_passwordnull);
				break;
			}

			if (this.password.length() < 6) {
				showPromptRes(R.string.login_passwordlength);
				break;
			}
			ret = false;
		} while (false);

		return ret;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		NetworkInfo info;
		ConnectivityManager cm;

		switch (v.getId()) {
		case R.id.bbtnLogIn: // Login
			// The do/while(false) lets any failed check break out before the progress dialog and
			// login thread start.
			do {
				if (validateInput())
					break;

				// check if there is Internet connection
				cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				info = cm.getActiveNetworkInfo();

				if ((info == null) || (!info.isAvailable())) {
					showPromptRes(R.string.login_Internetwrong); // No network connection.
					break;
				}

				this.progressDialog.show();
				// Logging in
				new Thread(this.loginTask).start();

				// The email is saved after the thread starts; if onResume has switched
				// preferences, it goes to the "ichoice" file instead of the one onCreate reads it
				// from.
				this.preferences.edit()
						.putString("edEmail", emailField.getText().toString().trim())
						.commit();

			} while (false);
			break;
		case R.id.tv_sign: // Sign up
			intent.setClass(LogInActivity.this, SignUpActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.tvForgotPassword: // Forgot your password?
			intent.setClass(LogInActivity.this, ForgotPasswordActivity.class);
			startActivityWithAnim(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Two presses within 2000 ms leave the app: a press at 0 ms shows the prompt, a second
			// at 1500 ms starts the home intent instead of finishing this activity.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				showPromptRes(R.string.lb_exit_text);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityWithAnim(intent);
			}
			// Returning true consumes the back key, so the default finish never happens.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();

		//Obtain current date
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		// todayDate takes the yyyy-MM-dd pattern in the device's default zone.
		AppConfig.todayDate = sdf1.format(new Date());

		this.dbHelper = new DatabaseHelper(this);
		this.dbHelper.open();
		this.dbHelper.close();

		String dBpath = DatabaseHelper.databaseDir + "/"
				+ "cmn_db.db";
		this.database = SQLiteDatabase.openOrCreateDatabase(dBpath, null);

		// trying to find users who are logged on
		this.userCursor = database
				.rawQuery(
						"SELECT *"
								+ " FROM m_sys_user"
								+ " WHERE length(accessTokenKey)>1 " 
								, null);
		// Only the first row with an access token longer than one character is used; with no such
		// row the screen stays on the login form.
		if (userCursor.moveToFirst()) {

			this.progressDialog.show();

			preferences = getSharedPreferences("ichoice", Context.MODE_PRIVATE);
			AppConfig.dataIndex = userCursor.getInt(userCursor
					.getColumnIndex("userId"));
			// The fixed default applies when this user has no stored sync time yet.
			syncTime = preferences.getString(
					String.valueOf(AppConfig.dataIndex),
					"2000-01-01 00:00:00");

			AppConfig.sessionToken = userCursor.getString(userCursor
					.getColumnIndex("accessTokenKey"));

			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if ((info != null) && info.isAvailable()) {
				// The progress dialog stays shown while syncRunnable runs on its own thread.
				new Thread(this.syncRunnable).start();
			} else {
				// Offline: load the user profile from the local database
				AppConfig.defaultBirthYear = userCursor.getInt(userCursor
						.getColumnIndex("birthYear"));
				AppConfig.defaultGender = userCursor.getInt(userCursor
						.getColumnIndex("birthMonth"));
				AppConfig.defaultUnit = userCursor.getInt(userCursor
						.getColumnIndex("birthDay"));
				AppConfig.sessionId = userCursor.getString(userCursor
						.getColumnIndex("nickName"));

				AppConfig.defaultHeightCm = userCursor.getDouble(userCursor
						.getColumnIndex("height"));
				AppConfig.defaultWeightKg = userCursor.getDouble(userCursor
						.getColumnIndex("weight"));

				AppConfig.reminderEnabled = userCursor.getInt(userCursor
						.getColumnIndex("heightUnit"));
				AppConfig.alarmEnabled = userCursor.getInt(userCursor
						.getColumnIndex("weightUnit"));
				AppConfig.vibrateEnabled = userCursor.getInt(userCursor
						.getColumnIndex("tempUnit"));

				AppConfig.targetHoursPerDay = userCursor.getInt(userCursor
						.getColumnIndex("timeSystem"));
				AppConfig.targetSleepHours = userCursor
						.getDouble(userCursor
								.getColumnIndex("timeDifference"));

				// The dialog is closed before the today screen opens; this activity itself is not
				// finished.
				this.progressDialog.cancel();

				Intent intent = new Intent();
				intent.setClass(LogInActivity.this, TodayOneActivity.class);
				startActivity(intent);
			}
		}

		// Closed on every path, including when no logged-in row was found.
		this.userCursor.close();
		this.database.close();

	}
}
