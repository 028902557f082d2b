package com.belsavex.healthbutler.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.SignedIn;
import com.bluetooth.FakeBle;
import com.bluetooth.ScanBleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.List;

/** A step counter is linked with the code it shows. */
@RunWith(RobolectricTestRunner.class)
public class WalkerLinkTest {
	SearchStarActivity search;
	BluetoothGatt gatt;

	@Before
	public void setUp() throws Exception {
		FakeBle.reset();
		SignedIn.as("walker@example.com");
		AppConfig.dataIndex = 7;
		// The user taps through the screens, as on a phone.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** The walker's start screen opens the search, which finds the walker by its advertised id and connects. */
	void search(Class<? extends Activity> startScreen, int startButton, String id) {
		Activity start = Robolectric.buildActivity(startScreen).setup().get();
		start.findViewById(startButton).performClick();
		search = DeviceLinkTest.open(shadowOf(start).getNextStartedActivity());

		BluetoothDevice walker = FakeBle.device("AA:BB:CC:DD:EE:FF", java.util.UUID.fromString(id));
		new BleScanResultRunnable((BleScanCallback) search.mLeScanCallback, walker, FakeBle.advertising(id)).run();
		gatt = FakeBle.connect(walker);
		// Notifications on, then the pairing request
		assertEquals("AA5502B0B2", FakeBle.written(gatt));
	}

	/** The device shows its code; the user types it on the code screen. */
	EnterBtNumberActivity enterCode(String code) {
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 06 B3 00 00 00 B9");
		EnterBtNumberActivity screen = Await.next(search, EnterBtNumberActivity.class);
		// Its focus runnable gives the field the focus and puts the keyboard up.
		InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
		Await.until(() -> shadowOf(keyboard).isSoftInputVisible());
		assertTrue(screen.btNumberInput.isFocused());
		((EditText) screen.findViewById(R.id.edEnterBtCode)).setText(code);
		screen.findViewById(R.id.btnNext).performClick();
		return screen;
	}

	/** The right code, the device's yes and its serial number link the walker through the server. */
	void linkWithTheRightCode(String id) {
		enterCode("1234");
		assertEquals("AA5504B11234FB", FakeBle.written(gatt));
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 03 B1 00 B4");
		assertEquals("AA5502C0C2", FakeBle.written(gatt));
		// The serial number: the bind runs on its own thread against the server.
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 0A A0 0C 00 01 00 00 00");
		Await.until(() -> search.connectState != 0);

		assertEquals(4003, search.connectState);
		assertEquals(search.getString(R.string.text_binding_success), Await.prompt());
		assertEquals(LinkSuccessActivity.class.getName(), Await.nextScreen(search));
		assertEquals("0120000000000001|" + id + "|1234", TestDb.query(
				"SELECT deviceId || '|' || lower(BluetoothId) || '|' || VerifyCode FROM b_user_device WHERE userId = 7 AND BusinessType = 1"));
	}

	@Test
	public void rightCodeLinksTheWalkerThroughTheServer() throws Exception {
		search(StartStarActivity.class, R.id.bbtnWalkStarStart, FakeBle.WALKER);
		linkWithTheRightCode(FakeBle.WALKER);
	}

	@Test
	public void walkSharkLinksTheSameWayAndItsStepsComeThroughTheStepService() throws Exception {
		search(StartSharkActivity.class, R.id.bbtnWalkSharkStart, FakeBle.SHARK);
		linkWithTheRightCode(FakeBle.SHARK);

		// The step service connects it on its second walker path, sends the code and passes its steps on.
		BluetoothGatt linked = FakeBle.connectWalker(FakeBle.SHARK);
		assertEquals("AA5504B11234FB", FakeBle.written(linked));
		FakeBle.send(linked, ScanBleService.uuidCd04, "55 AA 05 10 27 00 00");
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent steps = sent.get(sent.size() - 1);
		assertEquals("com.bluetooth.A30_REALTIME_DATA", steps.getAction());
		assertEquals(10000, steps.getIntArrayExtra("com.example.bluetooth.le.EXTRA_DATA")[0]);
	}

	@Test
	public void wrongCodeIsRefused() {
		search(StartStarActivity.class, R.id.bbtnWalkStarStart, FakeBle.WALKER);
		enterCode("9999");
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 03 B1 01 B5");
		assertEquals(search.getString(R.string.pwd_error), Await.prompt());
		assertEquals(null, TestDb.query("SELECT id FROM b_user_device WHERE userId = 7"));
	}
}
