/*
 * Handles GATT events for the blood pressure device held in ScanBleService.fifthGatt. A connection
 * starts service discovery, and discovery enables notifications on characteristic fff1 of each
 * service whose UUID contains fff0. Each notification is parsed here. A frame beginning FD FD FB
 * arms a flag, and the next FD FD FC frame of at least six bytes is taken as a reading. That
 * reading is stored in two SQLite tables and then broadcast. Connection changes update a shared
 * state flag and broadcast their own actions.
 */
package com.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ConnectionState;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * 血压设备蓝牙连接回调类
 */
class BloodPressureGattCallback extends BluetoothGattCallback {
    /**
     * Owning service; its database, contentValues and dataCount fields are written from these
     * callbacks.
     */
    final ScanBleService service;
    /**
     * Set by an FD FD FB frame and cleared when the following FD FD FC frame is consumed, so an FD
     * FD FC frame with no FD FD FB before it is ignored. The flag persists between notifications,
     * so the two frames may arrive in separate callbacks.
     */
    boolean test = false;

    BloodPressureGattCallback(ScanBleService service) {
        this.service = service;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic arg1) {
        try {
            byte[] data = arg1.getValue();
            if (data != null && data.length > 0) {
                Log.d("BPBLE", "接收数据：" + ScanBleService.bytesToHex(data));
                if (data.length >= 6) {
                    if ((data[0] & 0xFF) == 0xFD && (data[1] & 0xFF) == 0xFD && (data[2] & 0xFF) == 0xFB) {

                        this.test = true;
                    }
                }
                if (this.test && data.length >= 6 && (data[0] & 0xFF) == 0xFD && (data[1] & 0xFF) == 0xFD && (data[2] & 0xFF) == 0xFC) {
                    this.test = false;
                    // Bytes three to five are read as unsigned values. For example, the frame FD
                    // FD FC 78 50 48 gives systolic 120, diastolic 80 and pulse 72.
                    int gaoya = data[3] & 0xFF;
                    int diya = data[4] & 0xFF;
                    int maibo = data[5] & 0xFF;
                    Log.d("BPBLE", "高压：" + gaoya + "；低压：" + diya + "；脉率：" + maibo);


                    String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                    String strPath = DatabaseHelper.databaseDir + "/" + "cmn_db.db";
                    // The database is opened for each reading and closed at the end of this block.
                    // If a step throws, the catch only prints the trace, and the rest of the
                    // block, including the close and the broadcast, is skipped.
                    service.database = SQLiteDatabase.openOrCreateDatabase(strPath, null);
                    service.contentValues = new ContentValues();
                    // Business type 4 marks this sync row, and the lookup below filters on the
                    // same number.
                    service.contentValues.put("businessType", 4);
                    service.contentValues.put("logDateTime", dateTime);
                    service.contentValues.put("userId", AppConfig.dataIndex);
                    UUID uuid = UUID.randomUUID();
                    service.contentValues.put("linkId", uuid.toString());
                    service.database.insert("b_app_sync_info", null, service.contentValues);
                    service.contentValues.clear();

                    // The largest id among this user's type-4 sync rows becomes appSyncId, which
                    // links the b_id_bp detail row to the sync row written above.
                    Cursor cursor = service.database
                            .rawQuery("SELECT max(id) FROM b_app_sync_info WHERE userid = "
                                    + AppConfig.dataIndex + " and BusinessType = 4", null);
                    if (cursor.moveToFirst()) {
                        int intAppSyncID = cursor.getInt(0);
                        service.contentValues = new ContentValues();
                        service.contentValues.put("appSyncId", intAppSyncID);
                        service.contentValues.put("measureDateTime", dateTime);
                        service.contentValues.put("deviceId", 2);
                        service.contentValues.put("systolic", gaoya);
                        service.contentValues.put("diastolic", diya);
                        service.contentValues.put("pulseRate", maibo);
                        service.database.insert("b_id_bp", null, service.contentValues);
                        service.contentValues.clear();
                    }
                    cursor.close();
                    service.database.close();//关闭数据库
                    // Sent even when no detail row was inserted, with the values in the order
                    // systolic, diastolic, pulse.
                    service.broadcastData("com.bluetooth.BP_REALTIME_DATA", new int[]{gaoya, diya, maibo});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.dataCount = 1;
            ConnectionState.bloodPressureState = 1;

            service.broadcastAction("com.bluetooth.BP_STATE_CONNECTED");
            Log.i("BPBLE", "Connected to BP GATT server.");
            // Discovery runs on the static fifthGatt, not on the gatt argument. Its boolean result
            // only reaches the log, and onServicesDiscovered continues the setup.
            Log.i("BPBLE", "Attempting to start service discovery:" +
                    ScanBleService.fifthGatt.discoverServices());

            Log.i("BLETAG", "service....链接血压成功");

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.dataCount = 0;
            Log.i("BPBLE", "Disconnected from GATT server.");
            ConnectionState.bloodPressureState = 0;
            service.broadcastAction("com.bluetooth.BP_STATE_DISCONNECTED");//发送设备断开广播
            if (gatt != null) {
                try {
                    // Close releases the client handle after disconnect; a failure is printed and
                    // swallowed.
                    gatt.disconnect();
                    gatt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.i("BLETAG", "service....链接血压失败");
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d("BPBLE", "发现服务成功");
            for (BluetoothGattService gattService : gatt.getServices()) {
                // Matching is by substring of the lowercased UUID text, so every matching service
                // has its fff1 characteristic subscribed.
                if (gattService.getUuid().toString().toLowerCase(Locale.getDefault()).contains("fff0")) {
                    BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                    service.enableNotification(gattCharacteristic, true, ScanBleService.fifthGatt);
                    Log.d("BPBLE", "监听fff1");
                }
            }
        } else {
            Log.d("BPBLE", "发现服务状态异常：" + status);
        }
    }
}
