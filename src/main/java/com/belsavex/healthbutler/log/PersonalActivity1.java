/*
 * Collects a new user's nickname, gender, birthday, height and weight, and saves them to AppConfig
 * and the local user table. onCreate wires the views, shows a default birth date of 1980-01-01,
 * and fills height and weight with 175 cm and 70 kg in the units chosen by
 * AppConfig.reminderEnabled (height) and AppConfig.alarmEnabled (weight). Tapping the birthday,
 * height or weight field opens a bottom wheel-picker dialog through showPicker, with the wheels
 * set from the field's current text. The Next button runs buildBirthDate, then syncToModel, then
 * validateAndSave, and only if that succeeds and a network is active does it start saveTask on a
 * new thread with a progress dialog showing. Back and Skip both open a confirmation dialog rather
 * than leaving at once.
 */
package com.belsavex.healthbutler.log;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.home.InputItemDialog;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.NumberUtils;
import com.belsavex.healthbutler.db.HealthDatabase;

import java.text.DecimalFormat;
import java.util.Date;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

public class PersonalActivity1 extends BaseActivity implements View.OnClickListener{	
	/**
	 * Static, so it holds the view of the most recently created instance. Its text must keep the
	 * "yyyy-MM-dd" layout, because showPicker(3) splits it on '-' and validateAndSave reads fixed
	 * character positions.
	 */
	static TextView birthdayView;
	/**
	 * The three wheels are reused by every picker mode: primary is year, whole height or feet, or
	 * whole weight; secondary is month, height decimal or inches, or weight decimal; tertiary is
	 * day or the unit list.
	 */
	WheelView wheelPrimary; 
	WheelView wheelSecondary;
	WheelView wheelTertiary;
	private TextView distanceView;
	private LinearLayout scrollLayout;	
	InputItemDialog pickerDialog;	
	int birthYearSel;
	int birthMonthSel;
	int birthDaySel;			
	Button nextButton;
	/**
	 * 2 is set by the male button and 3 by the female button. syncToModel copies it to
	 * AppConfig.defaultActivityLevel, which is saved as the "gender" column; the value 3 also
	 * picks the female avatar images.
	 */
	private int gender;
	private ImageButton makeButton;
	private ImageButton femaleButton;
	private EditText nameEdit;	
	TextView heightView;
	TextView weightView;		
	TextView heightUnitView;
	TextView weightUnitView;	
	private TextView skipView;	
	String [] unusedStrings;
	int unusedInt;
	String unusedText;
	private final int requestCode = 3021;
	private final String logTag = "PersonalActivity";
	/**
	 * Starting birth date. In this code these are read only by buildBirthDate and syncToModel.
	 */
	private int defaultYear = 1980;
	private int defaultMonth = 1;
	private int defaultDay = 1;
	private String birthDateText;
	/**
	 * Keeps at most one decimal, so 175.0 shows as "175" and 154.32 as "154.3".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.#");

	/**
	 * Both objects are built with this activity; saveTask runs on a background thread from the
	 * Next button.
	 */
	Handler handler = new PersonalProfileHandler(this);	
	Runnable saveTask = new PersonalInfoUploadTask(this);	
	ProgressDialog progressDialog;	
	/**
	 * 3 is birthday, 2 is height and 1 is weight, as passed from onClick.
	 */
	private int pickerMode = 0; 
	private String[] heightUnits = null;
	private String[] weightUnits = null;
	private int primaryIndex = 0;
	int secondaryIndex = 0;
	int tertiaryIndex = 0;
	private int unusedIndex1 = 0;
	private int unusedIndex2 = 0;
	private int unusedIndex3 = 0;
	String[] genders = new String[]{"Male","Female"};
	int genderIndex = 0;

	/**
	 * Allows an optional minus sign, digits and an optional fractional part: "1980" and "08"
	 * match, "1a" and "" do not.
	 */
	private boolean isNumeric(String str){
		return str.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * shows the wheel picker dialog for birthday, height or weight and registers its listeners
	 */
	private void showPicker(int type) {

		// Rebuilt on every call. Index 0 is the unit used when the matching AppConfig flag is 1,
		// and index 1 is used otherwise; the wheel branches below select the tertiary item to
		// match.
		heightUnits = new String[]{
				getResources().getString(R.string.height_unit),
				getResources().getString(R.string.lb_advanced_units_height_value2)};
		weightUnits = new String[]{getResources().getString(R.string.weight_unit),getResources().getString(R.string.weight_unit1)};
		pickerMode = type;
		
		pickerDialog = new InputItemDialog(this,R.style.foodDialog,3);
		Window win = pickerDialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		pickerDialog.show();
		
		wheelPrimary = (WheelView) pickerDialog.findViewById(R.id.wv_activity_input_when);
		wheelSecondary = (WheelView) pickerDialog.findViewById(R.id.wv_activity_input_hour);
		wheelTertiary = (WheelView) pickerDialog.findViewById(R.id.wv_activity_input_min);
		this.distanceView = (TextView) pickerDialog.findViewById(R.id.tvActivityInput_distance);
		this.distanceView.setOnClickListener(this);

		// In birthday mode the first dialog is dismissed and a fresh one is shown, so all four
		// views are looked up again from the new dialog.
		if(3 == pickerMode){
			pickerDialog.dismiss();
			pickerDialog = new InputItemDialog(this,R.style.foodDialog, 3);
			win = pickerDialog.getWindow();
			win.setGravity(Gravity.BOTTOM);
			pickerDialog.show();

			wheelSecondary = (WheelView) pickerDialog.findViewById(R.id.wv_activity_input_hour);
			wheelTertiary = (WheelView) pickerDialog.findViewById(R.id.wv_activity_input_min);
			distanceView = (TextView) pickerDialog.findViewById(R.id.tvActivityInput_distance);
			distanceView.setOnClickListener(this);

			wheelPrimary = (WheelView) pickerDialog.findViewById(R.id.wv_activity_input_when);

			// Date.toString() ends with the four-digit year, so its last four characters give the
			// current year as the upper bound of the year wheel.
			String dateString = new Date().toString();

			int startYear = 1950;
			int endYear = Integer.parseInt(dateString.substring(dateString.length()-4, dateString.length()));

			// The day wheel always offers 1 to 31, whatever month is selected.
			wheelPrimary.setAdapter(new NumericWheelAdapter(startYear, endYear));
			wheelSecondary.setAdapter(new NumericWheelAdapter(1, 12));
			wheelTertiary.setAdapter(new NumericWheelAdapter(1, 31));

			// 预定上一次的选项
			wheelSecondary.setCurrentItem(secondaryIndex);
			// The stored indices are applied first and are then replaced below by positions parsed
			// from birthdayView.
			wheelPrimary.setCurrentItem(primaryIndex);
			wheelTertiary.setCurrentItem(tertiaryIndex);

			// Each position is the value minus the wheel's first value: "1980-01-01" gives year
			// index 30, month index 0 and day index 0. Text without three numeric '-'-separated
			// parts throws NumberFormatException or ArrayIndexOutOfBoundsException here.
			String birthday = birthdayView.getText().toString().trim();
			String[] birthdays = birthday.split("-");

			birthYearSel = Integer.parseInt(birthdays[0].trim());
			wheelPrimary.setCurrentItem(birthYearSel - startYear);

			birthMonthSel = Integer.parseInt(birthdays[1].trim());
			wheelSecondary.setCurrentItem(birthMonthSel - 1);

			birthDaySel = Integer.parseInt(birthdays[2].trim());
			wheelTertiary.setCurrentItem(birthDaySel - 1);

			wheelPrimary.a(new YearWheelListener(this));
			wheelSecondary.a(new MonthWheelListener(this));
			wheelTertiary.a(new DayWheelListener(this));

		}else if(2 == pickerMode){
			// 换单位以后，在输入high

			wheelTertiary.setAdapter(new ArrayWheelAdapter(heightUnits));

			// In metric mode the height is picked as whole units from 1 to 299 plus one decimal
			// digit from 0 to 9, with unit item 0. In any other mode it is feet from 1 to 11 and
			// inches from 0 to 11, with unit item 1.
			if(1 == AppConfig.reminderEnabled) {
				wheelPrimary.setLabel(".");
				wheelSecondary.setLabel("");

				wheelPrimary.setAdapter(new NumericWheelAdapter(1, 299));
				wheelSecondary.setAdapter(new NumericWheelAdapter(0, 9));
				wheelTertiary.setCurrentItem(0);
			}else {
				wheelPrimary.setLabel(" ′");
				wheelSecondary.setLabel(" ″");

				wheelPrimary.setAdapter(new NumericWheelAdapter(1, 11));
				wheelSecondary.setAdapter(new NumericWheelAdapter(0, 11));
				wheelTertiary.setCurrentItem(1);
			}

			// 预定上一次的选项
			wheelPrimary.setCurrentItem(secondaryIndex);
			wheelSecondary.setCurrentItem(tertiaryIndex);

			String heightString = heightView.getText().toString();

			if(1 == AppConfig.reminderEnabled) {

				// Splits on a literal dot: "175.5" puts the primary wheel at index 174 and the
				// secondary wheel at 5, while "175" gives 174 and 0.
				String[] heightSs = heightString.split("[.]");
				wheelPrimary.setCurrentItem(Integer.parseInt(heightSs[0])-1);
				if(heightSs.length>=2) {
					wheelSecondary.setCurrentItem(Integer.parseInt(heightSs[1].trim()));
				}else {
					wheelSecondary.setCurrentItem(0);
				}

			}else if( 2 == AppConfig.reminderEnabled){

				// Parses text such as 5'9": splitting on the apostrophe gives "5" and 9", so feet
				// index 4 is set. A failed feet parse is ignored and leaves the preset position.
				String[] heightFeets = heightString.split("\\'");

				try {
					wheelPrimary.setCurrentItem(Integer.parseInt(heightFeets[0].trim()) - 1);//item从1开始
				}catch (Exception e) {
				}

				if(heightFeets.length>=2) {

					// The last character, the inch mark, is dropped before parsing; the inches
					// wheel starts at 0, so 9 inches is index 9.
					String heightInch1 = heightFeets[1];
					int len = heightInch1.length();
					String heightInch2 = heightInch1.substring(0, len-1);
					int heightInch = Integer.parseInt(heightInch2.trim());

					wheelSecondary.setCurrentItem(heightInch);//item从0开始
				}else {
					wheelSecondary.setCurrentItem(0);
				}

			}
			wheelPrimary.a(new HeightUnitWheelListener(this));
			wheelSecondary.a(new HeightUnitSecondaryWheelListener(this));
			wheelTertiary.a(new HeightUnitListener(this));

		}else if(1 == pickerMode){

			wheelTertiary.setAdapter(new ArrayWheelAdapter(weightUnits));

			// The weight wheels show whole units, then the locale's decimal separator as the
			// label, then one decimal digit.
			wheelPrimary.setLabel(NumberUtils.getDecimalSeparator());

			// With the flag at 1 the whole part runs from 1 to 379 and unit item 0 is chosen. Any
			// other value gives 1 to 759 and unit item 1.
			if(1 == AppConfig.alarmEnabled) {
				wheelPrimary.setAdapter(new NumericWheelAdapter(1, 379));
				wheelTertiary.setCurrentItem(0);
			}else {
				wheelPrimary.setAdapter(new NumericWheelAdapter(1, 759));
				wheelTertiary.setCurrentItem(1);
			}
			wheelSecondary.setAdapter(new NumericWheelAdapter(0, 9));

			// 预定上一次的选项
			String weightString = String.valueOf(NumberUtils.parseLocalizedDouble(weightView.getText().toString()));

			String[] weightStrings = weightString.split("[.]");
			wheelPrimary.setCurrentItem(Integer.parseInt(weightStrings[0])-1);
			if(weightStrings.length>=2) {
				wheelSecondary.setCurrentItem(Integer.parseInt(weightStrings[1].trim()));
			}
			if(weightStrings.length>=2) {
				String weightStr = weightStrings[1];
				wheelSecondary.setCurrentItem(Integer.parseInt(weightStr.trim()));
			}

			wheelPrimary.a(new MonthChangeListener(this));
			wheelSecondary.a(new DayChangeListener(this));
			wheelTertiary.a(new WeightUnitListener(this));
		}
	}

	/**
	 * Resets the model to 175 cm and 70 kg and shows those values in the active units. Each text
	 * view is set only when its flag is 1 or 2.
	 */
	private void refreshDisplay() 
	{
		AppConfig.defaultHeightCm = 175;
		
		if (AppConfig.reminderEnabled == 1)
			heightView.setText(this.decimalFormat.format(AppConfig.defaultHeightCm).toString());
		else if (AppConfig.reminderEnabled == 2)
		{  
			try{
				// For example, if cmToInches returned 68.9, this would give 5 feet and int(8.9) =
				// 8 inches, shown as 5'8". An exception returns before the weight block runs, so
				// the weight default and weightView are then left unchanged.
				double inches = HealthCalculator.cmToInches(AppConfig.defaultHeightCm);
				int feet = (int)(inches/12);

				heightView.setText(feet+"'"+(int)(inches - feet*12)+"\"");
			}catch(Exception e){
				return;
			}
		}

		AppConfig.defaultWeightKg = 70;
		if (AppConfig.alarmEnabled == 1)
			weightView.setText(this.decimalFormat.format(AppConfig.defaultWeightKg).toString());
		else if (AppConfig.alarmEnabled == 2) {
			weightView.setText(this.decimalFormat.format(HealthCalculator.kgToPounds(AppConfig.defaultWeightKg)).toString());
		} 
	}

	/**
	 * Returns true only after every check passes and the save step is reached. Otherwise it shows
	 * one prompt, for the first problem found in this order: empty nickname, the "0-00-00"
	 * birthday, empty weight, empty height, or non-numeric birthday parts.
	 */
	private boolean validateAndSave() 
	{
		boolean bool = false;

		// The nickname is written to AppConfig.sessionId before any check, so it changes even when
		// validation fails.
		AppConfig.sessionId = this.nameEdit.getText().toString().trim();
		if ("".equals(AppConfig.sessionId))
			showPromptRes(R.string.un_insert_nickname);
		else {
			String bday = birthdayView.getText().toString().trim();
			if ("0-00-00".equals(bday)) {
				showPromptRes(R.string.un_insert_birthday);
			} else {
				if ("".equals(weightView.getText().toString().trim())) {
					showPromptRes(R.string.un_insert_weight);
				} else {
					if ("".equals(heightView.getText().toString().trim()))
						showPromptRes(R.string.un_insert_height);
					else {
						// Reads the birthday at fixed positions, so it needs at least 10
						// characters in the "yyyy-MM-dd" layout; shorter text throws
						// StringIndexOutOfBoundsException.
						if(!isNumeric(bday.substring(0,4)) || !isNumeric(bday.substring(5,7)) || !isNumeric(bday.substring(8,10))){
							showPromptRes(R.string.input_error);
						} else {
							// Year, month and day go into defaultBirthYear, defaultGender and
							// defaultUnit. These are later stored as the birthYear, birthMonth and
							// birthDay columns.
							AppConfig.defaultBirthYear=Integer.parseInt(bday.substring(0,4));
							AppConfig.defaultGender=Integer.parseInt(bday.substring(5,7));
							AppConfig.defaultUnit=Integer.parseInt(bday.substring(8,10));

							if ("0-00-00".equals(bday)) {
								showPromptRes(R.string.un_insert_birthday);
							} else {
								if ("".equals(weightView.getText().toString().trim())) {
									showPromptRes(R.string.un_insert_weight);
								} else {
									// The weight is stored in kilograms: it is taken as-is when
									// the flag is 1 and converted from pounds when it is 2. Any
									// other flag leaves defaultWeightKg unchanged.
									double val = NumberUtils.parseLocalizedDouble(weightView.getText().toString().trim());
									if (AppConfig.alarmEnabled == 1)
										AppConfig.defaultWeightKg = val;
									else if (AppConfig.alarmEnabled == 2) {
										AppConfig.defaultWeightKg = HealthCalculator.poundsToKg(val);
									} 
									if ("".equals(heightView.getText().toString().trim()))
										showPromptRes(R.string.un_insert_height);
									else {
										// Metric text is parsed with the locale separator when it
										// contains one, and with Double.parseDouble otherwise; for
										// example, "175" gives 175.0.
										if (1 == AppConfig.reminderEnabled) {
											if(heightView.getText().toString().trim().contains(NumberUtils.getDecimalSeparator())) {
												val = NumberUtils.parseLocalizedDouble(heightView.getText().toString().trim());
											}else{
												double height = Double.parseDouble(heightView.getText().toString().trim());
												val = height;
											}
											AppConfig.defaultHeightCm = val;
										} else if (AppConfig.reminderEnabled == 2) {
											// Imperial text such as 5'9" gives feet 5 and inches 9
											// (the last character is dropped), which are converted
											// to centimetres. Text without an inches part uses 0
											// inches.
											int feet=0;
											int inches=0;
											String heightInch1 = heightView.getText().toString().trim();
											if( 2 == AppConfig.reminderEnabled){
												String[] heightFeets = heightInch1.split("\\'");
												feet = Integer.parseInt(heightFeets[0].trim());
												if(heightFeets.length>=2) {
													int len = heightFeets[1].length();
													String heightStr = heightFeets[1].substring(0, len-1);
													inches = Integer.parseInt(heightStr.trim());
												}
											}

											AppConfig.defaultHeightCm = HealthCalculator.feetInchesToCm(feet, Double.parseDouble(inches + ""));
										}

										// The user row is updated only if one exists for
										// AppConfig.dataIndex. If none is found, nothing is
										// written, but the method still returns true.
										HealthDatabase db = new HealthDatabase();
										ContentValues contentValues = new ContentValues();

										String sql = "select * from m_sys_user where userId=" + AppConfig.dataIndex;
										Cursor cursor = db.query(sql, null);
										if (cursor.moveToFirst())
										{
											contentValues.put("gender", AppConfig.defaultActivityLevel);
											contentValues.put("birthYear", AppConfig.defaultBirthYear);
											contentValues.put("birthMonth", AppConfig.defaultGender);
											contentValues.put("birthDay", AppConfig.defaultUnit);
											contentValues.put("height", AppConfig.defaultHeightCm);
											contentValues.put("weight", AppConfig.defaultWeightKg);
											contentValues.put("heightUnit", AppConfig.reminderEnabled);
											contentValues.put("weightUnit",AppConfig.alarmEnabled);
											contentValues.put("tempUnit",AppConfig.vibrateEnabled);
											// The avatar image pair depends only on whether the
											// gender code is 3.
											if (AppConfig.defaultActivityLevel == 3){
												contentValues.put("photoExtension", "http://www.avatar-host.example/images/female-head-icon.jpg");
												contentValues.put("photo100x100", "http://www.avatar-host.example/images/female-head-icon_100x100.jpg");
											} else {
												contentValues.put("photoExtension", "http://www.avatar-host.example/images/male-head-icon.jpg");
												contentValues.put("photo100x100", "http://www.avatar-host.example/images/male-head-icon_100x100.jpg");
											}
																							
											// The nickname column is written only when the
											// existing row's userName is not null.
											String userName = cursor.getString(cursor.getColumnIndex("userName"));
											if (null != userName) {
												contentValues.put("nickName", AppConfig.sessionId);
											}

											db.updateUser(contentValues, "userId="+AppConfig.dataIndex, null);

										}
										cursor.close();

										bool = true;
									} 
								}
							} 

						}
					}
				}
			}
		}

		return bool;
	}
	/**
	 * Copies the gender and the default birth fields into AppConfig. validateAndSave, which runs
	 * next, then replaces the birth fields with values parsed from birthdayView.
	 */
	private void syncToModel() 
	{
		AppConfig.defaultActivityLevel = this.gender;

		AppConfig.defaultBirthYear = this.defaultYear;
		AppConfig.defaultGender = this.defaultMonth;
		AppConfig.defaultUnit = this.defaultDay;
	}

	/**
	 * Clamps the month to 1–12 and the day to 1–31, and pads both to two digits; the year is used
	 * as it is. The defaults 1980, 1, 1 give "1980-01-01", and a month of 13 would become 12.
	 */
	private void buildBirthDate() 
	{
		String yearString = String.valueOf(this.defaultYear);
		if (this.defaultMonth > 12) {
			this.defaultMonth = 12;
		}  else if (this.defaultMonth < 1) {
			this.defaultMonth = 1;
		}
		String monthString = String.valueOf(this.defaultMonth);
		if (this.defaultMonth < 10) {
			monthString = "0" + monthString;
		}

		if (this.defaultDay > 31) {
			this.defaultDay = 31;
		}  else if (this.defaultDay < 1) {
			this.defaultDay = 1;
		}

		String dayString = String.valueOf(this.defaultDay);
		if (this.defaultDay < 10) {
			dayString = "0" + dayString;
		}

		this.birthDateText = new StringBuilder(String.valueOf(yearString)).append("-").append(monthString).append("-").append(dayString).toString();
	}

	@Override
	public void onBackPressed() {
		// Back is intercepted: the activity leaves only through the dialog's positive listener,
		// and the negative listener handles cancel.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.foodDialog));
		builder.setTitle("跳过用户信息 请确认!").setPositiveButton("确定", new SkipToTodayListener(this)).setNegativeButton("取消", new DialogCancelListener(this));
		builder.create().show();
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent();

		switch (view.getId()) {
		case R.id.btnSelectMale:
			// Sets the gender code and swaps the pressed and normal backgrounds, so only one of
			// the two buttons looks selected.
			this.gender = 2;
			makeButton.setBackgroundResource(R.drawable.ic_nan_press);
			femaleButton.setBackgroundResource(R.drawable.ic_nv_nor);
			break;
		case R.id.btnSelectFemale:
			this.gender = 3;
			makeButton.setBackgroundResource(R.drawable.ic_nan_nor);
			femaleButton.setBackgroundResource(R.drawable.ic_nv_press);
			break;
			// 年龄框
		case R.id.edProfileBirthday:
			showPicker(3);
			break;
		case R.id.edProfileHeight:
			this.scrollLayout = (LinearLayout) findViewById(R.id.linear_scroll);
			showPicker(2);
			break;
			// 体重
		case R.id.edProfileWeight:
			showPicker(1);
			break;
		// The order matters: syncToModel needs the clamped defaults from buildBirthDate, and
		// validateAndSave must run last because it overwrites the model from the on-screen fields.
		case R.id.bbtnPersonlNext:		
			buildBirthDate();
			syncToModel();

			// The local save in validateAndSave has already happened before the network check, so
			// when offline the user sees the connection prompt, but the local data is already
			// stored.
			boolean networkStatus = validateAndSave();
			if (networkStatus) {
				ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
				if(info!=null&&info.isAvailable()){
					// The upload runs off the UI thread. Next is made unclickable so the upload
					// cannot be started twice while it runs.
					new Thread(this.saveTask).start();
					// Runs only when the upload thread was started.
					this.nextButton.setClickable(false);
					this.progressDialog.show();
				} else {
					showPromptRes(R.string.login_Internetwrong);
				}
			}
			break;
		case R.id.tv_skip:
			onBackPressed();
			break;

		case R.id.tvFoodInput:
			// These three ids belong to the picker dialog. They need pickerDialog to have been
			// created by showPicker, since it is null before the first picker opens.
			pickerDialog.dismiss();

			break;
		case R.id.tvActivityInput:
			pickerDialog.dismiss();
			break;
		case R.id.tvActivityInput_distance:
			pickerDialog.dismiss();
			break;
		case R.id.btnReturn:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal);

		// Built once, cancelable, and hidden at once by cancel(); it is shown only when the upload
		// starts.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(true);
		String title = getResources().getString(R.string.login_prompt_title);
		this.progressDialog.setMessage(title);
		this.progressDialog.cancel();

		this.nameEdit = (EditText) findViewById(R.id.edProfileName);
		this.nameEdit.setOnClickListener(this);
		// Assigns the shared static field, so the current activity's view replaces any earlier
		// one.
		this.birthdayView = (TextView) findViewById(R.id.edProfileBirthday);
		this.heightView = (TextView) findViewById(R.id.edProfileHeight);
		this.weightView = (TextView) findViewById(R.id.edProfileWeight);
		this.heightView.setOnClickListener(this);
		this.birthdayView.setOnClickListener(this);
		this.weightView.setOnClickListener(this);

		this.heightUnitView = (TextView) findViewById(R.id.tvProfileHeightUnit);
		this.weightUnitView = (TextView) findViewById(R.id.tvProfileWeightUnit);
		this.skipView = (TextView) findViewById(R.id.tv_skip);
		this.skipView.setOnClickListener(this);
		this.heightUnitView.setVisibility(View.VISIBLE);
		this.heightUnitView.setText(R.string.lb_advanced_units_height_value1);
		this.weightUnitView.setText(R.string.lb_advanced_units_weight_value1);
		this.makeButton = ((ImageButton)findViewById(R.id.btnSelectMale));
		this.makeButton.setOnClickListener(this);
		this.femaleButton = ((ImageButton)findViewById(R.id.btnSelectFemale));
		this.femaleButton.setOnClickListener(this);

		this.nextButton = ((Button)findViewById(R.id.bbtnPersonlNext));
		this.nextButton.setOnClickListener(this);

		// Starts as male (2), shows the date built from the defaults, and then fills height and
		// weight through refreshDisplay.
		this.gender = 2;
		buildBirthDate();
		this.birthdayView.setText(this.birthDateText);

		refreshDisplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


}
