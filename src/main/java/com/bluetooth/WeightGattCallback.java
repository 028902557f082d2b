/*
 * Handles GATT events for the scale held in ScanBleService.thirdGatt. A connection starts
 * discovery, which stores the scale service in service.fourthService and subscribes cd01.
 * onDescriptorWrite then subscribes cd02, cd03 and cd04 in turn before writing a fixed command.
 * Each cd04 notification carries a two-byte weight in tenths, which is saved to a sync row, a
 * weight detail row and the current user's row, then broadcast. A notification on another
 * characteristic containing service.spacedCommand is answered with a command whose last byte
 * depends on AppConfig.alarmEnabled.
 */
package com.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ConnectionState;

import java.text.SimpleDateFormat;
import java.util.UUID;

/**
 * 体重设备蓝牙连接回调类
 */
class WeightGattCallback extends BluetoothGattCallback {
    final ScanBleService service;

    WeightGattCallback(ScanBleService service) {
        this.service = service;
    }

    @SuppressLint({"SimpleDateFormat", "SimpleDateFormat"})
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic arg1) {
        /**
         * 体重解析数据
         */
        byte[] data = arg1.getValue();
        // Filled with uppercase two-digit hex for each byte, each followed by a space. The split
        // below drops the trailing empty piece, so parts has one entry per byte.
        String strBusinessData = "";
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for (int i = 0; i < data.length; i++) {
                final byte byteChar = data[i];
                stringBuilder.append(String.format("%02X ", byteChar));
            }
            strBusinessData = stringBuilder.toString();
            if (arg1.getUuid().equals(service.uuidCd04)) {
                /**
                 * 体重数据上传
                 */
                String[] parts = strBusinessData.split(" ");
                // Indices 5 and 6 must exist, so payloads shorter than seven bytes are dropped
                // without storing or broadcasting.
                if (parts.length < 7) {
                    return;
                }
                // Byte 6 is placed before byte 5, so the pair is read low byte first. For example,
                // byte 5 = BC and byte 6 = 02 give 02BC, which is 700. That raw value is kept in
                // weightValues[0] and becomes 70.0 after the division by ten.
                StringBuilder weightHex = new StringBuilder(parts[6]).append(parts[5]);//注意0x合成不能颠倒
                service.weightValues[0] = Integer.parseInt(weightHex.toString(), 16);//体重
                double mWeight = service.weightValues[0] / 10.0;//体重，一位小数

                /**************************************
                 * 存入数据库
                 **************************************/
                //获取当前系统时间
                SimpleDateFormat sdfIn = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String dateTime = sdfIn.format(new java.util.Date());

                String strPath = DatabaseHelper.databaseDir + "/"
                        + "cmn_db.db";
                service.database = SQLiteDatabase.openOrCreateDatabase(
                        strPath, null);// 打开数据库

                //保存数据到B_APP_SYNC_INFO(同步数据列表)
                service.contentValues = new ContentValues();
                // Business type 3 marks this sync row, and the max(id) lookup below filters on the
                // same number.
                service.contentValues.put("businessType", 3);
                service.contentValues.put("logDateTime", dateTime);
                service.contentValues.put("userId", AppConfig.dataIndex);
                UUID uuid = UUID.randomUUID();
                service.contentValues.put("linkId", uuid.toString());

                service.database.insert("b_app_sync_info", null,
                        service.contentValues);
                service.contentValues.clear();

                //在B_APP_SYNC_INFO查询AppSyncID
                Cursor cursor = service.database
                        .rawQuery("SELECT max(id) FROM b_app_sync_info"
                                + " WHERE userid = " + AppConfig.dataIndex
                                + " and BusinessType = 3", null);
                if (cursor.moveToFirst()) {
                    int intAppSyncID = cursor.getInt(0);
                    //保存数据到b_id_weight(体重表)
                    service.contentValues = new ContentValues();
                    service.contentValues.put("appSyncId", intAppSyncID);
                    service.contentValues.put("measureDateTime", dateTime);
                    service.contentValues.put("deviceId", 2);
                    service.contentValues.put("weight", mWeight);
                    service.database.insert("b_id_weight", null,
                            service.contentValues);
                    service.contentValues.clear();
                }
                cursor.close();

                //更新m_sys_user(用户表)中的weight字段
                service.contentValues.put("weight", mWeight);
                service.database.update("m_sys_user", service.contentValues,
                        "userId=" + AppConfig.dataIndex, null);
                service.contentValues.clear();

                service.database.close();// 关闭数据库
            } else {
                // A non-cd04 notification containing spacedCommand gets a reply. The suffix is 00
                // when alarmEnabled is 1 and 01 otherwise, and the method returns before the
                // broadcast.
                if (strBusinessData.contains(service.spacedCommand)) {

                    String hexCommand = "";
                    if (AppConfig.alarmEnabled == 1) {
                        hexCommand = "AA550341" + "00";
                    } else {
                        hexCommand = "AA550341" + "01";
                    }
                    service.writeCommand(gatt, hexCommand);

                    return;
                }
            }
        }

        // Reached by cd04 frames, by other frames without spacedCommand, and by null or empty
        // payloads, so the last stored weight may be rebroadcast unchanged.
        service.broadcastData("com.bluetooth.WT_REALTIME_DATA", service.weightValues);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt arg0,
                                     BluetoothGattCharacteristic arg1, int arg2) {
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // dataLength and scaleState are 1 while connected and 0 after disconnect. Discovery
            // runs on the static thirdGatt, not on the gatt argument.
            service.dataLength = 1;
            ConnectionState.scaleState = 1;
            service.broadcastAction("com.bluetooth.WT_STATE_CONNECTED");//发送设备连接广播
            Log.i("ScanBleService", "Connected to GATT server.");
            Log.i("ScanBleService", "Attempting to start service discovery:" +
                    ScanBleService.thirdGatt.discoverServices());

            Log.i("BLETAG", "service....链接体重成功");

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.dataLength = 0;
            Log.i("ScanBleService", "Disconnected from GATT server.");
            ConnectionState.scaleState = 0;
            service.broadcastAction("com.bluetooth.WT_STATE_DISCONNECTED");//发送设备断开广播
            if (gatt != null) {
                try {
                    // Disconnect then close releases the client handle; a failure is printed and
                    // ignored, so the final log line still runs.
                    gatt.disconnect();
                    gatt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.i("BLETAG", "service....链接体重失败");
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt mBluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
        // Each successful descriptor write subscribes the next characteristic, because only one
        // GATT operation may be pending. A failed status stops the chain.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (descriptor.getCharacteristic().getUuid().equals(service.uuidCd01)) {
                BluetoothGattCharacteristic gattCharacteristicXh = service.fourthService.getCharacteristic(ScanBleService.uuidCd02);
                service.enableNotification(gattCharacteristicXh, true, mBluetoothGatt);
            } else if (descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd02)) {
                BluetoothGattCharacteristic gattCharacteristicXh = service.fourthService.getCharacteristic(ScanBleService.uuidCd03);
                service.enableNotification(gattCharacteristicXh, true, mBluetoothGatt);
            } else if (descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd03)) {
                BluetoothGattCharacteristic gattCharacteristicXh = service.fourthService.getCharacteristic(ScanBleService.uuidCd04);
                service.enableNotification(gattCharacteristicXh, true, mBluetoothGatt);
            } else if (descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd04)) {
                // The final step, reached once cd04 is subscribed, writes the fixed hex command to
                // the write characteristic.
                BluetoothGattCharacteristic mBluetoothGattCharacteristic = service.fourthService.getCharacteristic(ScanBleService.writeCharacteristicUuid);
                mBluetoothGattCharacteristic.setValue(ScanBleService.hexToBytes("AA5504B10000B5"));
                mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Fetched from thirdGatt by type3Uuid. It must be set before onDescriptorWrite runs,
            // since every step of the chain reads it.
            service.fourthService = ScanBleService.thirdGatt.getService(service.type3Uuid);
            BluetoothGattCharacteristic gattCharacteristicXh = service.fourthService.getCharacteristic(ScanBleService.uuidCd01);
            // 监听cd01特征有数据的时候回调onCharacteristicChanged方法
            service.enableNotification(gattCharacteristicXh, true, ScanBleService.thirdGatt);
        } else {
            Log.w("ScanBleService", "onServicesDiscovered received: " + status);
        }
    }
}
