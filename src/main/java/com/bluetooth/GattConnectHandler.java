/*
 * Opens GATT connections for scan results, with one static slot per device kind and one service
 * callback for each slot. The message code chooses the slot. For codes 3 to 5, any earlier
 * connection held in that slot is disconnected and closed first. For code 1, a null result from
 * connectGatt is passed on as disconnectDevice(null).
 */
package com.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Turns connect messages into connectGatt calls on the handler's thread. msg.obj must be the
 * BluetoothDevice. what 1 is the primary device, 2 the Walk Shark; 3, 4 and 5 are the others.
 */
class GattConnectHandler extends Handler {
   /**
    * Supplies the context and the callbacks that are passed to connectGatt.
    */
   final ScanBleService service;

   GattConnectHandler(ScanBleService service) {
      this.service = service;
   }

   @Override
   public void handleMessage(Message msg) {
      // The cast runs for every message, so even an unhandled code throws if obj is not a
      // BluetoothDevice.
      BluetoothDevice device = (BluetoothDevice)msg.obj;
      switch (msg.what) {
         case 1:
            // autoConnect is false in every case, so each call makes one direct connection attempt
            // instead of waiting in the background for the device.
            ScanBleService.primaryGatt = device.connectGatt(service, false, service.primaryGattCallback);
            if (ScanBleService.primaryGatt == null) {
               service.disconnectDevice(null);
            }
            break;
         case 2:
            ScanBleService.secondaryGatt = device.connectGatt(service, false, service.secondaryGattCallback);
            return;
         case 3:
            if (ScanBleService.thirdGatt != null) {
               ScanBleService.thirdGatt.disconnect();
               ScanBleService.thirdGatt.close();
            }
            ScanBleService.thirdGatt = device.connectGatt(service, false, service.thirdGattCallback);
            return;
         case 4:
            Log.i("BPBLE", "调用device.connectGatt");
            if (ScanBleService.fifthGatt != null) {
               ScanBleService.fifthGatt.disconnect();
               ScanBleService.fifthGatt.close();
            }
            ScanBleService.fifthGatt = device.connectGatt(service, false, service.fourthGattCallback);
            return;
         case 5:
            if (ScanBleService.fourthGatt != null) {
               ScanBleService.fourthGatt.disconnect();
               ScanBleService.fourthGatt.close();
            }
            ScanBleService.fourthGatt = device.connectGatt(service, false, service.fifthGattCallback);
            return;
      }
   }
}
