/*
 * Walks a linked step counter through a full sync against the test server. Setup signs in, acts as
 * user 7 and links the walker locally. It also binds the walker on the server. The test sends
 * handshake, record, sleep and clock frames, then waits for the service to finish uploading. It
 * checks the uploaded series on the server and the rows the full sync brings back. Finally it
 * acknowledges the set-up commands one by one until syncMode is empty again.
 */
package com.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;

import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.SignedIn;
import com.belsavex.healthbutler.server.TestServer;
import com.belsavex.healthbutler.util.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** A step counter's data is parsed, uploaded, and the device is set up again. */
@RunWith(RobolectricTestRunner.class)
public class WalkerSyncTest {
	@Before
	public void setUp() throws Exception {
		FakeBle.reset();
		SignedIn.as("sync@example.com");
		AppConfig.dataIndex = 7;
		// The step goal is sent as the last set-up command checked at the end.
		AppConfig.dailyStepGoal = 10000;
		FakeBle.linkWalker();
		// The server knows the walker as this user's.
		com.belsavex.healthbutler.util.ApiClient.postForm("/Device/BindUserAndDevice",
				new String[] {"accessTokenKey", "deviceId", "BluetoothId"}, new String[] {AppConfig.sessionToken, "0120000000000001", FakeBle.WALKER});
	}

	@Test
	public void stepClimbAndSleepFramesAreSyncedAndTheDeviceIsSetUp() throws Exception {
		BluetoothGatt gatt = FakeBle.connectWalker(FakeBle.WALKER);
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 03 B1 00 B4");
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 03 B9 03 BF");
		// One record frame: 2024-03-15, 08:00, climb 2/steps 100, an event of mode 3, steps 50
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 0D C3 0A F0 6F 81 E0 04 64");
		FakeBle.send(gatt, ScanBleService.uuidCd02, "07 FF 00 32 B0");
		// The device's clock, read as now
		Calendar now = Calendar.getInstance();
		// The clock frame uses the current time. The year is sent minus 2000, and the month has 1
		// added because Calendar months start at 0. For example, 15 March 2024 10:05:09 gives 18
		// 03 0F 0A 05 09.
		FakeBle.send(gatt, ScanBleService.uuidCd01, String.format("55AA08B2%02X%02X%02X%02X%02X%02X", now.get(Calendar.YEAR) - 2000,
				now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)));

		// Await.until waits for syncMode to reach "deleteData", and only then is the last write
		// checked.
		Await.until(() -> "deleteData".equals(ScanBleService.syncMode));
		assertEquals("AA5502E0E2", FakeBle.written(gatt));
		Await.until(() -> broadcast("com.bluetooth.STEP_LOCAL_SUCCESSFULLY"));
		// The server must hold exactly one StepSeries record for the account.
		List<JSONObject> steps = TestServer.get().records("sync@example.com", "StepSeries");
		assertEquals(1, steps.size());
		// The series must start with date 20240315, followed by two pairs whose step counts are
		// 100 and 50. The time parts are only checked for a leading 4.
		assertTrue(steps.get(0).getString("Series"), steps.get(0).getString("Series").matches("20240315:4\\d\\d,100;4\\d\\d,50"));
		assertEquals(1, TestServer.get().records("sync@example.com", "AltitudeSeries").size());
		assertEquals(1, TestServer.get().records("sync@example.com", "SleepRecord").size());
		// The full sync brings them back into the local tables.
		String stored = TestDb.query("SELECT stepSeries FROM b_id_steps");
		// The uploaded step series comes back down into b_id_steps.
		assertTrue(stored, stored.contains(",100;"));

		// Each acknowledgement brings the next set-up command: clock, time zone, profile, step goal.
		String[] commands = {"AA5509C2", "AA5504C4", "AA550AC3", "AA5506C810270000"};
		// Each acknowledgement frame triggers the next command. Only prefixes are compared,
		// because the rest of each command carries values such as the current time.
		for (String command : commands) {
			FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 02 F0 F2");
			assertTrue(FakeBle.written(gatt), FakeBle.written(gatt).startsWith(command));
		}
		// Acknowledging the last command ends set-up and clears syncMode.
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 02 F0 F2");
		assertEquals("", ScanBleService.syncMode);
	}

	/**
	 * Reports whether any Intent broadcast through the application so far carries the given
	 * action.
	 */
	static boolean broadcast(String action) {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) return true;
		}
		return false;
	}
}
