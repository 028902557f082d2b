/*
 * Builds the home "today" screen: it shows weight, BMI, weight goal, SpO2 and blood pressure for
 * the date in AppConfig.todayDate, plus a list of the user's paired devices and a month calendar
 * for choosing an earlier day. onCreate wires the views once, and onResume re-reads everything
 * from the cmn_db.db SQLite file, starts ScanBleService when Bluetooth LE is available and on, and
 * registers bleReceiver for the BLE broadcast actions. onPause stops the service and unregisters
 * the receiver. homeDataDao is shared: initDevices and loadWeight each replace it, refreshSummary
 * reads it, and the caller releases it after the refresh.
 */
package com.belsavex.healthbutler.home;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bluetooth.ScanBleService;
import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ConnectionState;
import com.belsavex.healthbutler.util.DateUtils;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.solvanor.robotocalendar.RobotoCalendarView;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.ActivityLog;
import com.lannera.data.BodyRecord;
import com.lannera.data.ProfileDetails;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class TodayOneActivity extends BaseActivity implements View.OnClickListener,
		com.solvanor.robotocalendar.RobotoCalendarListener {
	/**
	 * Maps a device-type key (the getGender value turned into a string, such as "3") to that
	 * device row's connection-state TextView; initDevices refills it on each call, replacing
	 * entries with the same key.
	 */
	Map connStateViews = new HashMap();
	private ImageView ivArrowDown, ivArrowUp;
	private ImageButton btnDown, btnReturnAddNew;
	private RobotoCalendarView calendarView;
	private TextView titleDown;
	TextView weightValue, spo2Value, bpValue, bmiValue;
	private TextView weightGoal, spo2Goal, bpGoal;
	private RelativeLayout weightPanel, spo2Panel, bpPanel;
	private TextView menuHome, menuGoals, menuFriends, menuMe;
	private LinearLayout devicesTitleLayout, devicesListLayout, devicesLayout;
	private ArrayList deviceList;
	private ContentValues values;
	private HealthDatabase homeDataDao;
	private int monthOffset;
	private Calendar calendar;
	private TextView devicesTitle;
	private ScrollView scrollView;
	private SQLiteDatabase database;
	public static List dayList = new ArrayList();
	/**
	 * Set once in onCreate as yyyy-MM-dd; other code reads the year from characters 0–4 and the
	 * month from characters 5–7.
	 */
	String today; // 当前日期
	double weight; // 体重
	double bmi; // BMI 指数
	private ArrayList spo2Records, bpRecords;
	private HorizontalScrollView horizontalScroll;
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();
	private int flagOne = 0, flagTwo = 0, flagThree = 0, flagFour = 0,
			flagFive = 0, flagSix = 0;
	/**
	 * Time of the back press that last showed the exit prompt; starting at 0 means the first press
	 * always shows the prompt.
	 */
	private long lastBackPressTime = 0;
	private List pendingList = null, spareList = null;
	private int pendingCount = 0, spareCount = 0;
	private String logDateTime;
	/**
	 * "0.#" keeps at most one decimal and drops a trailing zero, so 68.46 shows as "68.5" and 72.0
	 * as "72".
	 */
	DecimalFormat twoDecimalFormat = new DecimalFormat("0.##");
	DecimalFormat oneDecimalFormat = new DecimalFormat("0.#");
	DecimalFormat noDecimalFormat = new DecimalFormat("0");
	Handler handler = new IntentMessageHandler(this);
	private final BroadcastReceiver bleReceiver = new DeviceStateReceiver(this);
	
	// 初始化设备列表
	private void initDevices() {
		devicesTitleLayout = (LinearLayout) findViewById(R.id.llDevicesTitle);
		devicesTitleLayout.setOnClickListener(this);
		devicesTitleLayout.setVisibility(View.VISIBLE);
		devicesListLayout = (LinearLayout) findViewById(R.id.llDevicesList);
		devicesLayout = (LinearLayout) findViewById(R.id.devicesLayout);
		devicesListLayout.setVisibility(View.GONE);
		homeDataDao = new HealthDatabase();
		deviceList = homeDataDao.getUserDevices();
		// With no devices the title row is hidden too, so the list cannot be expanded.
		if (deviceList.size() == 0) {
			devicesTitleLayout.setVisibility(View.GONE);
		}
		// Clears rows from the previous call so repeated onResume calls do not stack duplicates.
		devicesLayout.removeAllViews();
		for (int i = 0; i < deviceList.size(); i++) {
			
			LinearLayout devicesView = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.home_device_item, null);
			ImageView deviceImage = (ImageView) devicesView
					.findViewById(R.id.device_image);
			TextView connState = (TextView) devicesView
					.findViewById(R.id.device_conn_state);
			connStateViews.put(((ProfileDetails) deviceList.get(i))
					.getGender() + "", connState);
			// The getGender value picks the icon and the ConnectionState field to show: state 0
			// gives a blank label, 1 gives "CONNECTED", and any other value keeps the inflated
			// text; values outside 1–5 add a row with default content and no click listener.
			switch (((ProfileDetails) deviceList.get(i)).getGender()) {
			case 1:
				deviceImage.setImageResource(R.drawable.dsa_walk_star);
				if (ConnectionState.stepState == 0) {
					connState.setText("");
				} else if (ConnectionState.stepState == 1) {
					connState.setText("CONNECTED");
				}
				devicesView.setOnClickListener(new EmptyClickListenerA(this));
				break;
			case 2:
				deviceImage.setImageResource(R.drawable.dsa_heart_rate);
				if (ConnectionState.heartRateState == 0) {
					connState.setText("");
				} else if (ConnectionState.heartRateState == 1) {
					connState.setText("CONNECTED");
				}
				devicesView.setOnClickListener(new EmptyClickListenerB(this));
				break;
			case 3:
				deviceImage.setImageResource(R.drawable.dsa_scale);
				if (ConnectionState.scaleState == 0) {
					connState.setText("");
				} else if (ConnectionState.scaleState == 1) {
					connState.setText("CONNECTED");
				}
				devicesView.setOnClickListener(new EmptyClickListenerC(this));
				break;
			case 4:
				deviceImage.setImageResource(R.drawable.dsa_blood_pressure);
				if (ConnectionState.bloodPressureState == 0) {
					connState.setText("");
				} else if (ConnectionState.bloodPressureState == 1) {
					connState.setText("CONNECTED");
				}
				devicesView.setOnClickListener(new EmptyClickListenerD(this));
				break;
			case 5:
				deviceImage.setImageResource(R.drawable.dsa_pulse_oximeter);
				if (ConnectionState.oximeterState == 0) {
					connState.setText("");
				} else if (ConnectionState.oximeterState == 1) {
					connState.setText("CONNECTED");
				}
				devicesView.setOnClickListener(new EmptyClickListenerE(this));
				break;
			default:
				break;
			}
			devicesLayout.addView(devicesView);
		}
	}
	
	// 添加SpO2、血压内容
	private void refreshSummary() {
		// 血氧值
		spo2Records = homeDataDao.getOxygenDays(AppConfig.todayDate);
		if (spo2Records.size() == 0) {
			spo2Value.setText("0/0");
		} else {
			spo2Value.setText(((BodyRecord) spo2Records.get(0)).getWeight()
					+ "/" + ((BodyRecord) spo2Records.get(0)).getHeight());
		}
		// 血压值
		bpRecords = homeDataDao.getBloodPressureDays(AppConfig.todayDate);
		if (bpRecords.size() == 0) {
			bpValue.setText("0/0");
		} else {
			bpValue.setText(((ActivityLog) bpRecords.get(0)).getDuration()
					+ "/" + ((ActivityLog) bpRecords.get(0)).getCalories());
		}
	}

	/**
	 * For a logged-in user (dataIndex > 0) with no sync row of BusinessType 20, it inserts five
	 * activity-goal entries with parameterId 5 through 9. The existence check makes later calls
	 * from onResume or onDateSelected insert nothing more for that user.
	 */
	final void ensureSyncInfo() {
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (AppConfig.dataIndex > 0) {
			Cursor localCursor = database.rawQuery(
					"SELECT id FROM b_app_sync_info WHERE userid = "
							+ AppConfig.dataIndex
							+ " and BusinessType = 20", null);

			int i = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.YEAR)
					- AppConfig.defaultBirthYear;

			if (!localCursor.moveToFirst()) {
				for (int k = 5; k < 10; k++) {
					// Each entry is a pair: a b_app_sync_info row with a fresh UUID linkId and the
					// logDateTime captured in onCreate, then a b_goal_activity row pointing back
					// to it.
					ContentValues values = new ContentValues();
					values.put("businessType", Integer.valueOf(20));
					values.put("logDateTime", logDateTime);
					values.put("userId", Integer.valueOf(AppConfig.dataIndex));
					values.put("linkId", UUID.randomUUID().toString());
					values.put("dataState", Integer.valueOf(0));
					// The row id returned by insert becomes the child row's appSyncId; clear()
					// lets the same ContentValues hold the child row's columns.
					int appSyncID = (int) database.insert(
							"b_app_sync_info", null, values);
					values.clear();
					values.put("appSyncId", Integer.valueOf(appSyncID));
					values.put("period", Integer.valueOf(1));
					values.put("parameterId", Integer.valueOf(k));
					database.insert("b_goal_activity", null, values);
					values.clear();
				}
			}
			localCursor.close();
		}
		database.close();
	}

	// 初始化日历
	private void initCalendar() {
		calendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);
		calendarView.setRobotoCalendarListener(this);
		monthOffset = 0;
		calendar = Calendar.getInstance(Locale.getDefault());
		calendarView.a(calendar.getTime());
	}

	// 刷新日历
	private void refreshCalendar() {
		calendar = Calendar.getInstance(Locale.getDefault());
		calendar.add(Calendar.MONTH, monthOffset);
		calendarView.a(calendar);
		// Calendar.MONTH is zero-based, hence the +1 before comparing with the month digits of
		// today.
		if ((calendar.get(Calendar.MONTH) + 1) == Integer.parseInt(today
				.substring(5, 7))
				&& calendar.get(Calendar.YEAR) == Integer.parseInt(today
						.substring(0, 4))) { // 如果是今天的月份，就显示今天
			calendarView.a(calendar.getTime());
		}
	}

	// 加载体重数据
	private void loadWeight() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		homeDataDao = new HealthDatabase(database);
		double recordWeight = homeDataDao.getLatestWeight(AppConfig.todayDate);
		if (recordWeight == -1) {
			HealthDatabase userDao = new HealthDatabase();
			Cursor cursor = userDao
					.query("select * from m_sys_user where userId="
							+ AppConfig.dataIndex, null);
			if (cursor.moveToFirst()) {
				weight = cursor.getDouble(cursor.getColumnIndex("weight"));
			}
			cursor.close();
		} else {
			weight = recordWeight;
		}
		
		// Publishes the shown weight in AppConfig so other code reading defaultWeightKg sees the
		// same value.
		AppConfig.defaultWeightKg = weight;
		
		// alarmEnabled acts as the unit choice here: 1 shows kilograms as stored, 2 converts with
		// kgToPounds, and any other value leaves the text unchanged.
		if (AppConfig.alarmEnabled == 1) {
			weightValue.setText(oneDecimalFormat.format(weight) + "");
		} else if (AppConfig.alarmEnabled == 2) {
			weightValue.setText(oneDecimalFormat.format(HealthCalculator
					.kgToPounds(weight)) + "");
		}

		// BMI comes from the kilogram weight and defaultHeightCm; onCreate has already replaced
		// heights below 50 with 170.
		bmi = HealthCalculator.calculateBmi(weight, AppConfig.defaultHeightCm);
		bmiValue.setText(oneDecimalFormat.format(bmi) + "");
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		Cursor cursor = database
						.rawQuery(
								"SELECT * FROM b_goal_weight f JOIN b_app_sync_info b ON b.id = f.appSyncId where b.userId = "
										+ AppConfig.dataIndex
										+ " AND b.businessType = 21 ",
								null);
		// The last row the weight-goal join returns (business type 21) is taken as the current
		// goal; with no goal, only the unit label is shown.
		if (cursor.moveToLast()) {
			double goalWeight = cursor.getDouble(cursor
							.getColumnIndex("goalWeight"));
			if (AppConfig.alarmEnabled == 1) {
				weightGoal.setText(oneDecimalFormat.format(goalWeight)
						+ " "
						+ getResources().getString(
								R.string.weight_unit));
			} else if (AppConfig.alarmEnabled == 2) {
				weightGoal.setText(oneDecimalFormat.format(HealthCalculator.kgToPounds(goalWeight))
						+ " "
						+ getResources().getString(
								R.string.weight_unit1));
			}
		} else if (AppConfig.alarmEnabled == 1) {
				weightGoal.setText(" " + getResources().getString(R.string.weight_unit));
		} else if (AppConfig.alarmEnabled == 2) {
				weightGoal.setText(" " + getResources().getString(R.string.weight_unit1));
		}
		cursor.close();
		database.close();
	}

	/**
	 * Covers three device kinds (OX, BP, WT), each with connected, disconnected and realtime-data
	 * actions, nine in all; onResume registers the receiver with a new filter each time.
	 */
	private static IntentFilter createBleFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.bluetooth.OX_STATE_CONNECTED");
		intentFilter.addAction("com.bluetooth.BP_STATE_CONNECTED");
		intentFilter.addAction("com.bluetooth.WT_STATE_CONNECTED");
		intentFilter.addAction("com.bluetooth.OX_STATE_DISCONNECTED");
		intentFilter.addAction("com.bluetooth.BP_STATE_DISCONNECTED");
		intentFilter.addAction("com.bluetooth.WT_STATE_DISCONNECTED");
		intentFilter.addAction("com.bluetooth.OX_REALTIME_DATA");
		intentFilter.addAction("com.bluetooth.BP_REALTIME_DATA");
		intentFilter.addAction("com.bluetooth.WT_REALTIME_DATA");
		return intentFilter;
	}
	
	/**
	 * Reads the user's panel toggles from b_user_display, creating a default row first if none
	 * exists. Only the weight, oxygen and bloodpressure columns are used: 1 shows the panel and
	 * any other value hides it. With dataIndex <= 0 the panels keep their current visibility.
	 */
	private void loadDisplaySettings() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (AppConfig.dataIndex > 0) {
			Cursor cursor = database.rawQuery("SELECT * FROM b_user_display WHERE userid = " + AppConfig.dataIndex, null);
			if (!cursor.moveToFirst()) {
				values = new ContentValues();
				values.put("userid", Integer.valueOf(AppConfig.dataIndex));
				values.put("steps", Integer.valueOf(0));
				values.put("distance", Integer.valueOf(0));
				values.put("climb", Integer.valueOf(0));
				values.put("calburned", Integer.valueOf(1));
				values.put("falburned", Integer.valueOf(1));
				values.put("weight", Integer.valueOf(1));
				values.put("heartrate", Integer.valueOf(0));
				values.put("food", Integer.valueOf(1));
				values.put("oxygen", Integer.valueOf(1));
				values.put("bloodpressure", Integer.valueOf(1));
				database.insert("b_user_display", null, values);
				values.clear();
				cursor.close();
				// The first cursor was empty, so the query runs again to position on the row just
				// inserted.
				cursor = database.rawQuery("SELECT * FROM b_user_display WHERE userid = " + AppConfig.dataIndex, null);
				cursor.moveToFirst();
			}
			
			if (1 == cursor.getInt(cursor.getColumnIndex("weight"))) {
				weightPanel.setVisibility(View.VISIBLE);
			} else {
				weightPanel.setVisibility(View.GONE);	
			}
			
			if (1 == cursor.getInt(cursor.getColumnIndex("oxygen"))) {
				spo2Panel.setVisibility(View.VISIBLE);
			} else {
				spo2Panel.setVisibility(View.GONE);	
			}
			
			if (1 == cursor.getInt(cursor.getColumnIndex("bloodpressure"))) {
				bpPanel.setVisibility(View.VISIBLE);
			} else {
				bpPanel.setVisibility(View.GONE);	
			}
			cursor.close();
		}
		database.close();
		
	}
	
	// 点击日历选择时间
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onDateSelected(Date date) {
		if (Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(date)) > Integer
				.parseInt(today.replace("-", ""))) { // 点击的日期在今天之后不做操作
			return;
		}
		calendarView.b(date);
		AppConfig.todayDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		
		if (today.equals(AppConfig.todayDate)) {
			titleDown.setText(R.string.un_today);
		} else {
			titleDown.setText(DateUtils.passThrough(AppConfig.todayDate));
		}
		
		loadWeight(); // 加载体重数据
		refreshSummary();
		ensureSyncInfo();
		
		homeDataDao.release();
	}

	// 显示下一个月的日历
	@Override
	public void onNextMonth() {
		if (calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(today
				.substring(5, 7))
				&& calendar.get(Calendar.YEAR) == Integer.parseInt(today
						.substring(0, 4))) {
			return;
		}
		monthOffset++;
		refreshCalendar();
	}

	// 显示前一月的日历
	@Override
	public void onPrevMonth() {
		monthOffset--;
		refreshCalendar();
	}

	/**
	 * The Bluetooth-enable request (request code 1) is handled only by the base class; because the
	 * request pauses this activity, the next onResume starts ScanBleService once the adapter is
	 * on.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	// 函数：监听点击事件
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tvMenuGoals:
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivityWithAnim(intent);
			applyTransition();
			break;
		case R.id.tvMenuFriends:
			intent.setClass(this, FriendsBaseInfoActivity.class);
			startActivityWithAnim(intent);
			applyTransition();
			break;
		case R.id.tvMenuMe:
			intent.setClass(this, BaseInfoActivity.class);
			startActivityWithAnim(intent);
			applyTransition();
			break;
		// 显示/隐藏设备列表
		case R.id.llDevicesTitle:
		case R.id.ivArrowDown:
			devicesTitleLayout.setVisibility(View.GONE);
			devicesListLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.ivArrowUp:
			devicesTitleLayout.setVisibility(View.VISIBLE);
			devicesListLayout.setVisibility(View.GONE);
			break;
		// 点击体重项
		case R.id.llHomeWeight:
			Log.i("test", "点击llHomeWeight开始跳转:" + System.currentTimeMillis());
			startActivityWithAnim(new Intent(this, HomeWeightActivity.class));
			applyTransition();
			break;
		// 点击血氧项
		case R.id.llHomeSpo2:
			startActivityWithAnim(new Intent(this, HomeSpo2Activity.class));

			applyTransition();
			break;
		// 点击血压项
		case R.id.llHomeBP:
			startActivityWithAnim(new Intent(this, HomeBpActivity.class));
			applyTransition();
			break;
		case R.id.tvTitle:
			intent.setClass(this, TimelinePullDownActivity.class);
			startActivityWithAnim(intent);
			applyTransition();
			break;
		// The arrow button and the date title both toggle the calendar's visibility.
		case R.id.btnDown:
		case R.id.tvTitleDown:
			if (calendarView.getVisibility() == View.VISIBLE) {
				calendarView.setVisibility(View.GONE);
			} else {
				calendarView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btnReturnAddNew:
			intent.setClass(this, TodayOneSetUpActivity.class);
			startActivityWithAnim(intent);
			applyTransition();
			break;
		}
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom-title features have to be requested before setContentView, and setFeatureInt can
		// only follow it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_today_one);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_down);
		initCalendar(); // 初始化日历
		Log.i("test", " oncreate:" + System.currentTimeMillis());

		horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		titleDown = (TextView) findViewById(R.id.tvTitleDown);
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		titleDown.setOnClickListener(this);
		findViewById(R.id.tvTitle).setOnClickListener(this);
		titleDown.setTypeface(arialFont); // 自定义字体
		btnDown = (ImageButton) findViewById(R.id.btnDown);
		btnDown.setOnClickListener(this);
		btnReturnAddNew = (ImageButton) findViewById(R.id.btnReturnAddNew);
		btnReturnAddNew.setOnClickListener(this);

		// Replaces out-of-range profile defaults before the first loadWeight: height below 50
		// becomes 170, weight below 20 becomes 60, birth year below 1800 becomes 1990, and
		// activity level 0 becomes 2.
		if (AppConfig.defaultHeightCm < 50) {
			AppConfig.defaultHeightCm = 170d;
		}

		if (AppConfig.defaultWeightKg < 20) {
			AppConfig.defaultWeightKg = 60d;
		}

		if (AppConfig.defaultBirthYear < 1800) {
			AppConfig.defaultBirthYear = 1990;
		}

		if (AppConfig.defaultActivityLevel == 0) {
			AppConfig.defaultActivityLevel = 2;
		}

		scrollView = (ScrollView) findViewById(R.id.svHomeTodayOne);
		scrollView.setVerticalScrollBarEnabled(false); // 隐藏滚动条
		ivArrowDown = (ImageView) findViewById(R.id.ivArrowDown);
		ivArrowDown.setOnClickListener(this);
		ivArrowUp = (ImageView) findViewById(R.id.ivArrowUp);
		ivArrowUp.setOnClickListener(this);
		
		// initDevices needs only the device views found inside it, so it can run before the panel
		// views are looked up.
		initDevices();
		
		weightPanel = (RelativeLayout) findViewById(R.id.llHomeWeight);
		weightPanel.setOnClickListener(this);
		weightValue = (TextView) findViewById(R.id.tvHomeWeightValue);
		weightGoal = (TextView) findViewById(R.id.tvHomeWeightGoal);
		bmiValue = (TextView) findViewById(R.id.tvHomeBMIValue);
		devicesTitle = (TextView) findViewById(R.id.tvDevicesTitle);
		spo2Value = (TextView) findViewById(R.id.tvHomeSpo2Value);
		spo2Goal = (TextView) findViewById(R.id.tvHomeSpo2Goal);
		bpValue = (TextView) findViewById(R.id.tvHomeBPValue);
		bpGoal = (TextView) findViewById(R.id.tvHomeBPGoal);
		spo2Panel = (RelativeLayout) findViewById(R.id.llHomeSpo2);
		spo2Panel.setOnClickListener(this);
		bpPanel = (RelativeLayout) findViewById(R.id.llHomeBP);
		bpPanel.setOnClickListener(this);
		menuHome = (TextView) findViewById(R.id.tvMenuHome);
		menuHome.setOnClickListener(this);
		menuGoals = (TextView) findViewById(R.id.tvMenuGoals);
		menuGoals.setOnClickListener(this);
		menuFriends = (TextView) findViewById(R.id.tvMenuFriends);
		menuFriends.setOnClickListener(this);
		menuMe = (TextView) findViewById(R.id.tvMenuMe);
		menuMe.setOnClickListener(this);
		// Captured once per activity instance, so every sync row that ensureSyncInfo inserts
		// carries this creation time.
		logDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		new Thread(new RefreshRunnable(this)).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent bleServiceIntent = new Intent(this, ScanBleService.class);
		stopService(bleServiceIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 两次返回键超间隔为2秒时
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				showPromptRes(R.string.lb_exit_text);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent it = new Intent(Intent.ACTION_MAIN);
				it.addCategory(Intent.CATEGORY_HOME);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityWithAnim(it);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("BLETAG", "onpause...");
		try {
			Intent led_bleServiceIntent = new Intent(this,
					ScanBleService.class);
			stopService(led_bleServiceIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterReceiver(bleReceiver);
	}

	@Override
	protected void onResume() {
		Log.i("BLETAG", "onresume...");
		super.onResume();
		if (today.equals(AppConfig.todayDate)) {
			titleDown.setText(R.string.un_today);
		} else {
			titleDown.setText(DateUtils.passThrough(AppConfig.todayDate));
		}
		
		loadDisplaySettings();
		
		initDevices();

		loadWeight(); // 加载体重内容

		refreshSummary();
		homeDataDao.release();

		// Without the LE feature, or with AppConfig.sdkVersion at or below JELLY_BEAN_MR1 (API
		// 17), it only shows a prompt; otherwise it asks to enable Bluetooth or starts the scan
		// service.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			showPromptRes(R.string.text_isnotBLE);
		} else if (AppConfig.sdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// 系统支持蓝牙4.0
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 1);
			} else {
				startService(new Intent(this, ScanBleService.class));
			}
		} else {
			showPromptRes(R.string.text_androidVersion);
		}

		// Registered on every path, including the unsupported ones, so the unconditional
		// unregister in onPause always has a matching registration.
		registerReceiver(bleReceiver, createBleFilter());

		ensureSyncInfo();
	}

}
