/*
 * Receives each BLE scan result and hands its record and device to a new ScanResultProcessor
 * thread; the signal strength is ignored.
 */
package com.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanListener implements BluetoothAdapter.LeScanCallback {
   final ScanBleService service;

   LeScanListener(ScanBleService service) {
      this.service = service;
   }

   @Override
   public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      new Thread(new ScanResultProcessor(this, scanRecord, device)).start();
   }
}
