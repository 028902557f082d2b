/*
 * Builds the Me tab: a profile header filled from the m_sys_user row for AppConfig.dataIndex, rows
 * for linked devices, links to device settings, advanced settings, help and about, a logout dialog
 * and the bottom tab menu. onCreate wires the views and adds the device rows once, while onResume
 * reloads the profile every time the screen comes back. Static helpers decode an image file scaled
 * to about 65536 pixels and save or look up a PNG under external storage. The static sourcePage is
 * set here before DeviceSettinsActivity opens, and that screen reads it to decide where back and
 * close go.
 */
package com.belsavex.healthbutler.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.MainTab;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.ProfileDetails;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class BaseInfoActivity extends BaseActivity implements OnClickListener {
	private TextView titleView;
	private TextView nickNameView;
	@com.b.a.d.a.d(a = R.id.tvUserEmail)
	private TextView emailView;
	private TextView homeMenuView;
	private TextView goalsMenuView;
	private TextView friendsMenuView;
	private TextView meMenuView;
	private RelativeLayout profileLayout;
	private LinearLayout linkChangeDevicesLayout;
	private LinearLayout advancedSettingsLayout;
	private LinearLayout helpLayout;
	private LinearLayout aboutLayout;
	private LinearLayout linkDevicesLayout;
	private Button logoutButton;
	ImageView headPortrait;
	/**
	 * Shared with DeviceSettinsActivity, which switches on it for back and close; this class sets
	 * it to MainTab.Me just before opening that screen.
	 */
	public static MainTab sourcePage;
	private LinearLayout deviceItemsLayout;

	int gender;
	String photoUrl;

	SQLiteDatabase database;
	private SharedPreferences prefs;

	private HealthDatabase dbHelper;
	private int pageSize = 5;
	private ArrayList devices;

	Handler refreshHandler = new PortraitHandler(this);

	private Runnable refreshTask = new PortraitLoadTask(this);

	Handler handler = new Handler();

	/**
	 * The reqWidth argument is passed on as a minimum side length and reqHeight as a maximum pixel
	 * count, with -1 meaning unset for either. Example from decodeSampledBitmap, a 4000x3000 file
	 * with a cap of 65536: computeSampleSize gives 14, which is above 8, so (14+7)/8*8 returns 16.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int sampleSize = computeSampleSize(options, reqWidth, reqHeight);
		// small sample sizes are rounded up to a power of two, larger ones to a multiple of 8
		if (sampleSize <= 8) {
			int roundedSize = 1;
			while (roundedSize < sampleSize) {
				roundedSize <<= 1;
			}
			return roundedSize;
		} else {
			return (sampleSize + 7) / 8 * 8;
		}
	}

	/**
	 * lowerBound is the smallest factor that fits the pixel cap, ceil(sqrt(w*h/maxNumOfPixels));
	 * upperBound is the largest factor that keeps both sides at least minSideLength, or 128 when
	 * that is -1. If the bounds cross, lowerBound wins; with both limits unset the result is 1;
	 * otherwise the side limit wins when it is given. Example, 1024x768 with cap 65536: sqrt(12)
	 * is about 3.46, so lowerBound is 4, upperBound 128 is not lower, and 4 is returned.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		int i;
		if (upperBound < lowerBound) {
			i = lowerBound;
		} else {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				i = 1;
			} else {
				if (minSideLength == -1) {
					i = lowerBound;
				} else {
					i = upperBound;
				}
			}
		}
		return i;

	}

	/**
	 * A first pass reads only the bounds, so outWidth and outHeight are known without allocating
	 * pixels; the second pass decodes with the computed inSampleSize. Returns null when that
	 * decode runs out of memory, because the OutOfMemoryError is caught and ignored.
	 */
	public static Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, -1, 65536);

		options.inJustDecodeBounds = false;
		Bitmap pic = null;
		try {
			pic = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {

		}
		return pic;
	}

	/**
	 * Fills the header from the first row for AppConfig.dataIndex; if there is no row, or its
	 * userId is null, the views keep their previous contents. A null photo100x100 falls back to
	 * AppConfig.sessionLabel, and only when that is also null is a placeholder picked by gender: 2
	 * gives the male image, 3 the female one, and any other value leaves the background unchanged.
	 */
	private void loadUserInfo() {

		HealthDatabase dbHelper = new HealthDatabase();
		String sql = "select * from m_sys_user where userId="
				+ AppConfig.dataIndex;
		Cursor cursor = dbHelper.query(sql, null);

		if (cursor.moveToFirst()) {
			if (cursor.getString(cursor.getColumnIndex("userId")) != null) {

				photoUrl = cursor.getString(cursor.getColumnIndex("photo100x100"));
				gender = cursor.getInt(cursor.getColumnIndex("gender"));
				nickNameView
						.setText(cursor.getString(cursor.getColumnIndex("nickName")));
				emailView.setText(cursor.getString(cursor
						.getColumnIndex("userName")));
				if (photoUrl == null) {
					photoUrl = AppConfig.sessionLabel;
				}

				if (null != photoUrl) {
					// The URL is stored as the view's tag before the AvatarLoader thread starts,
					// so the view carries the URL it was asked to show.
					headPortrait.setTag(photoUrl);
					new Thread(new AvatarLoader(this, headPortrait, photoUrl)).start();

				} else {

					switch (gender) {
					case 2:
						headPortrait.setBackgroundResource(R.drawable.nopicture_male_small);
						break;
					case 3:
						headPortrait.setBackgroundResource(R.drawable.nopicture_female_small);
						break;
					default:
						break;
					}

				}
			}

		}
		cursor.close();
		dbHelper.refreshDatabase();
	}

	/**
	 * Inflates one me_device_item row for each entry from getUserDevices and appends it to
	 * deviceItemsLayout, and hides the whole linkDevicesLayout when the list is empty.
	 * deviceItemsLayout is not cleared first, so a second call would append a second set of rows;
	 * onCreate is its one caller here.
	 */
	private void loadDeviceItems() {
		LayoutInflater inflater = getLayoutInflater();

		dbHelper = new HealthDatabase();
		devices = null;
		devices = dbHelper.getUserDevices();
		if (devices.size()==0) {
			linkDevicesLayout.setVisibility(View.GONE);
		} else {
			linkDevicesLayout.setVisibility(View.VISIBLE);

			for (int i = 0; i < devices.size(); i++) {
				LinearLayout item = (LinearLayout) inflater.inflate(
						R.layout.me_device_item, null);
				ImageView devicePic = (ImageView) item
						.findViewById(R.id.devicePic);
				TextView deviceDes = (TextView) item
						.findViewById(R.id.deviceDes);
				ImageView devicePicNext = (ImageView) item
						.findViewById(R.id.devicePicNext);
				// getGender on each ProfileDetails selects the device kind: 1 opens a link prompt
				// through StartLinkPromptListener, 2 to 5 set an icon and label with a click
				// listener that does nothing, and any other value still adds a row with the
				// layout's default content.
				switch (((ProfileDetails) devices.get(i)).getGender()) {
				case 1:
					devicePic.setImageResource(R.drawable.me_shop_a30);
					deviceDes.setText(R.string.walk_star);
					devicePicNext
							.setImageResource(R.drawable.btn_arrow_enter);
					item.setOnClickListener(new StartLinkPromptListener(this));
					break;
				case 2:
					devicePic.setImageResource(R.drawable.me_shop_heart);
					deviceDes.setText(R.string.heart_rate);
					item.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					break;
				case 3:
					devicePic.setImageResource(R.drawable.me_shop_scale);
					deviceDes.setText(R.string.scale);
					item.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					break;
				case 4:
					devicePic.setImageResource(R.drawable.me_shop_bp);
					deviceDes.setText(R.string.blood_pressure);
					item.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					break;
				case 5:
					devicePic.setImageResource(R.drawable.me_shop_spo2);
					deviceDes.setText(R.string.pulse_oximeter);
					item.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					break;
				}
				deviceItemsLayout.addView(item);
			}

		}
	}

	/**
	 * Writes <external storage root>/<fileName>.png and replaces any existing file. A null bitmap
	 * returns before the file is touched. Write errors are swallowed, so callers get no signal
	 * that it failed; a file that was not fully written is removed.
	 */
	public static void saveBitmap(Context context, String fileName, Bitmap bmp) {
		File f = new File(Environment.getExternalStorageDirectory().toString()
				+ "/" + fileName + ".png");
		if (bmp == null || f == null) {
			return;
		}
		if (f.exists()) {
			f.delete();
		}
		OutputStream fOut = null;
		boolean saved = false;
		try {
			fOut = new FileOutputStream(f);
			// Because the FileOutputStream is wrapped in a buffered stream, closing fOut in
			// finally also closes the stream beneath it.
			fOut = new BufferedOutputStream(fOut);
			saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();

		} catch (FileNotFoundException ex) {

		} catch (IOException ex) {
			saved = false;
		} finally {
			// Every path that leaves saved false ends with the file deleted once the stream is
			// closed, including FileNotFoundException and a false return from compress.
			try {
				if (fOut != null)
					fOut.close();
			} catch (IOException e) {
				saved = false;
			}
			if (!saved)
				f.delete();
		}
	}

	/**
	 * Builds the same path as saveBitmap, so a name saved there is found here.
	 */
	public static boolean hasSavedBitmap(Context context, String fileName) {
		File f = new File(Environment.getExternalStorageDirectory().toString()
				+ "/" + fileName + ".png");
		if (f.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Back opens TodayOneActivity rather than calling super, so the back key does not finish this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(this, TodayOneActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tvMenuHome:
			intent.setClass(this, TodayOneActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMenuGoals:
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMenuFriends:
			intent.setClass(this, FriendsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.llProfile:
			intent.setClass(this, ProfileActivity.class);
			startActivityWithAnim(intent);
			break;
		// Two checks run in order: a device without Bluetooth LE gets the text_isnotBLE prompt,
		// and then sdkVersion must be above JELLY_BEAN_MR1 (API 17), so 18 or later, before
		// DeviceSettinsActivity opens.
		case R.id.llLinkChangeDevices:
			if (!this.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				showPromptRes(R.string.text_isnotBLE);
				break;
			}
			if (AppConfig.sdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// Set before the activity starts, so DeviceSettinsActivity sends back and close to
				// this screen.
				sourcePage = MainTab.Me;
				intent.setClass(this, DeviceSettinsActivity.class);
				startActivityWithAnim(intent);
			} else {
				showPromptRes(R.string.text_androidVersion);
			}
			break;
		case R.id.llAdvancedSettings:
			intent.setClass(this, AdvancedActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.llHelpUser:
			intent.setClass(this, HelpUserActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.llAbout:
			intent.setClass(this, AboutActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.bbtnLogout:
			String title = getResources().getString(R.string.lb_log_out_title);
			String logoutButton = getResources().getString(
					R.string.lb_log_out_yes);
			String cancelButton = getResources().getString(
					R.string.lb_log_out_cancel);
			// Item 0 is the logout text and item 1 is cancel; LogoutDialogListener receives the
			// index that was tapped.
			new AlertDialog.Builder(this).setTitle(title)
					.setItems(new String[] { logoutButton, cancelButton },
							new LogoutDialogListener(this)).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.me_base_info);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_me);
		titleView.setTypeface(arialFont);

		com.b.a.e.a(this);
		prefs = getSharedPreferences("com.belsavex.healthbutler",
				Context.MODE_PRIVATE);

		logoutButton = (Button) findViewById(R.id.bbtnLogout);
		logoutButton.setOnClickListener(this);
		nickNameView = (TextView) findViewById(R.id.tvNickName);
		headPortrait = (ImageView) findViewById(R.id.ivHeadPortrait);
		profileLayout = (RelativeLayout) findViewById(R.id.llProfile);
		profileLayout.setOnClickListener(this);

		linkChangeDevicesLayout = (LinearLayout) findViewById(R.id.llLinkChangeDevices);
		linkChangeDevicesLayout.setOnClickListener(this);

		linkDevicesLayout = (LinearLayout) findViewById(R.id.llLinkDevices);
		deviceItemsLayout = (LinearLayout) findViewById(R.id.llDeviceItems);

		advancedSettingsLayout = (LinearLayout) findViewById(R.id.llAdvancedSettings);
		advancedSettingsLayout.setOnClickListener(this);
		helpLayout = (LinearLayout) findViewById(R.id.llHelpUser);
		helpLayout.setOnClickListener(this);
		aboutLayout = (LinearLayout) findViewById(R.id.llAbout);
		aboutLayout.setOnClickListener(this);

		homeMenuView = (TextView) findViewById(R.id.tvMenuHome);
		homeMenuView.setOnClickListener(this);
		goalsMenuView = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenuView.setOnClickListener(this);
		friendsMenuView = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenuView.setOnClickListener(this);
		meMenuView = (TextView) findViewById(R.id.tvMenuMe);
		meMenuView.setOnClickListener(this);
		// Device rows are built once here, while the profile header is reloaded in onResume.
		loadDeviceItems();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so changes written to m_sys_user while another screen was in front
		// show when this one returns; each call also starts a new avatar thread when a URL is
		// known.
		loadUserInfo();
	}

}
