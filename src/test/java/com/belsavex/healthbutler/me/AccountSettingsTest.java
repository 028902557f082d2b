/*
 * Robolectric tests for changing the password and the weight unit, and for logging out, as a
 * signed-in user. setUp signs in with SignedIn.as and inserts a local m_sys_user row that uses the
 * AppConfig id and token as they stand afterwards, with both units set to 1. Each change is then
 * awaited on the server and checked in that row.
 */
package com.belsavex.healthbutler.me;

import static com.belsavex.healthbutler.TestDb.db;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.log.LogInActivity;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.SignedIn;
import com.belsavex.healthbutler.server.TestServer;
import com.belsavex.healthbutler.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Changing the password and units, and logging out, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	static final String EMAIL = "bob@example.com";
	TestServer server;

	@Before
	public void setUp() throws Exception {
		TestDb.fresh();
		SignedIn.as(EMAIL);
		server = TestServer.get();
		db().execSQL("insert into m_sys_user (userId, userName, accessTokenKey, weightUnit, heightUnit) values (?, ?, ?, 1, 1)",
				new Object[]{AppConfig.dataIndex, EMAIL, AppConfig.sessionToken});
	}

	@After
	public void tearDown() {
		Await.appThreadsDone();
		TestServer.stop();
	}

	/**
	 * Returns one column of the test user's row as a string; the column name is placed into the
	 * SQL text, so only a column name should be passed.
	 */
	static String user(String column) {
		return TestDb.query("select " + column + " from m_sys_user where userName=?", EMAIL);
	}

	@Test
	public void passwordAndUnitsChangeOnTheServerAndLocally() throws Exception {
		AdvancedPasswordActivity p = Robolectric.setupActivity(AdvancedPasswordActivity.class);
		((TextView) p.findViewById(R.id.edAdvancedPasswordOld)).setText("secret1");
		((TextView) p.findViewById(R.id.edAdvancedPasswordNew)).setText("secret2");
		((TextView) p.findViewById(R.id.edAdvancedPasswordEnter)).setText("secret2");
		p.findViewById(R.id.btnOk).performClick();
		Await.started(p, AdvancedActivity.class);
		// The new password reaches the server asynchronously, so the test polls for it.
		Await.until(() -> "secret2".equals(server.password(EMAIL)));

		AdvancedUnitsActivity u = Robolectric.setupActivity(AdvancedUnitsActivity.class);
		u.findViewById(R.id.llAdvancedUnitsWeightUnit).performClick();
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		// Choosing item 1 sets WeightShowUnitSystem to 2 on the server and weightUnit to "2"
		// locally, and shows the second unit label.
		shadowOf(choose).clickOnItem(1);
		Await.until(() -> server.profile(EMAIL).optInt("WeightShowUnitSystem") == 2);
		assertEquals("2", user("weightUnit"));
		assertEquals(u.getString(R.string.lb_advanced_units_weight_value2),
				((TextView) u.findViewById(R.id.tvAdvancedUnitsWeightUnit)).getText().toString());
	}

	@Test
	public void logOutClearsTheTokenAndOpensLogIn() {
		BaseInfoActivity me = Robolectric.setupActivity(BaseInfoActivity.class);
		me.findViewById(R.id.bbtnLogout).performClick();
		// Item 0 confirms the log-out; the token is then cleared to an empty string and log-in
		// opens.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Await.started(me, LogInActivity.class);
		assertEquals("", user("accessTokenKey"));
	}
}
