/*
 * Links a step counter through FakeBle and answers its frames on the same gatt. It then opens the
 * counter's screen from the first row of Me's device list and checks the battery icon, the
 * force-sync request, and the failure prompt when a clock frame arrives with no network.
 */
package com.belsavex.healthbutler.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.server.Await;
import com.bluetooth.FakeBle;
import com.bluetooth.ScanBleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The step counter's screen, opened from its row on Me, shows its battery and forces a sync. */
@RunWith(RobolectricTestRunner.class)
public class ForceSyncTest {
	@Before
	public void setUp() {
		FakeBle.reset();
		// AppConfig fields are static and outlive a test, so the index is set here, before
		// FakeBle.linkWalker runs.
		AppConfig.dataIndex = 7;
		FakeBle.linkWalker();
	}

	@Test
	public void batteryIsShownAndSyncIsForced() {
		BluetoothGatt gatt = FakeBle.connectWalker(FakeBle.WALKER);
		// Each written check compares what FakeBle.written reports for this gatt against an exact
		// frame, so the order of the sends between checks matters.
		assertEquals("AA5504B11234FB", FakeBle.written(gatt));
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 03 B1 00 B4");
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 03 B9 03 BF");
		assertEquals("AA5502D2D4", FakeBle.written(gatt));

		// Me lists the linked step counter; its row opens the force-sync screen.
		BaseInfoActivity me = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
		((LinearLayout) me.findViewById(R.id.llDeviceItems)).getChildAt(0).performClick();
		LinkPromptStarActivity screen = Await.next(me, LinkPromptStarActivity.class);
		assertEquals(R.drawable.bettery_full, shadowOf(((ImageView) screen.findViewById(R.id.ivBettery)).getDrawable()).getCreatedFromResId());

		screen.findViewById(R.id.llStarForceSync).performClick();
		assertEquals("sportData", ScanBleService.syncMode);
		assertEquals("AA5503C900CC", FakeBle.written(gatt));

		// The device answers with its clock; offline, the screen reports the failure.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FakeBle.send(gatt, ScanBleService.uuidCd01, "55 AA 08 B2 18 03 0F 09 00 00 00");
		assertEquals(screen.getString(R.string.login_Internetwrong), Await.prompt());
		// The progress dialog opened for the sync must be closed again once the failure has been
		// reported.
		assertEquals(false, screen.progressDialog.isShowing());
	}
}
