/*
 * Acts on a device found during the scan: the scan is stopped, message.obj is taken as the
 * BluetoothDevice, and message.what picks the work. Cases 1 to 3 upsert the user's b_user_device
 * row for one BusinessType, keyed by userid = AppConfig.dataIndex, then refresh the database and
 * open LinkSuccessActivity. Cases 4 and 5 instead open a GATT connection whose handle goes into a
 * static on SearchStarActivity, leaving the rest to activity.gattCallback.
 */
package com.belsavex.healthbutler.me;

import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.util.AppConfig;

class SearchStarBindHandler extends Handler {
	final SearchStarActivity activity;

	SearchStarBindHandler(SearchStarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.mBluetoothAdapter.stopLeScan(activity.mLeScanCallback);
		// The cast runs for every what, so obj must be a BluetoothDevice or null; case 1 never
		// reads it, while cases 2 to 5 dereference it.
		BluetoothDevice bluetoothDevice = (BluetoothDevice) message.obj;
		HealthDatabase healthDbHelper = new HealthDatabase();

		Intent intent = new Intent();
		// what selects the device kind: 1, 2 and 3 store BusinessType 3, 4 and 5; 4 and 5 connect
		// the A30 and A20 walkers. Any other value only stops the scan.
		switch (message.what) {
		case 1:
			Cursor cursor = healthDbHelper
					.query("SELECT * FROM  b_user_device WHERE userid = "
							+ AppConfig.dataIndex
							+ " and BusinessType = 3", null);

			// An existing row only has its BluetoothId replaced; otherwise a new row is inserted
			// with VerifyCode "0000". Cases 2 and 3 follow the same pattern.
			if (cursor.moveToFirst()) {

				ContentValues values = new ContentValues();
				// Case 1 stores the deviceId the activity already holds; nothing here derives it.
				values.put("BluetoothId", activity.deviceId);
				healthDbHelper.updateUserDevice(values,
						"userid = " + AppConfig.dataIndex
								+ " and BusinessType = 3", null);

			} else {

				ContentValues values = new ContentValues();
				values.put("userid", Integer.valueOf(AppConfig.dataIndex));
				values.put("BusinessType", Integer.valueOf(3));
				values.put("VerifyCode", "0000");
				values.put("BluetoothId", activity.deviceId);
				healthDbHelper.insertUserDevice(values);
			}

			cursor.close();
			healthDbHelper.refreshDatabase();

			intent.setClass(activity, LinkSuccessActivity.class);
			activity.startActivity(intent);

			break;
		case 2:

			Cursor cursor1 = healthDbHelper
					.query("SELECT * FROM  b_user_device WHERE userid = "
							+ AppConfig.dataIndex
							+ " and BusinessType = 4", null);

			if (cursor1.moveToFirst()) {
				ContentValues values = new ContentValues();
				// Case 2 stores the raw device address, colons included.
				values.put("BluetoothId", bluetoothDevice.getAddress());
				healthDbHelper.updateUserDevice(values,
						"userid = " + AppConfig.dataIndex
								+ " and BusinessType = 4", null);

			} else {
				ContentValues values = new ContentValues();
				values.put("userid", Integer.valueOf(AppConfig.dataIndex));
				values.put("BusinessType", Integer.valueOf(4));
				values.put("VerifyCode", "0000");
				values.put("BluetoothId", bluetoothDevice.getAddress());
				healthDbHelper.insertUserDevice(values);

			}
			cursor1.close();
			healthDbHelper.refreshDatabase();

			activity.mBluetoothAdapter.stopLeScan(activity.mLeScanCallback);
			intent.setClass(activity, LinkSuccessActivity.class);
			activity.startActivity(intent);

			break;

		case 3:

			final StringBuilder stringBuilder = new StringBuilder();
			// Strips the colons and keeps characters 2 to 11 of the 12-digit address, so
			// 12:34:56:78:9A:BC gives 3456789ABC for the end of deviceId; a shorter address makes
			// substring throw.
			stringBuilder.append(bluetoothDevice.getAddress().replace(":", "")
					.substring(2, 12));
			activity.deviceId = "ba11f08c-5f14-0b0d-1080-00"
					+ stringBuilder.toString();

			Cursor cursor3 = healthDbHelper
					.query("SELECT * FROM  b_user_device WHERE userid = "
							+ AppConfig.dataIndex
							+ " and BusinessType = 5", null);

			if (cursor3.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("BluetoothId", activity.deviceId);
				healthDbHelper.updateUserDevice(values,
						"userid = " + AppConfig.dataIndex
								+ " and BusinessType = 5", null);

			} else {
				ContentValues values = new ContentValues();
				values.put("userid", Integer.valueOf(AppConfig.dataIndex));
				values.put("BusinessType", Integer.valueOf(5));
				values.put("VerifyCode", "0000");
				values.put("BluetoothId", activity.deviceId);
				healthDbHelper.insertUserDevice(values);
			}

			cursor3.close();
			healthDbHelper.refreshDatabase();

			activity.mBluetoothAdapter.stopLeScan(activity.mLeScanCallback);
			intent.setClass(activity, LinkSuccessActivity.class);
			activity.startActivity(intent);

			break;

		case 4:
			// The walker is paired over GATT; SearchStarGattCallback carries on from the connection.
			activity.lastCommand = "A30";
			// autoConnect false asks for a direct connection now; the handle is kept statically
			// because the callback reads it back through SearchStarActivity.
			SearchStarActivity.primaryGatt = bluetoothDevice.connectGatt(activity, false, activity.gattCallback);
			break;

		case 5:
			// lastCommand is set before connectGatt because every callback branch chooses its path
			// by it.
			activity.lastCommand = "A20";
			SearchStarActivity.secondaryGatt = bluetoothDevice.connectGatt(activity, false, activity.gattCallback);
			break;
		}
	}
}
