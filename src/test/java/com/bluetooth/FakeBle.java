package com.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.belsavex.healthbutler.TestDb;

import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

/**
 * Test stand-in for the devices: Robolectric's Bluetooth shadows given the services,
 * characteristics and bytes of the app's protocol, and a fresh copy of the app's database.
 */
public class FakeBle {
	public static final UUID FFF0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID FFF1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	static final UUID CONFIG = UUID.fromString(ScanBleService.clientCharacteristicConfig);
	/** The step counter's service, as it advertises it. */
	public static final String WALKER = "ba11f08c-5f14-0b0d-1030-00bbccddeeff";
	/** The Walk Shark's (A20) service, as it advertises it. */
	public static final String SHARK = "ba11f08c-5f14-0b0d-1086-ffbbccddeeff";

	/** Fresh database (copied by the app from R.raw.cmn_db) and no GATT left from another test. */
	public static void reset() {
		TestDb.fresh();
		for (String slot : new String[] {"primaryGatt", "secondaryGatt", "thirdGatt", "fourthGatt", "fifthGatt"}) {
			ReflectionHelpers.setStaticField(ScanBleService.class, slot, null);
		}
		ScanBleService.syncMode = "";
		ScanBleService.stepDataList.clear();
	}

	public static void sql(String sql, Object... args) {
		SQLiteDatabase db = TestDb.db();
		db.execSQL(sql, args);
		db.close();
	}

	/** User 7's step counter is linked (code 1234, serial 0120000000000001). */
	public static void linkWalker() {
		sql("INSERT INTO b_user_device (userId, BusinessType, BluetoothId, VerifyCode, deviceId) VALUES (7, 1, ?, '1234', '0120000000000001')", WALKER);
	}

	/** The step counter's service starts, its scan sees the walker (WALKER or SHARK) and the link comes up. */
	public static BluetoothGatt connectWalker(String id) {
		ScanBleService service = Robolectric.buildService(ScanBleService.class).create().get();
		BluetoothDevice walker = device("AA:BB:CC:DD:EE:FF", UUID.fromString(id));
		scanned(service, walker, advertising(id));
		return connect(walker);
	}

	public static BluetoothAdapter adapter() {
		Context app = RuntimeEnvironment.getApplication();
		return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	/** An advertisement carrying the 128-bit service UUID, little-endian as on air. */
	public static byte[] advertising(String uuid) {
		byte[] record = new byte[31];
		record[0] = 17;
		record[1] = 0x07;
		String hex = uuid.replace("-", "");
		for (int i = 0; i < 16; i++) {
			record[2 + i] = (byte) Integer.parseInt(hex.substring(30 - 2 * i, 32 - 2 * i), 16);
		}
		return record;
	}

	/**
	 * A device whose GATT offers the given service with cd01-cd04 (notify, 2902) and cd20 (write).
	 * The app writes through services.get(2), so two more services of the same make come first.
	 */
	public static BluetoothDevice device(String mac, UUID service) {
		BluetoothDevice device = adapter().getRemoteDevice(mac);
		shadowOf(device).setGattConnectionInterceptor(gatt -> {
			if (FFF0.equals(service)) {
				BluetoothGattService bp = new BluetoothGattService(FFF0, BluetoothGattService.SERVICE_TYPE_PRIMARY);
				bp.addCharacteristic(notifying(FFF1));
				shadowOf(gatt).addDiscoverableService(bp);
				return;
			}
			for (UUID uuid : new UUID[] {UUID.randomUUID(), UUID.randomUUID(), service}) {
				BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
				for (UUID c : new UUID[] {ScanBleService.uuidCd01, ScanBleService.uuidCd02, ScanBleService.uuidCd03, ScanBleService.uuidCd04}) {
					s.addCharacteristic(notifying(c));
				}
				s.addCharacteristic(new BluetoothGattCharacteristic(ScanBleService.writeCharacteristicUuid,
						BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
				shadowOf(gatt).addDiscoverableService(s);
			}
		});
		return device;
	}

	private static BluetoothGattCharacteristic notifying(UUID uuid) {
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		c.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		return c;
	}

	/** The device comes in range: the link is up and the app's set-up runs to its first command. */
	public static BluetoothGatt connect(BluetoothDevice device) {
		idle();
		BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(shadowOf(device).getBluetoothGatts().size() - 1);
		shadowOf(gatt).setGattCallback(new Stack(shadowOf(gatt).getGattCallback()));
		shadowOf(gatt).notifyConnection(device.getAddress());
		idle();
		return gatt;
	}

	/**
	 * As on a phone, a descriptor write is acknowledged later, not inside writeDescriptor (the
	 * shadow calls back at once); everything else goes straight to the app's callback.
	 */
	static class Stack extends android.bluetooth.BluetoothGattCallback {
		final android.bluetooth.BluetoothGattCallback app;

		Stack(android.bluetooth.BluetoothGattCallback app) {
			this.app = app;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			app.onConnectionStateChange(gatt, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			app.onServicesDiscovered(gatt, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			new android.os.Handler(Looper.getMainLooper()).post(() -> app.onDescriptorWrite(gatt, descriptor, status));
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			app.onCharacteristicChanged(gatt, characteristic);
		}
	}

	/** The device sends a notification on the characteristic. */
	public static void send(BluetoothGatt gatt, UUID characteristic, String hex) {
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(characteristic,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		c.setValue(ScanBleService.hexToBytes(hex.replace(" ", "")));
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
		idle();
	}

	/** What the app last wrote to the device, upper-case hex. */
	public static String written(BluetoothGatt gatt) {
		return ScanBleService.bytesToHexUpper(shadowOf(gatt).getLatestWrittenBytes(), shadowOf(gatt).getLatestWrittenBytes().length);
	}

	/** The service's scan sees the device's advertisement. */
	public static void scanned(ScanBleService service, BluetoothDevice device, byte[] record) {
		new ScanResultProcessor((LeScanListener) service.mLeScanCallback, record, device).run();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
