/*
 * Opens the Today screen for user 7, who has a scale, a cuff and an oximeter linked, and drives
 * each device through FakeBle. The activity must start ScanBleService, whose scan callback is fed
 * each device. FakeBle connects each device and sends its notification frames. The test then
 * checks that the readings reach both the database tables and Today's text views. The devices run
 * one after another, each on its own GATT connection.
 */
package com.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** Readings of linked devices are recorded while Today is open. */
@RunWith(RobolectricTestRunner.class)
public class TodayReadingsTest {
	/**
	 * The scale and oximeter are stored under their advertised service UUIDs. The cuff's
	 * BluetoothId is its MAC address.
	 */
	static final String SCALE = "ba11f08c-5f14-0b0d-1070-00bbccddee01";
	static final String OXIMETER = "ba11f08c-5f14-0b0d-1080-00bbccddee05";
	static final String CUFF = "AA:BB:CC:DD:EE:04";

	@Before
	public void setUp() {
		FakeBle.reset();
		// The app acts as user 7, the userId of the device and user rows inserted below.
		AppConfig.dataIndex = 7;
		FakeBle.sql("INSERT INTO b_user_device (userId, BusinessType, BluetoothId, VerifyCode) VALUES (7, 3, ?, '0000'), (7, 4, ?, '0000'), (7, 5, ?, '0000')", SCALE, CUFF, OXIMETER);
		// A starting weight of 70, which the scale's reading must replace (checked against
		// m_sys_user at the end).
		FakeBle.sql("INSERT INTO m_sys_user (userId, weight) VALUES (7, 70)");
		// An enabled adapter and the LE system feature let the app see Bluetooth LE as available.
		shadowOf(FakeBle.adapter()).setEnabled(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
	}

	@Test
	public void scaleCuffAndOximeterReadingsAreStoredAndShownOnToday() {
		TodayOneActivity today = Robolectric.buildActivity(TodayOneActivity.class).setup().get();
		// Robolectric does not run started services by itself. The test takes the Intent the
		// activity started and builds the service from it.
		Intent started = shadowOf(today).getNextStartedService();
		assertEquals(ScanBleService.class.getName(), started.getComponent().getClassName());
		ScanBleService service = Robolectric.buildService(ScanBleService.class, started).create().get();
		// The cast lets ScanResultProcessor deliver scan results straight to the service's
		// callback.
		LeScanListener scan = (LeScanListener) service.mLeScanCallback;

		BluetoothDevice scale = FakeBle.device("AA:BB:CC:DD:EE:01", UUID.fromString(SCALE));
		new ScanResultProcessor(scan, FakeBle.advertising(SCALE), scale).run();
		BluetoothGatt gatt = FakeBle.connect(scale);
		// This is the app's first write after the link comes up. The next notification has to
		// produce the following write, asserted just below.
		assertEquals("AA5504B10000B5", FakeBle.written(gatt));
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 03 B1 00 B4");
		assertEquals("AA5503410044", FakeBle.written(gatt));
		FakeBle.send(gatt, ScanBleService.uuidCd04, "55 AA 07 B5 00 9A 02");

		BluetoothDevice cuff = FakeBle.device(CUFF, FakeBle.FFF0);
		// The cuff's scan record is empty. FakeBle.device gives its GATT the FFF0 service, whose
		// FFF1 characteristic carries the cuff's frames.
		new ScanResultProcessor(scan, new byte[31], cuff).run();
		gatt = FakeBle.connect(cuff);
		FakeBle.send(gatt, FakeBle.FFF1, "FD FD FB 00 00 00");
		FakeBle.send(gatt, FakeBle.FFF1, "FD FD FC 78 50 48");

		BluetoothDevice oximeter = FakeBle.device("AA:BB:CC:DD:EE:05", UUID.fromString(OXIMETER));
		new ScanResultProcessor(scan, FakeBle.advertising(OXIMETER), oximeter).run();
		gatt = FakeBle.connect(oximeter);
		FakeBle.send(gatt, ScanBleService.uuidCd04, "55 AA 04 62 48");

		// The scale reading is stored as a record and also copied onto the user's weight, which
		// started at 70.
		assertEquals("66.6", TestDb.query("SELECT weight FROM b_id_weight"));
		assertEquals("66.6", TestDb.query("SELECT weight FROM m_sys_user WHERE userId = 7"));
		assertEquals("120/80/72", TestDb.query("SELECT systolic || '/' || diastolic || '/' || pulseRate FROM b_id_bp"));
		assertEquals("98/72", TestDb.query("SELECT oxygenLevel || '/' || pulseRate FROM b_id_oxygen"));
		// The open Today screen shows the same values, with no refresh step in the test.
		assertEquals("66.6", ((TextView) today.findViewById(R.id.tvHomeWeightValue)).getText().toString());
		assertEquals("120/80", ((TextView) today.findViewById(R.id.tvHomeBPValue)).getText().toString());
		assertEquals("98/72", ((TextView) today.findViewById(R.id.tvHomeSpo2Value)).getText().toString());
	}
}
