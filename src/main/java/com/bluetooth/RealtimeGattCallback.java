/*
 * Handles a connection that streams live step counts. After connecting it starts service discovery
 * and enables notifications on CD01 of the secondary service, and after any successful descriptor
 * write it sends the verify command. Each notification becomes spaced hex. Unless that hex
 * contains the service's spacedCommand, bytes 3 to 6 become the step count, which is then
 * broadcast. retryCount is set to 1 on connect and to 0 on disconnect, and it decides whether scan
 * results connect this device again.
 */
package com.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.belsavex.healthbutler.util.ConnectionState;

class RealtimeGattCallback extends BluetoothGattCallback {
   final ScanBleService service;

   RealtimeGattCallback(ScanBleService service) {
      this.service = service;
   }

   @Override
   public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
      byte[] data = characteristic.getValue();
      if (data != null && data.length > 0) {
         // Each byte becomes two uppercase hex digits plus a space, so a 7-byte packet gives 21
         // characters and splits into 7 parts.
         final StringBuilder builder = new StringBuilder(data.length);
         byte[] bytes = data;
         int length = data.length;

         for (int index = 0; index < length; index++) {
            byte value = bytes[index];
            builder.append(String.format("%02X ", Byte.valueOf(value)));
         }

         String hex = builder.toString();
         // Packets that contain spacedCommand are dropped before step parsing and are not
         // broadcast.
         if (hex.contains(service.spacedCommand)) {
            return;
         }

         // Step count is little-endian in bytes 3..6
         String[] parts = hex.split(" ");
         // Shorter packets leave the previous count in stepValues, which is still broadcast below.
         if (parts.length >= 7) {
            // For example, parts 3 to 6 of "10 27 00 00" are joined as "00002710", which parses to
            // 10000.
            String stepHex = new StringBuilder(String.valueOf(parts[6])).append(parts[5]).append(parts[4]).append(parts[3]).toString();
            int step = Integer.parseInt(stepHex, 16);
            service.stepValues[0] = step;
         }
      }

      // Sent for every notification not dropped above, including empty ones, which resend the last
      // count.
      service.broadcastData("com.bluetooth.A30_REALTIME_DATA", service.stepValues);
   }

   @Override
   public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
   }

   @Override
   public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      if (newState == BluetoothProfile.STATE_CONNECTED) {
         // A value of 1 stops later scan results from connecting the secondary device again while
         // this link is up.
         service.retryCount = 1;
         ConnectionState.stepState = 1;
         service.broadcastAction("com.bluetooth.A30_STATE_CONNECTED");
         Log.i("ScanBleService", "Connected to GATT server.");
         // The result arrives in onServicesDiscovered. A false return is only logged, and the
         // connection stays open without discovery.
         boolean bRet = gatt.discoverServices();
         Log.i("ScanBleService", "Attempting to start service discovery:" + bRet);
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
         // Reset to zero so a later scan result may connect the secondary device again.
         service.retryCount = 0;
         Log.i("ScanBleService", "Disconnected from GATT server.");
         ConnectionState.stepState = 0;
         service.broadcastAction("com.bluetooth.A30_STATE_DISCONNECTED");
         // The gatt object is closed here, so any later connection has to come through a new
         // connectGatt call.
         if (gatt != null) {
            try {
               gatt.disconnect();
               gatt.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   @Override
   public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      // A failed descriptor write is ignored: no command is sent and the link stays open.
      if (status == BluetoothGatt.GATT_SUCCESS) {
         // Reads secondaryService, which onServicesDiscovered sets, so discovery must have
         // succeeded first.
         BluetoothGattCharacteristic characteristic = service.secondaryService.getCharacteristic(ScanBleService.writeCharacteristicUuid);
         String command = "AA5504B1" + service.verifyCode;
         byte[] bytes = ScanBleService.hexToBytes(command);
         byte sum = 0;

         // Checksum over all bytes after the two-byte header
         for (int j = 2; j < bytes.length; j++) {
            // The byte cast keeps the sum modulo 256; for example, bytes totalling 0x1F3 give
            // 0xF3.
            sum = (byte)(sum + bytes[j]);
         }

         byte[] newBytes = new byte[bytes.length + 1];

         for (int j = 0; j < bytes.length; j++) {
            newBytes[j] = bytes[j];
         }

         // The checksum is added as the final byte, after the command bytes.
         newBytes[bytes.length] = sum;
         characteristic.setValue(newBytes);
         gatt.writeCharacteristic(characteristic);
      }
   }

   @Override
   public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      if (status == BluetoothGatt.GATT_SUCCESS) {
         // Only CD01 gets a notification enabled here.
         service.secondaryService = gatt.getService(service.secondaryDeviceUuid);
         BluetoothGattCharacteristic characteristic = service.secondaryService.getCharacteristic(ScanBleService.uuidCd01);
         service.enableNotification(characteristic, true, gatt);
      } else {
         // A failed discovery is only logged, and the link stays connected without notifications.
         Log.w("ScanBleService", "onServicesDiscovered received: " + status);
      }
   }
}
