/*
 * Logs one activity entry, with its start time, duration, optional calories and either an
 * intensity or a distance, and marks the activity as a favourite or unmarks it. Clicking a row
 * opens a wheel dialog at the bottom of the screen. The wheel listeners and onClick share the
 * index fields, and the confirm handlers in onClick turn those indexes into the row texts.
 * saveRecord checks those texts, then inserts a sync-info row and a detail row into HealthDatabase
 * and opens AppConfig.viewClass. onCreate must run first, because it loads the activity record and
 * intensity list and sets which of intensity and distance are offered.
 */
package com.belsavex.healthbutler.home;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DateUtils;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.DeviceInfo;
import com.lannera.data.GoalMetrics;

public class HomeStepInputActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;// title
	private ImageButton returnButton, okButton, collectButton;
	private TextView titleNameView, startLabelView, durationLabelView,
			intensityLabelView, manualEnterView;
	TextView startValueView, durationValueView, intensityValueView;
	private EditText calValueEdit;
	private WheelView whenWheel, hourWheel, minuteWheel, intensityWheel,
			distanceWheel, distanceMinuteWheel;
	WheelView distanceHourWheel;
	private TextView dialogConfirmView;
	private TextView intensityLabel, distanceLabel;
	private LinearLayout startLayout, durationLayout, manualLayout,
			intensityLayout, intensityDistanceLayout;
	/**
	 * hasIntensity and hasDistance record what onCreate found for this activity; showIntensity
	 * decides which picker the intensity row opens and which label is highlighted.
	 */
	private boolean hasIntensity = false, hasDistance = false,
			showIntensity = true;
	/**
	 * Only one of distance or steps is set from the wheels on save; the other keeps its previous
	 * value, which starts at zero.
	 */
	private double distance = 0D;
	private int steps = 0;

	private InputItemDialog dialog;

	int dialogMode = 0;// 0 start time picker, other values duration picker

	/**
	 * whenIndex indexes amPmNames; hour is a wheel position 0–11 shown as 1–12; minute is 0–59.
	 */
	int whenIndex = 0, hour = 0, minute = 0;
	int durationHours = 0, durationMinutes = 0;

	/**
	 * The distance is kept as three wheel positions: the whole part, the fraction, and an index
	 * into unitNames, where 2 is "steps".
	 */
	int distanceInteger = 0, distanceFraction = 0, distanceUnit = 0;

	String[] amPmNames = null;

	private int activityId;
	private DeviceInfo activityRecord = null;
	private ArrayList intensityList = null;
	/**
	 * These business types tag the sync-info row: 1 for a logged entry, 41 for a favourite.
	 */
	private int businessType = 1;
	private int collectBusinessType = 41;

	String[] intensityNames = null;
	String[] unitNames = null;

	/**
	 * Indexes both intensityList and intensityNames, so the two must keep the same order.
	 */
	int intensityIndex = 0;

	private HealthDatabase database;

	private SimpleDateFormat dateFormat;

	/**
	 * The manual calorie fields are worked out again on each save from the calorie text box.
	 */
	private int intensityEnabled = 0, manualCaloriesEnabled = 0,
			manualCalories = 0;

	private boolean collected = false;

	String[] numberStrings = new String[100];
	boolean isAm = true;

	/**
	 * Writes two rows, first a sync-info row and then the activity-log row. The order matters
	 * because the log row's appSyncId is queried only after the sync-info row exists. An empty
	 * start or duration text only shows a prompt.
	 */
	private void saveRecord() {
		// insert row,if user input something
		if (startValueView.getText().toString().equals("")
				|| startValueView.getText().toString() == null
				|| durationValueView.getText().toString().equals("")
				|| durationValueView.getText().toString() == null) {

			showPromptText(getResources().getString(
					R.string.lb_step_writesomething));

		} else {

			// logDateTime uses the device's local clock in the format set in onCreate, while
			// lastUpdateTime below comes from DateUtils as UTC.
			String todayStr = dateFormat.format(new Date());
			ContentValues values = new ContentValues();// informatong column
			values.put("businessType", businessType);
			values.put("logDateTime", todayStr);
			values.put("userId", AppConfig.dataIndex);
			values.put("linkId", UUID.randomUUID().toString());
			values.put("serverId", AppConfig.dataIndex);
			values.put("lastUpdateTime", DateUtils.getUtcNowString());
			values.put("dataState", 1);
			database.insertSyncInfoRow(values);

			values.clear();// details column
			values.put("activityId", activityId);
			values.put("isCustom", 1);
			// This is read after insertSyncInfoRow so the new sync-info row is already in the
			// table when the highest id is looked up.
			values.put("appSyncId",
					database.getMaxSyncId(AppConfig.dataIndex,
							businessType));
			values.put("durationHours", durationHours);
			values.put("durationMinutes", durationMinutes);
			values.put("durationSeconds", 0);
			// The wheel keeps hour as a position 0–11 for labels 1–12. 12 AM is stored as 0 and PM
			// adds 12. Example: PM 3:05 is position 2 and 15 is stored; 12 PM is stored as 12.
			values.put("startTimeHours", (hour + 1) % 12 + (isAm ? 0 : 12));
			values.put("startTimeMinutes", minute);
			values.put("IntensityEnabled", intensityEnabled);
			// Both the stored intensity and METId come from the intensityList entry picked on the
			// wheel, which is entry 0 if the picker was never used.
			values.put("intensity", ((GoalMetrics) intensityList.get(intensityIndex)).getBmi());
			values.put("METId", ((GoalMetrics) intensityList.get(intensityIndex)).getUserId());
			if (calValueEdit.getText().equals("")
					|| calValueEdit.getText().length() == 0) {
				manualCaloriesEnabled = 0;
			} else {
				manualCaloriesEnabled = 1;
				// Integer.valueOf throws NumberFormatException for text that is not a whole
				// number.
				manualCalories = Integer.valueOf(calValueEdit.getText()
						.toString());
			}
			int durationMins = durationHours * 60 + durationMinutes;
			// Calories are minutes × value × 3.5 × AppConfig.defaultWeightKg / 200, truncated to
			// int. Example: 30 minutes, value 4, weight 70 gives 30 × 4.9 = 147.
			int calories = (int) (durationMins
					* (((GoalMetrics) intensityList.get(intensityIndex)).getBmi() * 3.5
					* AppConfig.defaultWeightKg / 200.0));
			values.put("manualCaloriesEnabled", manualCaloriesEnabled);
			values.put("manualCalories", manualCalories);
			// A manual value of 0 counts as no manual entry, so the computed calories are stored
			// instead.
			values.put("calories", manualCalories != 0 ? manualCalories
					: calories);
			// In steps mode the two wheels are joined as digits, so 12 and 5 become "1205" and
			// 1205 steps. Otherwise they form a decimal, so 12 and 5 become 12.5.
			if (distanceUnit == 2) {
				String distanceFractionStr = distanceFraction < 10 ? ("0" + distanceFraction)
						: (distanceFraction + "");
				steps = Integer.valueOf(distanceInteger + ""
						+ distanceFractionStr);
			} else {
				distance = Double.valueOf(distanceInteger + "."
						+ distanceFraction);
			}
			values.put("distance", distance);
			values.put("steps", steps);
			values.put("dayDate", AppConfig.todayDate);

			database.insertActivityLog(values);

			// after saving the record, open the view class kept in AppConfig
			intent = new Intent(HomeStepInputActivity.this,
					AppConfig.viewClass);
			startActivity(intent);
		}
	}

	/**
	 * Mode 0 builds the AM/PM, hour and minute dialog (variant 1). Any other mode builds the
	 * duration dialog, with 0–23 hours and 0–59 minutes.
	 */
	private void showPicker(int index) {
		dialogMode = index;
		if (dialogMode == 0) {
			dialog = new InputItemDialog(HomeStepInputActivity.this,
					R.style.foodDialog, 1);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();

			whenWheel = (WheelView) dialog
					.findViewById(R.id.wv_activity_input_when);
			hourWheel = (WheelView) dialog
					.findViewById(R.id.wv_activity_input_hour);
			minuteWheel = (WheelView) dialog
					.findViewById(R.id.wv_activity_input_min);

			dialogConfirmView = (TextView) dialog
					.findViewById(R.id.tvActivityInput);
			dialogConfirmView.setOnClickListener(this);

			whenWheel.setAdapter(new ArrayWheelAdapter(amPmNames));
			hourWheel.setAdapter(new NumericWheelAdapter(1, 12));
			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

			// The wheel shows 1–12, so position hour maps to the label hour + 1.
			hourWheel.setCurrentItem(hour);
			whenWheel.setCurrentItem(whenIndex);
			minuteWheel.setCurrentItem(minute);

			// wheel listener
			whenWheel.a(new TimeOfDayWheelListener(this));
		} else {
			dialog = new InputItemDialog(HomeStepInputActivity.this,
					R.style.foodDialog);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.show();

			hourWheel = (WheelView) dialog
					.findViewById(R.id.wv_food_input_serving);
			minuteWheel = (WheelView) dialog
					.findViewById(R.id.wv_food_input_when);

			dialogConfirmView = (TextView) dialog
					.findViewById(R.id.tvFoodInput);
			dialogConfirmView.setOnClickListener(this);

			hourWheel.setAdapter(new NumericWheelAdapter(0, 23));// hour
			hourWheel
					.setLabel(getResources().getString(R.string.hours));
			hourWheel.setCurrentItem(durationHours);
			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));// minute
			minuteWheel.setLabel(getResources().getString(
					R.string.minutes));
			minuteWheel.setCurrentItem(durationMinutes);

		}

		// wheel listener
		hourWheel.a(new HourWheelListener(this));

		// Both dialog variants put their wheels in hourWheel and minuteWheel, so these two
		// listeners attach to whichever pair was just bound.
		minuteWheel.a(new MinuteWheelListener(this));
	}

	/**
	 * Labels come from each GoalMetrics entry in intensityList order. The wheel position is left
	 * at its default.
	 */
	private void showIntensityPicker() {
		dialog = new InputItemDialog(HomeStepInputActivity.this,
				R.style.foodDialog, 2);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

		intensityWheel = (WheelView) dialog
				.findViewById(R.id.wv_activity_input_intentsity);
		intensityNames = new String[intensityList.size()];

		for (int i = 0; i < intensityList.size(); i++) {
			intensityNames[i] = ((GoalMetrics) intensityList.get(i)).getLabel();
			// Labels longer than 16 characters are cut to 15 plus "..". A 20-character label
			// becomes 17 characters; a 16-character label stays whole.
			if (intensityNames[i].length() > 16) {
				intensityNames[i] = intensityNames[i].substring(0, 15) + "..";
			}
		}

		dialogConfirmView = (TextView) dialog
				.findViewById(R.id.tvActivityInput_intentsity);
		dialogConfirmView.setOnClickListener(this);

		intensityWheel.setAdapter(new ArrayWheelAdapter(intensityNames));

		// wheel listener
		intensityWheel.a(new UnitWheelListener(this));
	}

	/**
	 * The whole-part wheel always shows 00–99. The fraction wheel shows 00–99 in steps mode and
	 * 0–9 otherwise. The unit wheel shows Km, miles and steps.
	 */
	private void showDistancePicker() {
		dialog = new InputItemDialog(HomeStepInputActivity.this,
				R.style.foodDialog, 3);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

		distanceWheel = (WheelView) dialog
				.findViewById(R.id.wv_activity_input_when);
		distanceHourWheel = (WheelView) dialog
				.findViewById(R.id.wv_activity_input_hour);
		distanceMinuteWheel = (WheelView) dialog
				.findViewById(R.id.wv_activity_input_min);

		dialogConfirmView = (TextView) dialog
				.findViewById(R.id.tvActivityInput_distance);
		dialogConfirmView.setOnClickListener(this);

		// two-digit labels 00-99
		for (int i = 0; i < 100; i++) {
			// Adds a leading zero below 10, so 5 becomes "05".
			if (i < 10) {
				numberStrings[i] = "0" + String.valueOf(i);
			} else {
				numberStrings[i] = String.valueOf(i);
			}
		}

		distanceWheel.setAdapter(new ArrayWheelAdapter(numberStrings));
		// The fraction adapter depends on distanceUnit when the dialog opens.
		if (distanceUnit == 2) {
			distanceHourWheel.setAdapter(new ArrayWheelAdapter(numberStrings));
		} else {
			distanceHourWheel.setAdapter(new NumericWheelAdapter(0, 9));
		}
		distanceMinuteWheel.setAdapter(new ArrayWheelAdapter(unitNames));

		distanceWheel.setCurrentItem(distanceInteger);
		distanceHourWheel.setCurrentItem(distanceFraction);
		distanceMinuteWheel.setCurrentItem(distanceUnit);

		// wheel listener
		distanceWheel.a(new WholePartWheelListener(this));
		distanceHourWheel.a(new FractionWheelListener(this));
		distanceMinuteWheel.a(new UnitTypeWheelListener(this));

	}

	// collect activity
	private void collectActivity() {
		String todayStr = dateFormat.format(new Date());
		ContentValues values = new ContentValues();// informatong column
		values.put("businessType", collectBusinessType);
		values.put("logDateTime", todayStr);
		values.put("userId", AppConfig.dataIndex);
		// Unlike a logged entry, the favourite's sync-info row gets serverId -1 and no
		// lastUpdateTime.
		values.put("serverId", -1);
		values.put("dataState", 1);
		values.put("linkId", UUID.randomUUID().toString());
		database.insertSyncInfoRow(values);
		values.clear();

		// collect activity,insert values
		values.put("activityId", activityId);
		values.put("isCustom", 1);
		values.put(
				"appSyncId",
				database.getMaxSyncId(AppConfig.dataIndex,
						collectBusinessType));

		// The favourite row links to the sync-info row through the same insert-then-query order as
		// in saveRecord.
		database.insertActivityFavorite(values);
		collectButton.setBackgroundResource(R.drawable.swich_circle1);
	}

	// uncollect activity , delete values
	private void uncollectActivity() {
		// Deletes by activityId alone and changes the button image to match.
		database.deleteActivityFavorite(activityId);
		collectButton.setBackgroundResource(R.drawable.swich_circle0);
	}

	@Override
	public void onClick(View item) {
		intent = new Intent();
		switch (item.getId()) {
		case R.id.btnReturn:// return button,this step's log has not been saved
			finish();
			break;
		case R.id.btnOk:// ok button,save this step's log
			// This string is the format the duration confirm writes, so a picked duration of 0
			// hours 0 minutes is rejected.
			if(!("0 Hour 0 Mins").equals(durationValueView.getText())){
				saveRecord();
			}else{
				showPromptText("Check Your Duration");
			}

			break;
		case R.id.ivActivityCollect:// collect or uncollect activity

			if (collected) {
				uncollectActivity();
			} else {
				collectActivity();
			}
			// The flag is flipped after the database call, so the next tap runs the other branch.
			collected = !collected ? true : false;
			break;
		case R.id.linLayer_start:// show start time picker
			showPicker(0);
			break;
		case R.id.linLayer_duration:// show duration time picker
			showPicker(2);
			break;
		case R.id.linLayer_intensity:// show intensity or distance picker
			// When showIntensity is true this row opens the distance picker; when false it opens
			// the intensity picker.
			if (showIntensity) {
				showDistancePicker();
			} else {
				showIntensityPicker();
			}
			break;
		case R.id.linLayer_int_dis:// change intensity and distance layout
			// show distance and intensity layout alternately
			if (hasIntensity && hasDistance) {
				// The toggle only happens when both options exist. It swaps the two label texts
				// and their highlight colours.
				showIntensity = !showIntensity ? true : false;
				if (showIntensity) {
					intensityLabel
							.setText(getResources().getString(R.string.lb_step_intensity));
					distanceLabel.setText(getResources().getString(R.string.lb_step_distance));
					intensityLabel.setTextColor(getResources()
							.getColor(R.color.deep_font));
					distanceLabel.setTextColor(getResources()
							.getColor(R.color.blue_font));
				} else {
					intensityLabel.setText(getResources().getString(
							R.string.lb_step_distance));
					distanceLabel.setText(getResources().getString(
							R.string.lb_step_intensity));
					intensityLabel.setTextColor(getResources()
							.getColor(R.color.blue_font));
					distanceLabel.setTextColor(getResources()
							.getColor(R.color.deep_font));
				}
			}
			break;
		case R.id.linLayer_manually:
			manualLayout.setVisibility(View.GONE);
			manualEnterView.setVisibility(View.VISIBLE);
			break;
		case R.id.tvManuallyEnter:
			manualEnterView.setVisibility(View.GONE);
			manualLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tvActivityInput:// start time picker confirm
			// The AM/PM name, the 1–12 hour and a two-digit minute are joined with no space,
			// giving text such as "PM3:05".
			startValueView.setText(amPmNames[whenIndex] + (hour + 1)
					+ ":"+String.format("%02d", minute));
			dialog.dismiss();
			// Opens the duration dialog straight after the start time. The "Done" text then goes
			// on that new dialog's confirm view, because showPicker has just reassigned
			// dialogConfirmView.
			showPicker(1);
			dialogConfirmView.setText("Done");
			break;
		case R.id.tvFoodInput:// duration picker
			durationValueView.setText(durationHours + " Hour " + durationMinutes
					+ " Mins");
			dialog.dismiss();
			break;
		case R.id.tvActivityInput_intentsity:// intensity picker
			intensityValueView.setText(intensityNames[intensityIndex]);
			dialog.dismiss();
			break;
		case R.id.tvActivityInput_distance:// distance picker confirm
			String distanceStr = "";
			// Builds the same number saveRecord will store, followed by the unit name:
			// "1205steps", or "12.5Km".
			if (distanceUnit == 2) {
				String distanceFractionStr = distanceFraction < 10 ? ("0" + distanceFraction)
						: (distanceFraction + "");
				distanceStr = distanceInteger + "" + distanceFractionStr
						+ unitNames[distanceUnit];
			} else {
				distanceStr = distanceInteger + "." + distanceFraction
						+ unitNames[distanceUnit];
			}
			intensityValueView.setText(distanceStr);
			dialog.dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView; the custom title layout can
		// be set only after the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_step_input);
		// title layout
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn_ok);

		// A missing ActivityId extra falls back to 0.
		Intent intent = getIntent();
		activityId = intent.getIntExtra("ActivityId", 0);
		String activityName = intent.getStringExtra("ActivityName");
		unitNames = new String[] { "Km", "miles", "steps" };
		database = new HealthDatabase();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		amPmNames = new String[] { "AM", "PM" };

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_step_log);
		titleView.setTypeface(arialFont);

		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		okButton = (ImageButton) findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);
		collectButton = (ImageButton) findViewById(R.id.ivActivityCollect);
		collectButton.setOnClickListener(this);

		// The favourite state is loaded once here; after that only the collect button toggles it.
		collected = database.isActivityFavorite(activityId);
		if (collected) {
			collectButton.setBackgroundResource(R.drawable.swich_circle1);
		} else {
			collectButton.setBackgroundResource(R.drawable.swich_circle0);
		}

		titleNameView = (TextView) findViewById(R.id.tvStepTitleName);
		titleNameView.setText(activityName);
		startLabelView = (TextView) findViewById(R.id.tvStepStartName);
		durationLabelView = (TextView) findViewById(R.id.tvStepDurationName);
		intensityLabelView = (TextView) findViewById(R.id.tvStepIntensityName);

		manualEnterView = (TextView) findViewById(R.id.tvManuallyEnter);
		manualEnterView.setOnClickListener(this);
		startValueView = (TextView) findViewById(R.id.tvStepStartValue);
		durationValueView = (TextView) findViewById(R.id.tvStepDurationValue);
		intensityValueView = (TextView) findViewById(R.id.tvStepIntensityValue);
		calValueEdit = (EditText) findViewById(R.id.etStepCalValue);
		intensityLayout = (LinearLayout) findViewById(R.id.linLayer_intensity);
		intensityLayout.setOnClickListener(this);
		manualLayout = (LinearLayout) findViewById(R.id.linLayer_manually);
		// The manual calorie row starts hidden, and manualEnterView is what the user taps to
		// reveal it.
		manualLayout.setVisibility(View.GONE);
		manualLayout.setOnClickListener(this);

		intensityLabel = (TextView) findViewById(R.id.tv_intensity);
		distanceLabel = (TextView) findViewById(R.id.tv_distance);
		intensityDistanceLayout = (LinearLayout) findViewById(R.id.linLayer_int_dis);
		intensityDistanceLayout.setOnClickListener(this);
		startLayout = (LinearLayout) findViewById(R.id.linLayer_start);
		startLayout.setOnClickListener(this);
		durationLayout = (LinearLayout) findViewById(R.id.linLayer_duration);
		durationLayout.setOnClickListener(this);

		// get this step's information by activityId
		activityRecord = database.getActivityById(activityId);
		intensityList = database.getActivityMets(activityId);
		// The first branch, where the firmware-version string is "1" and the battery level is 1,
		// offers both options. Its showIntensity keeps its initial true, so the distance picker
		// opens first.
		if (activityRecord.getFirmwareVersion().equals("1") && activityRecord.getBatteryLevel()==1D) {
			intensityEnabled = 1;
			hasIntensity = true;
			hasDistance = true;
			intensityLabel.setVisibility(View.VISIBLE);
			distanceLabel.setVisibility(View.VISIBLE);
			intensityLayout.setVisibility(View.VISIBLE);
			intensityLabel.setText(getResources()
					.getString(R.string.lb_step_intensity));
			intensityLabel.setTextColor(getResources()
					.getColor(R.color.deep_font));
			distanceLabel.setText(getResources()
					.getString(R.string.lb_step_distance));
			distanceLabel.setTextColor(getResources()
					.getColor(R.color.blue_font));
		} else if (activityRecord.getFirmwareVersion().equals("1")) {
			intensityEnabled = 1;
			hasIntensity = true;
			// With intensity only, showIntensity is false so the row opens the intensity picker.
			showIntensity = false;
			intensityLabel.setVisibility(View.VISIBLE);
			intensityLayout.setVisibility(View.VISIBLE);
			intensityLabel.setText(getResources()
					.getString(R.string.lb_step_intensity));
			intensityLabel.setTextColor(getResources()
					.getColor(R.color.blue_font));
		} else if (activityRecord.getBatteryLevel() == 1D) {
			intensityEnabled = 1;
			hasDistance = true;
			// With distance only, showIntensity is true so the row opens the distance picker.
			showIntensity = true;
			distanceLabel.setVisibility(View.VISIBLE);
			intensityLayout.setVisibility(View.VISIBLE);
			distanceLabel.setText(getResources()
					.getString(R.string.lb_step_distance));
			distanceLabel.setTextColor(getResources()
					.getColor(R.color.blue_font));
		} else {
			intensityEnabled = 0;
			hasIntensity = false;
			hasDistance = false;
			// INVISIBLE hides the row but keeps its space in the layout.
			intensityLayout.setVisibility(View.INVISIBLE);
		}
	}

}
