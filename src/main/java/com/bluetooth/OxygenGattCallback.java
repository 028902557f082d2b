/*
 * Handles GATT events for the oximeter held in ScanBleService.fourthGatt. After connection and
 * discovery, notifications are enabled one at a time on cd01, cd02, cd03 and cd04. Each step is
 * started from onDescriptorWrite once the previous one succeeds, and a fixed command is written at
 * the end. Each cd04 notification is parsed into oxygen level and pulse, kept in the shared
 * oxygenValues array, saved to two SQLite tables and broadcast. service.thirdService, set in
 * onServicesDiscovered, is what the descriptor chain reads characteristics from, so discovery must
 * finish before that chain runs.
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
 * 血氧设备蓝牙连接回调类
 */
class OxygenGattCallback extends BluetoothGattCallback {
	final ScanBleService service;

	OxygenGattCallback(ScanBleService service) {
		this.service = service;
	}
	
	@Override
	@SuppressLint({ "SimpleDateFormat", "SimpleDateFormat" })
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic arg1) {
		/**
		 * 血氧设备
		 */
		byte[] data = arg1.getValue();
		// Holds uppercase two-digit hex for each byte, each followed by a space. The split below
		// drops the trailing empty piece, so parts has one entry per byte.
		String strBusinessData = "";
		if (data != null && data.length > 0) {
			final StringBuilder stringBuilder = new StringBuilder(data.length);
			for(int i =0 ; i< data.length;i++)
			{
				final byte byteChar = data[i];
				stringBuilder.append(String.format("%02X ", byteChar));
			}
			strBusinessData = stringBuilder.toString();
			if(arg1.getUuid().equals(service.uuidCd04))
			{
				/**
				 * 接收血氧上传数据
				 */
				String[] parts = strBusinessData.split(" ");
				// Fewer than five bytes cannot supply indices 3 and 4, so such a frame returns
				// without storing or broadcasting.
				if (parts.length < 5) {
					return;
				}
				// For example, bytes 62 and 4B at indices 3 and 4 give oxygen 98 and pulse 75. The
				// values stay in oxygenValues and are rebroadcast by later notifications.
				service.oxygenValues[0] = Integer.parseInt(parts[3], 16);// 血氧
				service.oxygenValues[1] = Integer.parseInt(parts[4], 16);// 脉率

				/**
				 * 获取当前系统时间
				 */
				SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateTime = sdfIn.format(new java.util.Date());

				String strPath = DatabaseHelper.databaseDir + "/" + "cmn_db.db";
				service.database = SQLiteDatabase.openOrCreateDatabase(strPath, null);// 打开数据库

				/**
				 * 保存数据到B_APP_SYNC_INFO(同步数据列表)
				 */
				service.contentValues = new ContentValues();
				service.contentValues.put("businessType", 5);
				service.contentValues.put("logDateTime", dateTime);
				service.contentValues.put("userId", AppConfig.dataIndex);
				UUID uuid = UUID.randomUUID();
				service.contentValues.put("linkId", uuid.toString());

				service.database.insert("b_app_sync_info", null,
						service.contentValues);
				service.contentValues.clear();

				/**
				 * 在B_APP_SYNC_INFO查询AppSyncID
				 */
				Cursor cursor1 = service.database.rawQuery("SELECT max(id) FROM b_app_sync_info"
						+ " WHERE userid = " + AppConfig.dataIndex
						+ " and BusinessType = 5", null);

				// Falls back to 1 when the cursor has no row. Unlike the blood pressure and weight
				// handlers, the detail row below is inserted either way.
				int intAppSyncID = 1;
				if(cursor1.moveToFirst()){
					intAppSyncID = cursor1.getInt(0);
				}
				cursor1.close();

				/**
				 * 保存数据到b_id_oxygen(血氧表)
				 */
				service.contentValues = new ContentValues();
				service.contentValues.put("appSyncId", intAppSyncID);
				service.contentValues.put("measureDateTime", dateTime);
				service.contentValues.put("deviceId", 2);
				service.contentValues.put("oxygenLevel", service.oxygenValues[0]);
				service.contentValues.put("pulseRate", service.oxygenValues[1]);
				service.database.insert("b_id_oxygen", null, service.contentValues);
				service.database.close();//关闭数据库
			}else{
				// A notification from another characteristic whose hex text contains
				// service.spacedCommand returns silently. Any other frame, including a null or
				// empty payload, falls through and rebroadcasts the last stored values.
				if(strBusinessData.contains(service.spacedCommand)){
					return;
				}
			}
		}
		service.broadcastData("com.bluetooth.OX_REALTIME_DATA", service.oxygenValues);
	}
	
	@Override
	public void onCharacteristicRead(BluetoothGatt arg0,
			BluetoothGattCharacteristic arg1, int arg2) {
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			// syncProgress and oximeterState are 1 after connect and 0 after disconnect. Discovery
			// runs on the static fourthGatt.
			service.syncProgress = 1;
			ConnectionState.oximeterState = 1;
			service.broadcastAction("com.bluetooth.OX_STATE_CONNECTED");
			Log.i("ScanBleService", "Connected to GATT server.");
			Log.i("ScanBleService", "Attempting to start service discovery:" +
					ScanBleService.fourthGatt.discoverServices());

			Log.i("BLETAG", "service....链接血氧成功");

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			service.syncProgress = 0;
			Log.i("ScanBleService", "Disconnected from GATT server.");
			ConnectionState.oximeterState = 0;
			service.broadcastAction("com.bluetooth.OX_STATE_DISCONNECTED");//发送设备断开广播

			if (gatt != null) {
				try {
					// Close releases the client handle after disconnect; exceptions are printed
					// and swallowed.
					gatt.disconnect();
					gatt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			Log.i("BLETAG", "service....链接血氧失败");
		}
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt mBluetoothGatt,
			BluetoothGattDescriptor descriptor, int status) {
		// A failed descriptor write matches no branch, so the chain stops there and later
		// characteristics stay unsubscribed.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Android allows only one pending GATT operation, so each next subscription waits for
			// the previous descriptor write to finish.
			if(descriptor.getCharacteristic().getUuid().equals(service.uuidCd01)){
				BluetoothGattCharacteristic gattCharacteristicXh = service.thirdService.getCharacteristic(ScanBleService.uuidCd02);
				service.enableNotification(gattCharacteristicXh, true, mBluetoothGatt);
			}else if(descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd02)){
				BluetoothGattCharacteristic gattCharacteristicXh = service.thirdService.getCharacteristic(ScanBleService.uuidCd03);
				service.enableNotification(gattCharacteristicXh, true, mBluetoothGatt);
			}else if(descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd03)){
				BluetoothGattCharacteristic gattCharacteristicXh = service.thirdService.getCharacteristic(ScanBleService.uuidCd04);
				service.enableNotification(gattCharacteristicXh, true, mBluetoothGatt);
			}else if(descriptor.getCharacteristic().getUuid().equals(ScanBleService.uuidCd04)){
				// Once cd04 is subscribed, the fixed hex command is written to the write
				// characteristic on the same gatt.
				BluetoothGattCharacteristic mBluetoothGattCharacteristic = service.thirdService.getCharacteristic(ScanBleService.writeCharacteristicUuid);
				mBluetoothGattCharacteristic.setValue(ScanBleService.hexToBytes("AA5504B10000B5"));
				mBluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic);
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Looked up on fourthGatt by type5Uuid. onDescriptorWrite reads this field for every
			// later step of the chain.
			service.thirdService  = ScanBleService.fourthGatt.getService(service.type5Uuid);
			BluetoothGattCharacteristic gattCharacteristicXh = service.thirdService.getCharacteristic(ScanBleService.uuidCd01);
			/**
			 * 监听cd01特征有数据的时候回调onCharacteristicChanged方法
			 */
			service.enableNotification(gattCharacteristicXh, true, ScanBleService.fourthGatt);
		} else {
			Log.w("ScanBleService", "onServicesDiscovered received: " + status);
		}
	}
}
