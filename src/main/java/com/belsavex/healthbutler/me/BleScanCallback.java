/*
 * Receives each BLE scan hit for SearchStarActivity and hands it to a new thread running
 * BleScanResultRunnable, so the scan callback itself does no parsing.
 */
package com.belsavex.healthbutler.me;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
	final SearchStarActivity activity;

	BleScanCallback(SearchStarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		new Thread(new BleScanResultRunnable(
				this, device, scanRecord)).start();
		return;
	}
}
