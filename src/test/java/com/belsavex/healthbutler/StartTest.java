/*
 * Checks under Robolectric that the package's launcher intent resolves to SplashActivity. It then
 * checks that, one simulated second later, the splash leads to the log-in form with email and
 * password fields and a button labelled lb_login.
 */
package com.belsavex.healthbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.belsavex.healthbutler.log.LogInActivity;
import com.belsavex.healthbutler.server.Await;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// Deletes the database file and its journal files and copies them again, so rows from
		// earlier tests are gone.
		TestDb.fresh();
	}

	@Test
	public void splashOpensTheLogInForm() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.belsavex.healthbutler");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advances the main looper's clock, so tasks the splash posted with a delay of up to one
		// second run before the next screen is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		LogInActivity login = Await.next(splash, LogInActivity.class);
		assertNotNull((EditText) login.findViewById(R.id.edEmail_login));
		assertNotNull((EditText) login.findViewById(R.id.edPassword_login));
		// Compares against the string resource rather than literal text, so the check holds in any
		// locale.
		assertEquals(login.getString(R.string.lb_login),
				((Button) login.findViewById(R.id.bbtnLogIn)).getText().toString());
	}
}
