/*
 * Drives the connection to the primary tracker. A connect starts service discovery, then
 * notifications are enabled on CD01 to CD04 in turn, each one started by the previous descriptor
 * write, and the last write sends the verify command. CD01 notifications carry commands and
 * replies that move a sync state machine held in the static syncMode. Packets from other
 * characteristics, except CD04, are appended to the newest record in stepDataList. CD04 carries
 * live step counts, which are broadcast and stored for today. A lost connection, a failed
 * discovery or a failed descriptor write all go to disconnectDevice.
 */
package com.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ConnectionState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class SportGattCallback extends BluetoothGattCallback {
   final ScanBleService service;

   SportGattCallback(ScanBleService service) {
      this.service = service;
   }

   @Override
   public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
      byte[] data = characteristic.getValue();
      // Two hex forms are built. spacedHex has a space after each byte and is used for splitting and
      // matching. hex comes from bytesToHexUpper and is logged and stored.
      if (data != null && data.length > 0) {
         final StringBuilder builder = new StringBuilder(data.length);
         byte[] bytes = data;
         int length = data.length;

         for (int index = 0; index < length; index++) {
            byte value = bytes[index];
            builder.append(String.format("%02X ", Byte.valueOf(value)));
         }

         String spacedHex = builder.toString();
         String hex = ScanBleService.bytesToHexUpper(data, data.length);
         Log.v("ScanBleService", hex);
         // A non-zero stopFlag drops every packet once it has been logged, so no state changes
         // while the flag is set.
         if (service.stopFlag != 0) {
            return;
         }

         // There are three routes: CD04 carries live steps, CD01 carries commands and replies, and
         // any other characteristic carries continuation data.
         if (!characteristic.getUuid().equals(ScanBleService.uuidCd04)) {
            if (characteristic.getUuid().equals(ScanBleService.uuidCd01)) {
               // Packets accepted by isDisconnectCommand skip the command switch and instead
               // advance syncMode in the else branch.
               if (!service.isDisconnectCommand(hex)) {
                  if (spacedHex.contains(service.spacedCommand)) {
                     // Seeing spacedCommand switches to sportData and requests seven days of data,
                     // and the packet still goes on to the command switch.
                     ScanBleService.syncMode = "sportData";
                     ScanBleService.writeSevenDayCommand(1);
                  }

                  // At least four bytes are needed to read the command byte at index 3.
                  if (data.length < 4) {
                     return;
                  }

                  // Command byte, read as unsigned
                  int cmd = data[3];
                  // For example, a byte of 0xB2 reads as -78, and adding 256 gives 178.
                  if (cmd < 0) {
                     cmd += 256;
                  }

                  // Keeps the whole packet so that case 195 can store it.
                  ScanBleService.pendingValue = hex;
                  switch (cmd) {
                     case 178:
                        // The base time is parsed first. fetchDataTask then starts only if an
                        // active network is available; otherwise a failure action is broadcast.
                        service.baseTimeMillis = service.parseTimestamp(data);
                        ConnectivityManager cm = (ConnectivityManager)service.getSystemService("connectivity");
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();
                        if (netInfo != null && netInfo.isAvailable()) {
                           new Thread(service.fetchDataTask).start();
                        } else {
                           service.broadcastAction("com.bluetooth.STEP_LOCAL_FAILURE");
                        }
                        break;
                     case 185:
                        // This guard makes sure substring(8, 10) exists. Those two hex characters
                        // become sortOrder, for example "0A" gives 10, before step data is
                        // requested.
                        if (hex.length() < 10) {
                           break;
                        }
                        AppConfig.sortOrder = Integer.parseInt(hex.substring(8, 10), 16);
                        service.requestStepData(ScanBleService.primaryGatt);
                        break;
                     case 195:
                        // Each 195 packet starts a new record, and continuation packets are later
                        // appended to the newest one.
                        if (ScanBleService.pendingValue != null && ScanBleService.pendingValue.length() > 0) {
                           ScanBleService.stepDataList.add(ScanBleService.pendingValue);
                        }
                        break;
                     default:
                        break;
                  }
               } else {
                  // In sportData mode an accepted packet requests sleep data and returns, so the
                  // settings chain below runs only in the other modes.
                  if (ScanBleService.syncMode.equals("sportData")) {
                     service.requestSleepData(ScanBleService.primaryGatt);
                     return;
                  }

                  // Each accepted packet sends one setting and then moves the mode one step:
                  // deleteData sends the device time from dataPayload, timedate the time zone,
                  // timezone the profile and personal the user id, and StepGoal clears the mode.
                  if (ScanBleService.syncMode.equals("deleteData")) {
                     service.setDeviceTime(ScanBleService.primaryGatt, service.dataPayload);
                     ScanBleService.syncMode = "timedate";
                  } else if (ScanBleService.syncMode.equals("timedate")) {
                     service.setTimeZone(ScanBleService.primaryGatt);
                     ScanBleService.syncMode = "timezone";
                  } else if (ScanBleService.syncMode.equals("timezone")) {
                     service.setUserProfile(ScanBleService.primaryGatt);
                     ScanBleService.syncMode = "personal";
                  } else if (ScanBleService.syncMode.equals("personal")) {
                     service.setUserId(ScanBleService.primaryGatt);
                     ScanBleService.syncMode = "StepGoal";
                  } else if (ScanBleService.syncMode.equals("StepGoal")) {
                     // An empty mode matches no branch, so further accepted packets do nothing
                     // until syncMode is set again.
                     ScanBleService.syncMode = "";
                  }
               }
            } else {
               // Continuation packet: append to the last collected record
               if (ScanBleService.stepDataList.size() == 0) {
                  // With no record yet, the continuation has nothing to attach to and is dropped.
                  return;
               }
               String temp = (String)ScanBleService.stepDataList.get(ScanBleService.stepDataList.size() - 1);
               // The stored string grows by this packet's hex, so one record can span several
               // notifications.
               ScanBleService.stepDataList.set(ScanBleService.stepDataList.size() - 1, new StringBuilder(String.valueOf(temp)).append(hex).toString());
            }
         } else {
            // Step count is little-endian in bytes 3..6
            String[] parts = spacedHex.split(" ");
            // Fewer than seven parts means bytes 3 to 6 are not all present.
            if (parts.length < 7) {
               return;
            }
            String stepHex = new StringBuilder(String.valueOf(parts[6])).append(parts[5]).append(parts[4]).append(parts[3]).toString();
            int step = Integer.parseInt(stepHex, 16);
            service.stepValues[0] = step;
            service.broadcastData("com.bluetooth.A30_REALTIME_DATA", service.stepValues);
            // An eight-digit year-month-day string for today, used as logDateTime.
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // id stays 1 if neither lookup finds a row.
            int id = 1;
            // The database file is opened for each live-step packet and closed at the end of it.
            ScanBleService.database = SQLiteDatabase.openOrCreateDatabase(new StringBuilder(String.valueOf(DatabaseHelper.databaseDir)).append("/").append("cmn_db.db").toString(), null);
            // Looks for today's row for this user with BusinessType 1. If there is none, a row
            // with a random linkId is inserted and then looked up again.
            Cursor cursor = ScanBleService.database.rawQuery("SELECT id FROM b_app_sync_info WHERE userid = " + AppConfig.dataIndex + " and BusinessType = 1 and logDateTime = '" + date + "'", null);
            if (cursor.moveToFirst()) {
               id = cursor.getInt(cursor.getColumnIndex("id"));
            } else {
               service.contentValues = new ContentValues();
               service.contentValues.put("businessType", 1);
               service.contentValues.put("logDateTime", date);
               service.contentValues.put("userId", AppConfig.dataIndex);
               service.contentValues.put("linkId", UUID.randomUUID().toString());
               ScanBleService.database.insert("b_app_sync_info", null, service.contentValues);
               service.contentValues.clear();
               Cursor cursor2 = ScanBleService.database.rawQuery("SELECT id FROM b_app_sync_info WHERE userid = " + AppConfig.dataIndex + " and BusinessType = 1 and logDateTime = " + date, null);
               if (cursor2.moveToFirst()) {
                  id = cursor2.getInt(cursor2.getColumnIndex("id"));
               }
               cursor2.close();
            }
            cursor.close();

            service.contentValues = new ContentValues();
            service.contentValues.put("steps", step);
            // Changes only the steps column of the b_id_steps rows linked to this id. update never
            // inserts, so if no such row exists the count is not stored.
            ScanBleService.database.update("b_id_steps", service.contentValues, " appSyncId = ?", new String[]{String.valueOf(id)});
            service.contentValues.clear();
            ScanBleService.database.close();
         }
      }
   }

   @Override
   public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      if (newState == BluetoothProfile.STATE_CONNECTED) {
         Log.i("ScanBleService", "Connected to GATT server.");
         // Set to 1 here too, matching what ScanResultProcessor sets before connecting, so scan
         // results keep skipping the primary device.
         service.connectionState = 1;
         ConnectionState.stepState = 1;
         service.broadcastAction("com.bluetooth.A30_STATE_CONNECTED");
         boolean bRet = gatt.discoverServices();
         // If discovery cannot start, no discovery callback will follow, so the connection is
         // dropped at once.
         if (!bRet) {
            service.disconnectDevice(gatt);
         }
         Log.i("ScanBleService", "Attempting to start service discovery:" + bRet);
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
         Log.i("ScanBleService", "Disconnected from GATT server.");
         // All cleanup after a lost connection is left to disconnectDevice.
         service.disconnectDevice(gatt);
      }
   }

   @Override
   public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      // Any failed descriptor write ends the connection.
      if (status == BluetoothGatt.GATT_SUCCESS) {
         // Enable notifications one characteristic after another, then send the start command
         if (descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd01)) {
            // Each enable waits for the previous descriptor write to finish, because Android runs
            // one GATT operation at a time.
            BluetoothGattCharacteristic cd02 = service.primaryService.getCharacteristic(ScanBleService.uuidCd02);
            service.enableNotification(cd02, true, gatt);
         } else if (descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd02)) {
            BluetoothGattCharacteristic cd03 = service.primaryService.getCharacteristic(ScanBleService.uuidCd03);
            service.enableNotification(cd03, true, gatt);
         } else if (descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd03)) {
            BluetoothGattCharacteristic cd04 = service.primaryService.getCharacteristic(ScanBleService.uuidCd04);
            service.enableNotification(cd04, true, gatt);
         } else if (descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd04)) {
            // The framing is the same as for the secondary device: the fixed prefix, then
            // verifyCode, then a one-byte sum of every byte after the two-byte header.
            BluetoothGattCharacteristic characteristic = service.primaryService.getCharacteristic(ScanBleService.writeCharacteristicUuid);
            String command = "AA5504B1" + service.verifyCode;
            byte[] bytes = ScanBleService.hexToBytes(command);
            byte sum = 0;

            // Checksum over all bytes after the two-byte header
            for (int j = 2; j < bytes.length; j++) {
               // The byte cast wraps the sum modulo 256; for example, bytes totalling 0x2A0 give
               // 0xA0.
               sum = (byte)(sum + bytes[j]);
            }

            byte[] newBytes = new byte[bytes.length + 1];

            for (int j = 0; j < bytes.length; j++) {
               newBytes[j] = bytes[j];
            }

            newBytes[bytes.length] = sum;
            characteristic.setValue(newBytes);
            // The return value of writeCharacteristic is not checked.
            gatt.writeCharacteristic(characteristic);
         }
      } else {
         service.disconnectDevice(gatt);
      }
   }

   @Override
   public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      Log.i("ScanBleService", "onServicesDiscovered received: " + status);
      if (status == BluetoothGatt.GATT_SUCCESS) {
         // Stored for onDescriptorWrite, which looks up CD02 to CD04 and the write characteristic
         // in this service.
         service.primaryService = gatt.getService(service.primaryDeviceUuid);
         BluetoothGattCharacteristic cd01 = service.primaryService.getCharacteristic(ScanBleService.uuidCd01);
         service.enableNotification(cd01, true, gatt);
      } else {
         service.disconnectDevice(gatt);
      }
   }
}
