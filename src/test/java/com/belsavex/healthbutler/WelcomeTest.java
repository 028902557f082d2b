/*
 * Drives MainActivity's welcome pages against a local test HTTP server, whose base URL reaches the
 * app through the healthbutler.updateUrl system property. One test offers an update and follows it
 * from the dialog to a view intent whose file bytes must match the offer. The other stores a
 * signed-in user and expects the Today screen and exactly one sync download call. Teardown waits
 * for app threads before stopping the server and clearing the property, so background work still
 * running does not meet a stopped server.
 */
package com.belsavex.healthbutler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.log.SignUpActivity;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.SignedIn;
import com.belsavex.healthbutler.server.TestServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The welcome pages, their automatic sync, and the update download. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	TestServer server;

	@Before
	public void setUp() {
		TestDb.fresh();
		// The property is set before any activity starts, so the update check reads the test
		// server's "/download/update.xml".
		System.setProperty("healthbutler.updateUrl", TestServer.start() + "/download/update.xml");
		server = TestServer.get();
	}

	@After
	public void tearDown() {
		Await.appThreadsDone();
		TestServer.stop();
		System.clearProperty("healthbutler.updateUrl");
	}

	@Test
	public void welcomePagesOfferSignUpAndDownloadTheUpdate() throws Exception {
		// Four arbitrary bytes; the last assertion compares the downloaded file with them byte for
		// byte.
		byte[] apk = {1, 2, 3, 4};
		server.offerUpdate("2.0", "New charts", apk);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(3, main.viewPager.getAdapter().getCount());
		main.findViewById(R.id.btnSignUp).performClick();
		assertEquals(SignUpActivity.class.getName(), Await.nextScreen(main));

		// The update dialog appears only after the background check, so the test polls until the
		// latest dialog is an AlertDialog.
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("New charts", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = Await.started(main, null);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The intent's data path names the file the app saved, whose contents must equal the
		// offered bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void aSignedInUserIsSyncedAndTakenToToday() throws Exception {
		String token = SignedIn.token("cy@example.com");
		SQLiteDatabase db = TestDb.db();
		// A user row holding the server's UserId for that address and a valid token stands for an
		// existing session.
		db.execSQL("insert into m_sys_user (userId, userName, accessTokenKey) values (?, 'cy@example.com', ?)",
				new Object[]{server.profile("cy@example.com").getInt("UserId"), token});
		db.close();

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Await.started(main, TodayOneActivity.class);
		// Exactly one download call: more would mean the sync ran twice.
		Await.until(() -> server.calls("/AppSync/Download") == 1);
	}
}
