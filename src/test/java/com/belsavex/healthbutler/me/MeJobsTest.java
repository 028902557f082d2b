package com.belsavex.healthbutler.me;

import static com.belsavex.healthbutler.TestDb.db;
import static com.belsavex.healthbutler.server.Await.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavex.healthbutler.QueryProvider;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.SignedIn;
import com.belsavex.healthbutler.server.TestServer;
import com.belsavex.healthbutler.util.AppConfig;
import com.bramerel.choosephotos.photo.Item;
import com.bramerel.choosephotos.photo.PhotoActivity;
import com.bramerel.choosephotos.photo.PhotoAlbumActivity;
import com.bramerel.choosephotos.photo.SelectableItemView;
import com.lee.wheel.WheelViewBirthDateActivity;
import com.lee.wheel.widget.AbstractWheelView;
import com.lee.wheel.widget.OnEndFlingListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kankan.wheel.widget.WheelView;

/** The Me area, reached from the bottom menu's Me item, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
	/**
	 * The signed-in address; the user row, the server profile and every user() lookup key on it.
	 */
	static final String EMAIL = "cat@example.com";
	TestServer server;

	@Before
	public void setUp() throws Exception {
		TestDb.fresh();
		SignedIn.as(EMAIL);
		server = TestServer.get();
		db().execSQL("insert into m_sys_user (userId, userName, accessTokenKey, nickName, gender, birthYear, birthMonth,"
				+ " birthDay, height, weight, heightUnit, weightUnit, timeSystem) values (?, ?, ?, 'Cat', 3, 1980, 5, 7, 165, 60, 1, 1, 24)",
				new Object[]{AppConfig.dataIndex, EMAIL, AppConfig.sessionToken});
		// Today has been opened before (its panel settings row exists)
		db().execSQL("insert into b_user_display (userid, steps, distance, climb, calburned, falburned, weight, heartrate,"
				+ " food, oxygen, bloodpressure) values (?, 0, 0, 0, 1, 1, 1, 0, 1, 1, 1)", new Object[]{AppConfig.dataIndex});
		// what log-in leaves in AppConfig from that row
		AppConfig.sessionId = "Cat";
		// These fields copy the row column by column, whatever their names. sessionId holds
		// nickName, defaultActivityLevel holds gender 3, defaultGender holds birthMonth 5,
		// defaultUnit holds birthDay 7, reminderEnabled holds heightUnit 1, alarmEnabled holds
		// weightUnit 1 and targetHoursPerDay holds timeSystem 24.
		AppConfig.defaultActivityLevel = 3;
		AppConfig.defaultBirthYear = 1980;
		AppConfig.defaultGender = 5;
		AppConfig.defaultUnit = 7;
		AppConfig.defaultHeightCm = 165;
		AppConfig.defaultWeightKg = 60;
		AppConfig.reminderEnabled = 1;
		AppConfig.alarmEnabled = 1;
		AppConfig.targetHoursPerDay = 24;
		AppConfig.sessionLabel = null;
		AppConfig.todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Reads one column of the signed-in user's local row; the column name is pasted into the SQL,
	 * so it must be a real column. The avatar test polls it until a photo column stops being null.
	 */
	static String user(String column) {
		return TestDb.query("select " + column + " from m_sys_user where userName=?", EMAIL);
	}

	/** The Me screen, opened from the bottom menu of Today. */
	static BaseInfoActivity me() {
		// Goes through Today's bottom menu rather than starting Me directly, so Me is built from
		// the intent Today really sends; Await.next asserts that the intent names
		// BaseInfoActivity.
		TodayOneActivity today = Robolectric.buildActivity(TodayOneActivity.class).setup().get();
		today.findViewById(R.id.tvMenuMe).performClick();
		return Await.next(today, BaseInfoActivity.class);
	}

	/**
	 * setSelection only moves the wheel; the listener kept in the wheel's private endFlingListener
	 * field is fetched by reflection and called by hand, as the end of a fling would.
	 */
	static void fling(AbstractWheelView wheel, int position) {
		wheel.setSelection(position);
		((OnEndFlingListener) ReflectionHelpers.getField(wheel, "endFlingListener")).onEndFling(wheel);
	}

	/** A w x h JPEG written where a camera or the gallery would put it. */
	public static File photo(File file, int w, int h) throws Exception {
		// Missing folders are created first, so a path under external storage or a camera output
		// path can be written.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	static int shownWidth(ImageView v) {
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : -1;
	}

	/**
	 * The phone's media store: one gallery image in the "Camera" album, which is also its thumbnail,
	 * after the file unreadable (id 0) when that is set.
	 */
	public static class Media extends QueryProvider {
		/**
		 * Static, so the provider instance Robolectric creates sees the files a test sets, even
		 * when they change after the provider is registered.
		 */
		static File image, unreadable;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			String[] cols = projection != null ? projection : new String[]{"_id", "_data"};
			MatrixCursor c = new MatrixCursor(cols);
			// When set, the unreadable file is listed before the image, so a grid that skips
			// undecodable entries still ends with one cell.
			for (File file : unreadable == null ? new File[]{image} : new File[]{unreadable, image}) {
				Object[] row = new Object[cols.length];
				for (int i = 0; i < cols.length; i++) {
					// Each requested column is filled by name: _id is 1 for the image and 0 for
					// the unreadable file, every row shares album id 9 named Camera, datetaken is
					// 0, _data is the path, and unknown columns are null.
					row[i] = cols[i].equals("_id") ? (file == image ? "1" : "0") : cols[i].equals("bucket_id") ? "9" : cols[i].equals("bucket_display_name")
							? "Camera" : cols[i].equals("_data") ? file.getAbsolutePath() : cols[i].equals("datetaken") ? "0" : null;
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Serves file contents by the URI's last segment: id 0 opens the unreadable file, any
			// other id opens the image, read-only.
			return ParcelFileDescriptor.open(uri.getLastPathSegment().equals("0") ? unreadable : image, ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	static ProfileActivity profile() {
		BaseInfoActivity me = me();
		me.findViewById(R.id.llProfile).performClick();
		return Await.next(me, ProfileActivity.class);
	}

	/** The phone's media store holds one photo (80 x 60). */
	static void media() throws Exception {
		// An 80 x 60 photo, wider than the 64-pixel camera photo, so the avatar test can tell the
		// two apart by width.
		Media.image = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg"), 80, 60);
		Media.unreadable = null;
		// Registered under the media authority that MediaStore content URIs use, so the app's
		// media queries reach Media.
		Robolectric.buildContentProvider(Media.class).create("media");
	}

	static SelectableItemView cell(PhotoActivity photos, int i) {
		GridView grid = (GridView) photos.findViewById(R.id.gvPhotos);
		// Asks the adapter for a fresh view for position i (no convertView), not the one the grid
		// has on screen.
		return (SelectableItemView) grid.getAdapter().getView(i, null, grid);
	}

	static void shows(Activity page, String asset) throws Exception {
		// Checks that the page's WebView last loaded the asset URL, then opens the asset so that a
		// missing file fails the test with an IOException.
		assertEquals("file:///android_asset/" + asset, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		page.getAssets().open(asset).close();
	}

	@Test
	public void profileCardAndLinkedDevices() {
		db().execSQL("insert into b_user_device (userId, BusinessType, deviceId, BluetoothId) values (?, 4, 'BP', '00:11')",
				new Object[]{AppConfig.dataIndex});
		BaseInfoActivity me = me();
		assertEquals("Cat", text(me, R.id.tvNickName));
		assertEquals(EMAIL, text(me, R.id.tvUserEmail));
		assertEquals(1, ((android.widget.LinearLayout) me.findViewById(R.id.llDeviceItems)).getChildCount());
		assertEquals(me.getString(R.string.blood_pressure), text(me, R.id.deviceDes));
	}

	@Test
	public void editProfileSavesLocallyAndOnTheServer() throws Exception {
		BaseInfoActivity me = me();
		me.findViewById(R.id.llProfile).performClick();
		ProfileActivity p = Await.next(me, ProfileActivity.class);
		assertEquals("1980-05-07", text(p, R.id.tvProfileBirthday));
		((TextView) p.findViewById(R.id.edProfileNickName)).setText("Kit");
		p.findViewById(R.id.tvProfileGender).performClick();
		// The first item of the gender dialog is male, which later reaches the server as Gender 2.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(p.getString(R.string.lb_profile_gender_male), text(p, R.id.tvProfileGender));

		p.findViewById(R.id.tvProfileBirthday).performClick();
		WheelViewBirthDateActivity wheel = Await.next(p, WheelViewBirthDateActivity.class);
		// The year wheel starts at 1950, so position 40 is 1990; month position 11 is December and
		// date position 24 is the 25th, giving 1990-12-25.
		fling((AbstractWheelView) wheel.findViewById(R.id.wheel_year), 1990 - 1950);
		fling((AbstractWheelView) wheel.findViewById(R.id.wheel_month), 11);
		fling((AbstractWheelView) wheel.findViewById(R.id.wheel_date), 24);
		wheel.findViewById(R.id.btn_enter).performClick();
		assertEquals("1990-12-25", text(p, R.id.tvProfileBirthday));

		// In the height dialog the two wheels are set to items 179 and 5 and the distance view
		// confirms; the server later holds 180.5.
		p.findViewById(R.id.tvProfileHeight).performClick();
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_activity_input_when)).setCurrentItem(179);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_activity_input_hour)).setCurrentItem(5);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvActivityInput_distance).performClick();
		// Set before the weight dialog opens so that it works in pounds; items 153 and 2 then show
		// 154.2 lbs.
		AppConfig.alarmEnabled = 2; // pounds
		p.findViewById(R.id.tvProfileWeight).performClick();
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_activity_input_when)).setCurrentItem(153);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_activity_input_hour)).setCurrentItem(2);
		assertEquals("154.2 lbs", text(p, R.id.tvProfileWeight) + text(p, R.id.tvProfileWeightUnit));

		p.findViewById(R.id.btnOk).performClick();
		BaseInfoActivity back = Await.next(p, BaseInfoActivity.class);
		JSONObject profile = server.profile(EMAIL);
		assertEquals("Kit", profile.getString("NickName"));
		assertEquals(2, profile.getInt("Gender"));
		assertEquals(180.5, profile.getDouble("Height"), 0.01);
		// 69.95 is the 154.2 lb shown above in kilograms: 154.2 × 0.4536 ≈ 69.94, inside the 0.01
		// tolerance.
		assertEquals(69.95, profile.getDouble("Weight"), 0.01);
		assertEquals("Kit", user("nickName"));
		assertEquals("1990", user("birthYear"));
		assertEquals("Kit", text(back, R.id.tvNickName));
		// no photo: nothing is uploaded for the avatar, and the card shows the placeholder of the new gender
		assertEquals(0, server.calls("/Account/UpdateAvatar"));
		assertEquals(R.drawable.nopicture_male_small, shadowOf(back.headPortrait.getBackground()).getCreatedFromResId());
	}

	@Test
	public void a29FebruaryBirthDateBecomesThe28thWhenTheYearIsNoLeapYear() {
		ProfileActivity p = profile();
		p.findViewById(R.id.tvProfileBirthday).performClick();
		WheelViewBirthDateActivity wheel = Await.next(p, WheelViewBirthDateActivity.class);
		// Picks 29 February 2000 first (year position 50, month 1, date 28), in a leap year; the
		// year then moves to 2001, and the day must drop to the 28th.
		fling((AbstractWheelView) wheel.findViewById(R.id.wheel_year), 2000 - 1950);
		fling((AbstractWheelView) wheel.findViewById(R.id.wheel_month), 1);
		fling((AbstractWheelView) wheel.findViewById(R.id.wheel_date), 28);
		fling((AbstractWheelView) wheel.findViewById(R.id.wheel_year), 2001 - 1950);
		wheel.findViewById(R.id.btn_enter).performClick();
		assertEquals("2001-02-28", text(p, R.id.tvProfileBirthday));
	}

	@Test
	public void avatarFromCameraOrSdCardIsUploadedStoredAndShown() throws Exception {
		ProfileActivity p = profile();
		p.findViewById(R.id.ivProfileAvatar).performClick();
		// Item 0 of the avatar dialog asks for a camera photo; the test plays the camera by
		// writing a 64 x 48 JPEG to the EXTRA_OUTPUT path and returning RESULT_OK.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent capture = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		photo(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 64, 48);
		shadowOf(p).receiveResult(capture, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// The upload and the local save finish later, so the test polls until the 500x400 photo
		// column is filled.
		Await.until(() -> user("Photo500x400") != null);
		// The server's 100x100 URL must match the local column; the other sizes are only checked
		// by their file name endings.
		String url = server.profile(EMAIL).getString("Photo100x100");
		assertEquals(url, user("photo100x100"));
		assertTrue(user("Photo200x200").endsWith("_200x200.jpg"));
		assertTrue(user("Photo500x400").endsWith("_500x400.jpg"));
		assertEquals(64, shownWidth((ImageView) p.findViewById(R.id.ivProfileAvatar)));
		BaseInfoActivity card = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
		// A new Me card loads the stored avatar later, so its width is awaited rather than
		// asserted at once.
		Await.until(() -> shownWidth(card.headPortrait) == 64);

		media();
		p.findViewById(R.id.ivProfileAvatar).performClick();
		// Item 1 opens the SD card grid of LoadImagesActivity, which is filled from the Media
		// provider.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		LoadImagesActivity sd = Await.next(p, LoadImagesActivity.class);
		GridView grid = (GridView) sd.findViewById(R.id.sdcard);
		Await.until(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		assertTrue(sd.isFinishing());
		// The picker's result is delivered to the profile screen by hand with request code 2; the
		// assertions after it show the picked photo is applied from this call.
		p.onActivityResult(2, Activity.RESULT_CANCELED, null);
		assertTrue(shownWidth((ImageView) p.findViewById(R.id.ivProfileAvatar)) > 64); // scaled to the grid
		// A second upload replaces the 100x100 URL, so the test waits for it to differ from the
		// camera one.
		Await.until(() -> !url.equals(user("photo100x100")));
		assertEquals(server.profile(EMAIL).getString("Photo100x100"), user("photo100x100"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a phone does: an unreadable file gives no bitmap
	public void theImageGridKeepsExactThumbnailsAndPicksTheTappedPhoto() throws Exception {
		media();
		// Replaces the image that media() wrote with a 70 x 70 one; the static field makes the
		// registered provider serve it.
		Media.image = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/b.jpg"), 70, 70);
		Media.unreadable = new File(Environment.getExternalStorageDirectory(), "DCIM/notes.txt");
		// A text file that the store lists as a row but that cannot be decoded as an image.
		Files.write(Media.unreadable.toPath(), "not a photo".getBytes());
		LoadImagesActivity sd = Robolectric.setupActivity(LoadImagesActivity.class);
		GridView grid = (GridView) sd.findViewById(R.id.sdcard);
		// The store returns two rows but only one cell appears, since the text file yields no
		// bitmap under native graphics.
		Await.until(() -> grid.getAdapter().getCount() == 1);
		// a thumbnail that already measures 70 x 70 is shown as it is
		assertFalse(((Thumbnail) grid.getAdapter().getItem(0)).getBitmap().isRecycled());
		// the only cell is the photo, not the unreadable file listed before it
		grid.performItemClick(null, 0, 0);
		assertTrue(sd.isFinishing());
	}

	@Test
	public void photosChosenFromTheAlbums() throws Exception {
		media();
		PhotoAlbumActivity albums = Robolectric.setupActivity(PhotoAlbumActivity.class); // from its manifest entry
		GridView grid = (GridView) albums.findViewById(R.id.gvAlbums);
		assertEquals("Camera ( 1 )", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tvAlbumName)).getText().toString());
		grid.performItemClick(null, 0, 0);
		PhotoActivity photos = Await.next(albums, PhotoActivity.class);
		cell(photos, 0).getmSelect().performClick();
		assertEquals("选中1个", ((TextView) photos.findViewById(R.id.tvSelectedCount)).getText().toString());
		photos.findViewById(R.id.btnDone).performClick();
		assertTrue(photos.isFinishing());
		// the album list returns the chosen files
		assertTrue(albums.isFinishing());
		// Done finishes both screens; the album list's result carries the picked Item list under
		// fileNames.
		ArrayList<Item> files = shadowOf(albums).getResultIntent().getParcelableArrayListExtra("fileNames");
		assertEquals(Media.image.getAbsolutePath(), files.get(0).getPath());
	}

	@Test
	public void clearTheCache() throws Exception {
		BaseInfoActivity me = me();
		me.findViewById(R.id.llAdvancedSettings).performClick();
		AdvancedActivity a = Await.next(me, AdvancedActivity.class);
		File cached = new File(a.getCacheDir(), "old.png");
		// A file placed in the cache directory must be gone once the clear is confirmed with the
		// dialog's first item.
		cached.createNewFile();
		a.findViewById(R.id.llAdvancedClearthecache).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertTrue(!cached.exists());
	}

	@Test
	public void helpFaqManualPrivacyAndAboutPages() throws Exception {
		BaseInfoActivity me = me();
		me.findViewById(R.id.llHelpUser).performClick();
		HelpUserActivity help = Await.next(me, HelpUserActivity.class);
		help.findViewById(R.id.llProductFAQ).performClick();
		HelpFAQActivity faq = Await.next(help, HelpFAQActivity.class);
		faq.findViewById(R.id.llS1FAQ).performClick();
		shows(Await.next(faq, HelpS1FAQActivity.class), "S1_FAQ.html");
		help.findViewById(R.id.llHelpManual).performClick();
		HelpManualActivity manual = Await.next(help, HelpManualActivity.class);
		manual.findViewById(R.id.llS1Manual).performClick();
		shows(Await.next(manual, HelpS1ManualActivity.class), "iChoice_S1_user_manual.html");
		me.findViewById(R.id.llAbout).performClick();
		AboutActivity about = Await.next(me, AboutActivity.class);
		about.findViewById(R.id.llPravicy).performClick();
		shows(Await.next(about, AboutPravicyActivity.class), "privacy.html");
		about.findViewById(R.id.llAboutUS).performClick();
		shows(Await.next(about, AboutUsActivity.class), "aboutus.html");
		// pages nothing opens, from their manifest entries
		shows(Robolectric.setupActivity(HelpA30FAQActivity.class), "A30_FAQ.html");
		shows(Robolectric.setupActivity(HelpA30ManualActivity.class), "iChoice_A30_user_manual.html");
		shows(Robolectric.setupActivity(AdvancedAboutActivity.class), "me_advanced_about.html");
		shows(Robolectric.setupActivity(AdvancedHelpActivity.class), "me_advanced_help.html");
		shows(Robolectric.setupActivity(AdvancedPrivacyActivity.class), "me_advanced_privacy.html");
	}

	@Test
	public void emailSupport() {
		BaseInfoActivity me = me();
		me.findViewById(R.id.llHelpUser).performClick();
		HelpUserActivity help = Await.next(me, HelpUserActivity.class);
		help.findViewById(R.id.llHelpMail).performClick();
		// With null, Await.started takes the next started intent that names no component, here the
		// SENDTO mail intent.
		Intent mail = Await.started(help, null);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + help.getString(R.string.lb_mail_recipients_address), mail.getDataString());
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The body must carry the phone model and the version label.
		assertTrue(body.contains(Build.MODEL) && body.contains(help.getString(R.string.lb_advanced_version)));

		HelpMailUSActivity form = Robolectric.setupActivity(HelpMailUSActivity.class);
		assertEquals(EMAIL, text(form, R.id.tvSenderAddress));
		((TextView) form.findViewById(R.id.etEmailContent)).setText("Sync stops");
		form.findViewById(R.id.btnSend).performClick();
		mail = Await.started(form, null);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The form's body starts with the typed text, a newline and the app version the form
		// shows.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sync stops\n" + text(form, R.id.tvMobileVersion)));
		assertTrue(form.isFinishing());
	}

	@Test
	public void remindersShopAndBadgesOpenAndReturn() {
		ReminderActivity reminders = Robolectric.setupActivity(ReminderActivity.class);
		reminders.findViewById(R.id.bbtnNewReminder).performClick();
		ReminderNewActivity form = Await.next(reminders, ReminderNewActivity.class);
		form.findViewById(R.id.btnOk).performClick();
		Await.started(form, ReminderActivity.class);
		form.findViewById(R.id.btnReturn).performClick();
		assertTrue(form.isFinishing());

		ShopActivity shop = Robolectric.setupActivity(ShopActivity.class);
		shop.findViewById(R.id.btnShopBuy).performClick();
		// The buy button's browser intent is found as the next started intent with no component.
		Intent browser = Await.started(shop, null);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.sina.com.cn", browser.getDataString());
		shop.findViewById(R.id.btnReturn).performClick();
		assertTrue(shop.isFinishing());

		BadgesChooseActivity badges = Robolectric.setupActivity(BadgesChooseActivity.class);
		badges.findViewById(R.id.btnReturn).performClick();
		assertTrue(badges.isFinishing());
	}
}
