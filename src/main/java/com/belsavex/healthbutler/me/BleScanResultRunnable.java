/*
 * Handles one BLE scan result on its own thread. It reverses the raw scan record and turns it into
 * a lowercase hex string. It then checks that string against the signature for the device type
 * chosen in DeviceSettinsActivity. On a match, it sends a message with the device to the
 * activity's handler.
 */
package com.belsavex.healthbutler.me;

import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.util.Log;

class BleScanResultRunnable implements Runnable {
	final BleScanCallback scanner;
	private final BluetoothDevice device;
	private final byte[] scanRecord;

	BleScanResultRunnable(BleScanCallback scanner, BluetoothDevice device, byte[] rec) {
		super();
		this.scanner = scanner;

		this.device = device;
		this.scanRecord = rec;
	}

	@Override
	public void run() {
		// The pooled message is sent at most once, because exactly one case runs and it sends only
		// on a match.
		final Message msg = Message.obtain();
		msg.obj = this.device;
		// Every scan result gets its own thread, so the lock on the activity keeps lastBtData,
		// statusInfo and selectAddress from mixing values of different results.
		synchronized (scanner.activity) {
		// copy the scan record in reverse byte order
		scanner.activity.lastBtData = new byte[this.scanRecord.length];
		int i = 0;
		while (i < scanner.activity.lastBtData.length) {
			// Example: a record of bytes 01 02 03 is stored as 03 02 01, and the signature checks
			// below run on that reversed order.
			scanner.activity.lastBtData[i] = this.scanRecord[scanRecord.length - 1
					- i];
			i++;
		}
		scanner.activity.statusInfo = device.getAddress();
		// selectAddress holds the hex of the reversed record, while the device's MAC address is
		// kept in statusInfo.
		scanner.activity.selectAddress = SearchStarActivity
				.bytesToHex(scanner.activity.lastBtData,
						scanner.activity.lastBtData.length).toLowerCase();
		Log.v("ScanBleService", "搜到設備: " + scanner.activity.selectAddress);
		// what is 2 for BloodPressure, 3 for PulseOximeter, 1 for Scale, 4 for WalkStar and 5 for
		// WalkShark. No message is sent when nothing matches.
		switch (DeviceSettinsActivity.selectedDevice) {
		case BloodPressure:
			if (scanner.activity.selectAddress.contains("fff0")) {
				Log.i("BLETAG", "....找到血压");
				msg.what = 2;
				scanner.activity.handler.sendMessage(msg);
			}
			break;
		case PulseOximeter:
			if (scanner.activity.selectAddress
					.contains("ba11f08c5f140b0d1080")) {
				Log.i("BLETAG", "....找到血氧");
				msg.what = 3;
				scanner.activity.handler.sendMessage(msg);
			}
			break;
		case Scale:
			if (scanner.activity.selectAddress
					.contains("ba11f08c5f140b0d1070")) {
				// Example: MAC AA:BB:CC:DD:EE:FF loses its colons to give AABBCCDDEEFF, and
				// substring(2, 12) then appends BBCCDDEEFF to the fixed prefix.
				scanner.activity.deviceId = "ba11f08c-5f14-0b0d-1070-00"
						+ scanner.activity.statusInfo.replace(":", "").substring(2, 12);
				Log.i("BLETAG", "....找到体重");
				msg.what = 1;
				scanner.activity.handler.sendMessage(msg);
			}
			break;
		case WalkStar:
			if (scanner.activity.selectAddress
					.contains("ba11f08c5f140b0d1030")) {
				msg.what = 4;
				scanner.activity.handler.sendMessage(msg);
			}
			break;
		case WalkShark:
			if (scanner.activity.selectAddress
					.contains("ba11f08c5f140b0d1086")) {
				msg.what = 5;
				scanner.activity.handler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
		}
		return;
	}
}
