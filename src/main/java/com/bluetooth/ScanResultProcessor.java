/*
 * Checks one scan result against the device ids set on the service and asks the service to connect
 * the first kind that matches while that kind's busy field is 0. The record is reversed and turned
 * into lowercase hex before matching. The type4 device is the exception: it is matched by its
 * Bluetooth address instead. Each branch tests a different service field as its busy flag.
 */
package com.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

class ScanResultProcessor implements Runnable {
   final LeScanListener scanListener;
   private final byte[] scanRecord;
   private final BluetoothDevice device;

   ScanResultProcessor(LeScanListener listener, byte[] scanRecord, BluetoothDevice device) {
      this.scanListener = listener;
      this.scanRecord = scanRecord;
      this.device = device;
   }

   @Override
   public void run() {
      int length = scanRecord.length;
      byte[] reversed = new byte[length];

      // The device ids are matched against the scan record read back to front
      for (int i = 0; i < length; i++) {
         reversed[i] = scanRecord[length - 1 - i];
      }

      // The ids are compared as substrings of this string, so they must be lowercase hex of the
      // reversed bytes.
      String recordHex = ScanBleService.bytesToHexUpper(reversed, length).toLowerCase();
      // The else-if chain stops at the first match, so a record that holds several ids only
      // triggers the earliest branch.
      if (scanListener.service.secondaryDeviceId != null
              && recordHex.contains(scanListener.service.secondaryDeviceId)
              && scanListener.service.retryCount == 0) {
         scanListener.service.sendSecondaryMessage(device, scanListener.service.secondaryDeviceUuid);
      } else if (scanListener.service.primaryDeviceId != null
              && recordHex.contains(scanListener.service.primaryDeviceId)
              && scanListener.service.connectionState == 0) {
         // Set before sending, so later scan results skip this branch while the field stays 1.
         scanListener.service.connectionState = 1;
         scanListener.service.sendConnectMessage(device, scanListener.service.primaryDeviceUuid);
      } else if (scanListener.service.type4DeviceId != null
              && device.getAddress().equalsIgnoreCase(scanListener.service.type4DeviceId)
              && scanListener.service.dataCount == 0) {
         Log.i("BLETAG", "service....找到血压");
         // Set to 1 in the same way, so later results with this address skip this branch.
         scanListener.service.dataCount = 1;
         scanListener.service.sendReconnectMessage(device, scanListener.service.reserveUuid);
      } else if (scanListener.service.type5DeviceId != null
              && recordHex.contains(scanListener.service.type5DeviceId)
              && scanListener.service.syncProgress == 0) {
         Log.i("BLETAG", "service....找到血氧");
         // Unlike the primary and type4 branches, this branch and the type3 branch do not set
         // their field. Each further matching result sends again for as long as the field stays 0.
         scanListener.service.sendDataMessage(device, scanListener.service.type5Uuid);
      } else if (scanListener.service.type3DeviceId != null
              && recordHex.contains(scanListener.service.type3DeviceId)
              && scanListener.service.dataLength == 0) {
         Log.i("BLETAG", "service....找到体重");
         scanListener.service.sendStateMessage(device, scanListener.service.type3Uuid);
      }
   }
}
