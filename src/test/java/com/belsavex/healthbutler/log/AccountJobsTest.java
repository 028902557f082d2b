/*
 * Account flows driven through the sign-up, profile, log-in and forgot-password screens against
 * TestServer. Each test begins with freshInstall(), which wipes the database and the "ichoice"
 * preferences, and starts the server. tearDown waits for the app's threads before stopping the
 * server, so background calls finish first. account() creates the server account directly, while
 * signUp() and logIn() go through the screens and wait for the screen they open.
 */
package com.belsavex.healthbutler.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.TestServer;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up, profile, log-in, stored token, password reset and a record synced between installs, through the account screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	static final String EMAIL = "ann@example.com";
	TestServer server;

	@Before
	public void setUp() {
		freshInstall();
		TestServer.start();
		server = TestServer.get();
	}

	@After
	public void tearDown() {
		Await.appThreadsDone();
		TestServer.stop();
	}

	static void freshInstall() {
		TestDb.fresh();
		// Clearing "ichoice" removes the per-user entries that a log-in's sync writes, so an
		// earlier install leaves none behind.
		RuntimeEnvironment.getApplication().getSharedPreferences("ichoice", 0).edit().clear().commit();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Moves to the first row so callers can read columns at once; on an empty result the cursor is
	 * past the end.
	 */
	static Cursor query(String sql, String... args) {
		Cursor c = TestDb.db().rawQuery(sql, args);
		c.moveToFirst();
		return c;
	}

	/**
	 * Creates the account only on the server, by posting the client credentials and user fields to
	 * /Account/SignUp, without any screen or local row.
	 */
	static void account(String email, String password) {
		String[] keys = {"appKey", "appSecret", "email", "password"};
		ApiClient.postForm("/Account/SignUp", keys, new String[]{ApiConfig.clientId, ApiConfig.clientSecret, email, password});
	}

	/** Signs up on the sign-up screen and returns the intent it opens (PersonalActivity1). */
	static Intent signUp(String email, String password) {
		SignUpActivity a = Robolectric.setupActivity(SignUpActivity.class);
		type(a, R.id.edEmail_signup, email);
		type(a, R.id.edPassword_signup, password);
		type(a, R.id.edReenterPassword, password);
		a.findViewById(R.id.bbtnSignUp).performClick();
		return Await.started(a, PersonalActivity1.class);
	}

	/** Logs in on the log-in screen (after a fresh install), waits for Today and for the full sync to store its time. */
	static LogInActivity logIn(String email, String password) {
		LogInActivity a = Robolectric.setupActivity(LogInActivity.class);
		type(a, R.id.edEmail_login, email);
		type(a, R.id.edPassword_login, password);
		a.findViewById(R.id.bbtnLogIn).performClick();
		Await.started(a, TodayOneActivity.class);
		// The sync writes an entry into "ichoice" once it is done, so a non-empty map means the
		// full sync has stored its time.
		Await.until(() -> a.getSharedPreferences("ichoice", 0).getAll().size() > 0);
		return a;
	}

	@Test
	public void signUpStoresTheUserAndGoalsAndOpensTheProfile() {
		SignUpActivity a = Robolectric.setupActivity(SignUpActivity.class);
		type(a, R.id.edEmail_signup, EMAIL);
		type(a, R.id.edPassword_signup, "abc");
		type(a, R.id.edReenterPassword, "abc");
		a.findViewById(R.id.bbtnSignUp).performClick();
		// A three-character password is refused with the length prompt and reaches no server
		// profile.
		assertEquals(a.getString(R.string.signup_passwordlength), Await.prompt());
		assertNull(server.profile(EMAIL));

		signUp(EMAIL, "secret1");
		Cursor user = query("select userId, accessTokenKey from m_sys_user where userName=?", EMAIL);
		// The local userId matches the server's UserId, and a token longer than one character is
		// stored.
		assertEquals(server.profile(EMAIL).optInt("UserId"), user.getInt(0));
		assertTrue(user.getString(1).length() > 1);
		// Sign-up also seeds five activity goals locally.
		assertEquals(5, query("select count(*) from b_goal_activity").getInt(0));
	}

	@Test
	public void profileReachesTheLocalRowAndTheServerThenTodayOpens() throws Exception {
		PersonalActivity1 p = Robolectric.buildActivity(PersonalActivity1.class, signUp(EMAIL, "secret1")).setup().get();
		type(p, R.id.edProfileName, "Ann");
		p.findViewById(R.id.btnSelectFemale).performClick();
		type(p, R.id.edProfileBirthday, "1990-05-17");
		p.findViewById(R.id.edProfileHeight).performClick();
		// Item 1 of the unit wheel selects feet and inches; as the shown text confirms, index 4 of
		// the first wheel reads 5 feet and index 5 of the second reads 5 inches.
		p.wheelTertiary.setCurrentItem(1); // feet and inches
		p.wheelPrimary.setCurrentItem(4);
		p.wheelSecondary.setCurrentItem(5);
		assertEquals("5 '5 \"", ((TextView) p.findViewById(R.id.edProfileHeight)).getText().toString());
		type(p, R.id.edProfileWeight, "58");
		p.findViewById(R.id.bbtnPersonlNext).performClick();
		Await.started(p, TodayOneActivity.class);

		JSONObject profile = server.profile(EMAIL);
		assertEquals("Ann", profile.getString("NickName"));
		assertEquals(3, profile.getInt("Gender"));
		// 5 ft 5 in = 65 in × 2.54 = 165.1 cm; the female button gives gender 3, and locally the
		// birthday gives birthYear 1990 and the unit choice gives heightUnit 2.
		assertEquals(165.1, profile.getDouble("Height"), 0.01);
		Cursor user = query("select nickName, gender, birthYear, weight, heightUnit from m_sys_user where userName=?", EMAIL);
		assertEquals("Ann", user.getString(0));
		assertEquals(3, user.getInt(1));
		assertEquals(1990, user.getInt(2));
		assertEquals(58.0, user.getDouble(3), 0.01);
		assertEquals(2, user.getInt(4));
	}

	@Test
	public void wrongPasswordIsRefusedAndTheRightOneLogsInAndSyncs() {
		account(EMAIL, "secret1");
		LogInActivity a = Robolectric.setupActivity(LogInActivity.class);
		type(a, R.id.edEmail_login, EMAIL);
		type(a, R.id.edPassword_login, "wrong-password");
		a.findViewById(R.id.bbtnLogIn).performClick();
		Await.prompted(a.getString(R.string.login_passwordwrong));

		LogInActivity b = logIn(EMAIL, "secret1");
		Cursor user = query("select accessTokenKey, userId from m_sys_user where userName=?", EMAIL);
		assertTrue(user.getString(0).length() > 1);
		// The sync's entry in "ichoice" is keyed by the userId.
		assertTrue(b.getSharedPreferences("ichoice", 0).contains(String.valueOf(user.getInt(1))));
	}

	@Test
	public void aStoredTokenLogsInWithoutAsking() {
		account(EMAIL, "secret1");
		logIn(EMAIL, "secret1");
		// The token is still stored in m_sys_user, so this log-in screen opens Today without
		// typing; there are then two downloads, one for each log-in.
		LogInActivity again = Robolectric.setupActivity(LogInActivity.class);
		Await.started(again, TodayOneActivity.class);
		Await.until(() -> server.calls("/AppSync/Download") == 2);
	}

	@Test
	public void forgottenPasswordIsResetForAKnownEmailOnly() {
		account(EMAIL, "secret1");
		ForgotPasswordActivity f = Robolectric.setupActivity(ForgotPasswordActivity.class);
		// An unknown email is refused; a known one returns to log-in, and the password mailed to
		// the outbox equals the server's new password.
		type(f, R.id.edEmail_login, "nobody@example.com");
		f.findViewById(R.id.bbtnSend).performClick();
		Await.prompted(f.getString(R.string.signup_emailnotexists));

		type(f, R.id.edEmail_login, EMAIL);
		f.findViewById(R.id.bbtnSend).performClick();
		Await.started(f, LogInActivity.class);
		Await.prompted(f.getString(R.string.send_email_successed));
		assertEquals(server.outbox.get(EMAIL), server.password(EMAIL));
	}

	@Test
	public void aRecordEnteredOnOneInstallComesDownOnAnother() {
		account(EMAIL, "secret1");
		logIn(EMAIL, "secret1");
		int userId = query("select userId from m_sys_user where userName=?", EMAIL).getInt(0);
		// The weight row takes last_insert_rowid() as its appSyncId, so it must follow the sync
		// row insert on the same connection.
		SQLiteDatabase d = TestDb.db();
		d.execSQL("insert into b_app_sync_info (businessType, userId, linkId, logDateTime, dataState) values (3, ?, 'weight-1', '2026-03-01 07:30:00', 1)",
				new Object[]{userId});
		d.execSQL("insert into b_id_weight (appSyncId, deviceId, measureDateTime, weight) values (last_insert_rowid(), '1', '2026-03-01 07:30:00', 72.5)");
		d.close();
		// Logging in again uploads the local record, which then shows as one WeightLog on the
		// server.
		Await.started(Robolectric.setupActivity(LogInActivity.class), TodayOneActivity.class);
		Await.until(() -> server.calls("/AppSync/Download") == 2);
		assertEquals(1, server.records(EMAIL, "WeightLog").size());

		Await.appThreadsDone(); // the log-in's sync still writes after its download
		// The fresh install wipes the local rows; the next log-in downloads the weight back with
		// the same linkId.
		freshInstall();
		logIn(EMAIL, "secret1");
		Await.until(() -> query("select count(*) from b_id_weight").getInt(0) == 1);
		Cursor w = query("select w.weight, a.linkId from b_id_weight w join b_app_sync_info a on a.id = w.appSyncId");
		assertEquals(72.5, w.getDouble(0), 0.01);
		assertEquals("weight-1", w.getString(1));
	}
}
