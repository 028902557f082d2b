package com.belsavex.healthbutler.me;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.home.InputItemDialog;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.NumberUtils;
import com.lee.wheel.WheelViewBirthDateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

/**
 * Edits the profile of the logged-in user: nickname, gender, birthday, height, weight and avatar.
 * Save uploads the profile and the avatar (ProfileSaveRunnable) and returns to BaseInfoActivity.
 */
public class ProfileActivity extends BaseActivity implements OnClickListener {
	static TextView birthdayText;
	static String photoPath;
	File photoFile;
	ImageView avatarView;
	TextView genderText;
	TextView heightText;
	TextView weightText;
	TextView weightUnitText;
	private EditText nickNameEdit;
	String[] genderOptions = new String[] { "Male", "Female" };
	int selectedIndex;
	WheelView primaryWheel;
	WheelView secondaryWheel;
	int monthIndex;
	int dayIndex;
	int birthYear;
	int birthMonth;
	int birthDay;
	// gender code of the user (2 male, 3 female), picks the default avatar
	int unitOptionCount;
	// returnCode of the last save
	int unitOptionIndex;
	// last server response
	String unitOption;
	String[] unitOptions;
	private InputItemDialog pickerDialog;
	private ProgressDialog progressDialog;
	private DecimalFormat decimalFormat = new DecimalFormat("0.#");

	Handler avatarHandler = new ProfileAvatarHandler(this);
	Handler delayHandler = new ProfileUpdateResultHandler(this);
	Handler handler = new Handler();

	public static void setBirthdayText(String date) {
		birthdayText.setText(date);
	}

	/**
	 * Opens the SD-card pictures (LoadImagesActivity); the tapped one comes back in
	 * DensityUtil.selectedBitmap with request code 2.
	 */
	void pickImageFromGallery() {
		Intent intent = new Intent(this, LoadImagesActivity.class);
		startActivityForResult(intent, 2);
	}

	private void showAvatar(String path) {
		photoPath = path;
		Bitmap bitmap = BaseInfoActivity.decodeSampledBitmap(path);
		if (bitmap != null) {
			avatarView.setImageBitmap(bitmap);
		}
		new Thread(new AvatarSyncRunnable(this)).start();
	}

	/**
	 * Shows the wheel dialog for the height (1) or the weight (2) in the current units.
	 */
	private void showPicker(int type) {
		pickerDialog = new InputItemDialog(this, R.style.foodDialog, 3);
		Window win = pickerDialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		pickerDialog.show();
		primaryWheel = (WheelView) pickerDialog.findViewById(R.id.wv_activity_input_when);
		secondaryWheel = (WheelView) pickerDialog.findViewById(R.id.wv_activity_input_hour);
		pickerDialog.findViewById(R.id.tvActivityInput_distance).setOnClickListener(this);
		String[] parts = (1 == type ? heightText : weightText).getText().toString()
				.split("[^0-9]+");
		if (1 == type) {
			if (1 == AppConfig.reminderEnabled) {
				primaryWheel.setAdapter(new NumericWheelAdapter(1, 299));
				secondaryWheel.setAdapter(new NumericWheelAdapter(0, 9));
			} else {
				primaryWheel.setAdapter(new NumericWheelAdapter(1, 11));
				secondaryWheel.setAdapter(new NumericWheelAdapter(0, 11));
			}
		} else {
			primaryWheel.setAdapter(new NumericWheelAdapter(1, 1 == AppConfig.alarmEnabled ? 379 : 759));
			secondaryWheel.setAdapter(new NumericWheelAdapter(0, 9));
		}
		if (parts.length > 0 && parts[0].length() > 0) {
			primaryWheel.setCurrentItem(Integer.parseInt(parts[0]) - 1);
		}
		if (parts.length > 1) {
			secondaryWheel.setCurrentItem(Integer.parseInt(parts[1]));
		}
		if (1 == type) {
			primaryWheel.a(new ProfileHeightMainWheelListener(this));
			secondaryWheel.a(new ProfileHeightSubWheelListener(this));
		} else {
			primaryWheel.a(new ProfileWeightMainWheelListener(this));
			secondaryWheel.a(new ProfileWeightSubWheelListener(this));
		}
	}

	/**
	 * The save uploads photoPath as a file, so an avatar that was only downloaded is first written
	 * to photoFile.
	 */
	private void keepShownAvatar() {
		if (photoPath != null && !photoPath.startsWith("http")) {
			return;
		}
		if (avatarView.getDrawable() instanceof BitmapDrawable) {
			writePhotoFile(((BitmapDrawable) avatarView.getDrawable()).getBitmap());
			if (photoFile.exists()) {
				photoPath = photoFile.getAbsolutePath();
			}
		}
	}

	private void writePhotoFile(Bitmap bitmap) {
		photoFile.delete();
		try {
			FileOutputStream out = new FileOutputStream(photoFile);
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			if (!written) {
				photoFile.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
			photoFile.delete();
		}
	}

	private void showProfile() {
		nickNameEdit.setText(AppConfig.sessionId);
		unitOptionCount = AppConfig.defaultActivityLevel;
		genderText.setText(3 == AppConfig.defaultActivityLevel ? R.string.lb_profile_gender_female
				: R.string.lb_profile_gender_male);
		birthdayText.setText(String.format("%d-%02d-%02d", AppConfig.defaultBirthYear,
				AppConfig.defaultGender, AppConfig.defaultUnit));
		if (2 == AppConfig.reminderEnabled) {
			double inches = HealthCalculator.cmToInches(AppConfig.defaultHeightCm);
			int feet = (int) (inches / 12);
			heightText.setText(feet + " '" + (int) (inches - feet * 12) + " \"");
		} else {
			heightText.setText(decimalFormat.format(AppConfig.defaultHeightCm));
		}
		if (2 == AppConfig.alarmEnabled) {
			weightText.setText(decimalFormat.format(HealthCalculator.kgToPounds(AppConfig.defaultWeightKg)));
			weightUnitText.setText(" lbs");
		} else {
			weightText.setText(decimalFormat.format(AppConfig.defaultWeightKg));
			weightUnitText.setText(" kg");
		}
	}

	/**
	 * Copies the edited values into AppConfig and the local user row, in the units the user
	 * shows, as PersonalActivity1 does.
	 */
	private void saveProfile() {
		AppConfig.sessionId = nickNameEdit.getText().toString().trim();
		String[] birthday = birthdayText.getText().toString().trim().split("-");
		AppConfig.defaultBirthYear = Integer.parseInt(birthday[0]);
		AppConfig.defaultGender = Integer.parseInt(birthday[1]);
		AppConfig.defaultUnit = Integer.parseInt(birthday[2]);
		String[] height = heightText.getText().toString().split("[^0-9]+");
		if (2 == AppConfig.reminderEnabled) {
			AppConfig.defaultHeightCm = HealthCalculator.feetInchesToCm(Integer.parseInt(height[0]),
					height.length > 1 ? Double.parseDouble(height[1]) : 0);
		} else {
			AppConfig.defaultHeightCm = NumberUtils.parseLocalizedDouble(heightText.getText().toString());
		}
		double weight = NumberUtils.parseLocalizedDouble(weightText.getText().toString());
		AppConfig.defaultWeightKg = 2 == AppConfig.alarmEnabled ? HealthCalculator.poundsToKg(weight) : weight;

		HealthDatabase db = new HealthDatabase();
		ContentValues values = new ContentValues();
		values.put("nickName", AppConfig.sessionId);
		values.put("gender", AppConfig.defaultActivityLevel);
		values.put("birthYear", AppConfig.defaultBirthYear);
		values.put("birthMonth", AppConfig.defaultGender);
		values.put("birthDay", AppConfig.defaultUnit);
		values.put("height", AppConfig.defaultHeightCm);
		values.put("weight", AppConfig.defaultWeightKg);
		db.updateUser(values, "userId=?", new String[] { String.valueOf(AppConfig.dataIndex) });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnReturn:
			finish();
			break;
		case R.id.btnOk:
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if ((info == null) || (!info.isAvailable())) {
				showPromptRes(R.string.login_Internetwrong);
				break;
			}
			if ("".equals(nickNameEdit.getText().toString().trim())) {
				showPromptRes(R.string.un_insert_nickname);
				break;
			}
			saveProfile();
			keepShownAvatar();
			progressDialog.show();
			new Thread(new ProfileSaveRunnable(this)).start();
			break;
		case R.id.ivProfileAvatar:
			new AlertDialog.Builder(this).setItems(new String[] {
					getString(R.string.lb_profile_camera), getString(R.string.lb_profile_gallery),
					getString(R.string.cancel) }, new AvatarPickerDialogListener(this)).show();
			break;
		case R.id.tvProfileGender:
			new AlertDialog.Builder(this).setItems(genderOptions, new GenderDialogListener(this)).show();
			break;
		case R.id.tvProfileBirthday:
			startActivityWithAnim(new Intent(this, WheelViewBirthDateActivity.class));
			break;
		case R.id.tvProfileHeight:
			showPicker(1);
			break;
		case R.id.tvProfileWeight:
			showPicker(2);
			break;
		case R.id.tvActivityInput_distance:
			pickerDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.post(new DismissDialogRunnable(this, progressDialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showAvatar(photoFile.getAbsolutePath());
		} else if (requestCode == 2 && DensityUtil.selectedBitmap != null) {
			// the SD-card picture comes back decoded; it is uploaded from photoFile
			writePhotoFile(DensityUtil.selectedBitmap);
			if (photoFile.exists()) {
				showAvatar(photoFile.getAbsolutePath());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.me_profile);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_ok);
		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.lb_profile);
		titleView.setTypeface(arialFont);
		((ImageButton) findViewById(R.id.btnReturn)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.btnOk)).setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.ivProfileAvatar);
		avatarView.setOnClickListener(this);
		nickNameEdit = (EditText) findViewById(R.id.edProfileNickName);
		genderText = (TextView) findViewById(R.id.tvProfileGender);
		genderText.setOnClickListener(this);
		birthdayText = (TextView) findViewById(R.id.tvProfileBirthday);
		birthdayText.setOnClickListener(this);
		heightText = (TextView) findViewById(R.id.tvProfileHeight);
		heightText.setOnClickListener(this);
		weightText = (TextView) findViewById(R.id.tvProfileWeight);
		weightText.setOnClickListener(this);
		weightUnitText = (TextView) findViewById(R.id.tvProfileWeightUnit);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.login_prompt_text));
		photoFile = new File(Environment.getExternalStorageDirectory(), "avatar.jpg");

		HealthDatabase db = new HealthDatabase();
		Cursor cursor = db.query("select * from m_sys_user where userId=?", new String[] { String.valueOf(AppConfig.dataIndex) });
		if (cursor.moveToFirst()) {
			photoPath = cursor.getString(cursor.getColumnIndex("photo100x100"));
		}
		cursor.close();
		showProfile();
		if (photoPath != null) {
			new Thread(new AvatarLoadRunnable(this)).start();
		} else {
			avatarHandler.sendEmptyMessage(1);
		}
	}
}
