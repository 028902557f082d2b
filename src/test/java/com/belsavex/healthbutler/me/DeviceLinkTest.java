/*
 * Robolectric tests for linking a Bluetooth device from device settings through
 * SearchStarActivity, using FakeBle. setUp resets FakeBle and sets user 7, whose id the checks
 * filter on. open() stops the connect animation loop before setup and interrupts readThread
 * afterwards, so the timer only fires when a test sends its message. A scan result is delivered by
 * running BleScanResultRunnable with the screen's callback, and FakeBle.idle() then runs the
 * pending work.
 */
package com.belsavex.healthbutler.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.util.AppConfig;
import com.bluetooth.FakeBle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Me → device settings → search links a scale, cuff or oximeter. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

	@Before
	public void setUp() {
		FakeBle.reset();
		// Linked devices are stored under user 7, which the queries below filter on.
		AppConfig.dataIndex = 7;
	}

	/** Opens the search screen the way device settings does, for the row clicked. */
	static SearchStarActivity search(Activity from, int row) {
		from.findViewById(row).performClick();
		return open(shadowOf(from).getNextStartedActivity());
	}

	static SearchStarActivity open(Intent intent) {
		assertEquals(SearchStarActivity.class.getName(), intent.getComponent().getClassName());
		// Built without starting it, so scanThread can be changed before setup starts the thread.
		org.robolectric.android.controller.ActivityController<SearchStarActivity> screen = Robolectric.buildActivity(SearchStarActivity.class, intent);
		// The connect animation loops for as long as the screen lives; one pass is enough here.
		((ConnectAnimationThread) ReflectionHelpers.getField(screen.get(), "scanThread")).running = false;
		SearchStarActivity search = screen.setup().get();
		// The 20 s timer is stood in for by its message where a test needs it.
		search.readThread.interrupt();
		return search;
	}

	@Test
	public void scannedScaleIsLinkedAndStored() {
		FakeBle.sql("INSERT INTO m_sys_user (userId, userName) VALUES (7, 'me@example.com')");
		// Reports Bluetooth LE as available, so the screen registers its scan callback, as the
		// assertion below checks.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BaseInfoActivity me = Robolectric.setupActivity(BaseInfoActivity.class);
		me.findViewById(R.id.llLinkChangeDevices).performClick();
		DeviceSettinsActivity settings = Await.next(me, DeviceSettinsActivity.class);
		SearchStarActivity search = search(settings, R.id.llScale);
		assertTrue(shadowOf(FakeBle.adapter()).getLeScanCallbacks().contains(search.mLeScanCallback));

		String id = "ba11f08c-5f14-0b0d-1070-00bbccddee01";
		// Runs the runnable on the test thread with the screen's callback, the device at this
		// address and advertising data built from id.
		new BleScanResultRunnable((BleScanCallback) search.mLeScanCallback,
				FakeBle.adapter().getRemoteDevice("AA:BB:CC:DD:EE:01"), FakeBle.advertising(id)).run();
		FakeBle.idle();

		assertEquals(LinkSuccessActivity.class.getName(), Await.nextScreen(search));
		// The scale is stored as BusinessType 3 with the advertised id, compared in lower case,
		// and the scan callback is removed.
		assertEquals(id, TestDb.query("SELECT lower(BluetoothId) FROM b_user_device WHERE userId = 7 AND BusinessType = 3"));
		assertTrue(shadowOf(FakeBle.adapter()).getLeScanCallbacks().isEmpty());
	}

	@Test
	public void searchWithoutDeviceEndsWithRelink() {
		DeviceSettinsActivity settings = Robolectric.buildActivity(DeviceSettinsActivity.class).setup().get();
		SearchStarActivity search = search(settings, R.id.llPulseOximeter);
		// A device that is not an oximeter is not taken.
		new BleScanResultRunnable((BleScanCallback) search.mLeScanCallback,
				FakeBle.adapter().getRemoteDevice("AA:BB:CC:DD:EE:01"), FakeBle.advertising("ba11f08c-5f14-0b0d-1070-00bbccddee01")).run();
		// Message 1 on handler1 ends the search as the timer would.
		search.handler1.sendEmptyMessage(1);
		FakeBle.idle();

		assertEquals(View.VISIBLE, search.bbtnRelink.getVisibility());
		assertEquals(search.getString(R.string.search_not_found_relink), search.bbtnRelink.getText().toString());
		assertTrue(shadowOf(FakeBle.adapter()).getLeScanCallbacks().isEmpty());
		// No device row exists for user 7, so the query gives null.
		assertEquals(null, TestDb.query("SELECT BluetoothId FROM b_user_device WHERE userId = 7"));
	}
}
