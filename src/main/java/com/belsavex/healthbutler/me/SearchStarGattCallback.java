/*
 * Carries a walker through binding after connectGatt: connection triggers service discovery,
 * discovery enables notifications on Cd01, and each successful descriptor write triggers the next
 * step until the command AA5502B0B2 is written. The device's notifications come back through
 * onCharacteristicChanged, which reads the bytes as hex and then opens EnterBtNumberActivity,
 * writes the follow-up command, derives activity.deviceName and starts activity.searchRunnable, or
 * shows a password error. Progress is shared through activity fields (lastCommand, tCount,
 * deviceId, primaryGattService) and statics on SearchStarActivity and EnterBtNumberActivity.
 */
package com.belsavex.healthbutler.me;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;

import com.bluetooth.ScanBleService;
import com.belsavex.healthbutler.R;

import java.util.UUID;

/**
 * Chains notification setup and command writes over GATT. lastCommand "A30" uses primaryGatt
 * and "A20" uses secondaryGatt.
 */
class SearchStarGattCallback extends BluetoothGattCallback {
	final SearchStarActivity activity;

	SearchStarGattCallback(SearchStarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		byte[] temp = characteristic.getValue();
		String decString;
		String value;
		Intent intent1 = new Intent();
		if (temp != null && temp.length > 0) {
			// Each byte becomes two uppercase hex digits and a space, e.g. {0xAA, 0x55} gives "AA
			// 55 ", so split(" ")[n] is byte n.
			StringBuilder stringBuilder = new StringBuilder(temp.length);
			for (byte byteChar : temp)
				stringBuilder.append(String.format("%02X ", byteChar));
			if (characteristic.getUuid().equals(
					ScanBleService.uuidCd04)) {
				decString = stringBuilder.toString();
				// Taking bytes 6, 5, 4, 3 in that order reads bytes 3 to 6 as a little-endian
				// value; packets shorter than 7 bytes throw here.
				value = decString.split(" ")[6] + decString.split(" ")[5]
						+ decString.split(" ")[4] + decString.split(" ")[3];
				Integer.parseInt(value, 16);
			}
			else {
				decString = stringBuilder.toString();
				// Byte 3 is used only by the A0 test below; the notification must carry at least 4
				// bytes.
				value = decString.split(" ")[3];
				value = value.toUpperCase();
				// The first match wins, in this order: cmdB3, cmdB1Param0, byte 3 = A0, then
				// cmdB1Param1. All of them match substrings of the whole hex string.
				if (decString.contains(activity.cmdB3)) {
					// statusInfo is kept in the static pendingCode so the cmdB1Param0 branch can
					// still read it later.
					EnterBtNumberActivity.pendingCode = activity.statusInfo;
					intent1
							.setClass(activity,
									EnterBtNumberActivity.class);
					activity.startActivity(intent1);
				}
				else if (decString.contains(activity.cmdB1Param0)) {
					// The A20 (Walk Shark) keeps the id and the service it was found by at discovery.
					BluetoothGattService walkerService = SearchStarActivity.secondaryGattService;
					if (activity.lastCommand.equals("A30")) {
						// For A30 the id comes from pendingCode the same way the bind handler
						// builds it for type 5: colons removed, characters 2 to 11 appended to
						// this prefix.
						final StringBuilder stringBuilder1 = new StringBuilder();
						stringBuilder1
								.append(EnterBtNumberActivity.pendingCode.replace(
										":", "").substring(2, 12));
						activity.deviceId = "ba11f08c-5f14-0b0d-1030-00"
								+ stringBuilder1.toString();
						// The write then goes to service index 2 of primaryGatt in place of the
						// A20 service.
						activity.primaryGattService = SearchStarActivity.primaryGatt
								.getServices().get(2);
						walkerService = activity.primaryGattService;
					}
					BluetoothGattCharacteristic writeCharacteristic = walkerService
							.getCharacteristic(ScanBleService.writeCharacteristicUuid);
					writeCharacteristic
							.setValue(SearchStarActivity.hexStringToBytes("AA5502C0C2"));
					// The write goes through the gatt that raised the notification, not through
					// the static handle.
					gatt.writeCharacteristic(writeCharacteristic);
				}

				else if ("A0".equals(value)) {
					// Bytes 9, 8, 7, 6 form a little-endian 32-bit number shown in decimal and
					// left-padded to 10 digits, so tokens 01 00 00 00 give 0000000001; fewer than
					// 10 bytes throws.
					String payloadString = decString.split(" ")[9]
							+ decString.split(" ")[8] + decString.split(" ")[7]
							+ decString.split(" ")[6];
					payloadString = Long.toString(Long.parseLong(payloadString,
							16));
					while (payloadString.length() < 10) {
						payloadString = "0" + payloadString;
					}
					// deviceName is "0", byte 4 in decimal, "000", then the padded number; with
					// byte 4 = 0A and the number above that is 0100000000000001.
					activity.deviceName = "0"
							+ Integer.parseInt(decString.split(" ")[4], 16)
							+ "000"
							+ payloadString;
					// searchRunnable runs on its own thread so its work stays off the thread that
					// delivers this callback.
					new Thread(activity.searchRunnable).start();
				}
				else if (decString.contains(activity.cmdB1Param1)) {

					activity
							.showPromptRes(R.string.pwd_error);
				}
			}
			Log.v("characteristic.getValue", stringBuilder.toString());
		}
	}

	// 特征值读回调
	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {

	}

	// GATT回调
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		// Discovery is asynchronous; its result arrives in onServicesDiscovered, where the
		// notification chain starts.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			Log.i("ScanBleService", "Connected to GATT server.");
			// 在成功连接到GATT服务器后尝试启动服务发现
			Log.i("ScanBleService",
					"Attempting to start service discovery:"
							+ gatt.discoverServices());

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			Log.i("ScanBleService", "Disconnected from GATT server.");

			// close frees the GATT client after the disconnect; any exception is only printed.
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

	/**
	 * Android allows one pending GATT operation at a time, so each step waits for this callback.
	 * For "A30", tCount 0 to 3 enables Cd02, Cd03 and Cd04 in turn, then writes the command
	 * and returns to 0.
	 */
	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			if (activity.lastCommand.equals("A30")) {
				// Each step re-reads service index 2 and the static primaryGatt rather than using
				// the gatt parameter.
				if (activity.tCount == 0) {

					activity.primaryGattService = SearchStarActivity.primaryGatt
							.getServices().get(2);
					BluetoothGattCharacteristic characteristic = activity.primaryGattService
							.getCharacteristic(ScanBleService.uuidCd02);
					gatt = SearchStarActivity.primaryGatt;
					activity
							.enableNotification(characteristic, true, gatt);
					activity.tCount = 1;
				}
				else if (activity.tCount == 1) {

					activity.primaryGattService = SearchStarActivity.primaryGatt
							.getServices().get(2);
					BluetoothGattCharacteristic characteristic = activity.primaryGattService
							.getCharacteristic(ScanBleService.uuidCd03);
					gatt = SearchStarActivity.primaryGatt;
					activity
							.enableNotification(characteristic, true, gatt);
					activity.tCount = 2;
				}

				else if (activity.tCount == 2) {

					activity.primaryGattService = SearchStarActivity.primaryGatt
							.getServices().get(2);
					BluetoothGattCharacteristic characteristic = activity.primaryGattService
							.getCharacteristic(ScanBleService.uuidCd04);
					gatt = SearchStarActivity.primaryGatt;
					activity
							.enableNotification(characteristic, true, gatt);
					activity.tCount = 3;
				}

				else if (activity.tCount == 3) {
					activity.primaryGattService = SearchStarActivity.primaryGatt
							.getServices().get(2);
					BluetoothGattCharacteristic characteristic = activity.primaryGattService
							.getCharacteristic(ScanBleService.writeCharacteristicUuid);
					characteristic
							.setValue(SearchStarActivity.hexStringToBytes("AA5502B0B2"));
					SearchStarActivity.primaryGatt
							.writeCharacteristic(characteristic);

					// Back at 0, a later successful descriptor write would start again from Cd02.
					activity.tCount = 0;
				}

			}
			else if (activity.lastCommand.equals("A20")) {
				// A20 has no counter: any successful descriptor write sends the command.
				BluetoothGattCharacteristic characteristic = SearchStarActivity.secondaryGattService
						.getCharacteristic(ScanBleService.writeCharacteristicUuid);
				characteristic
						.setValue(SearchStarActivity.hexStringToBytes("AA5502B0B2"));
				SearchStarActivity.secondaryGatt.writeCharacteristic(characteristic);
			}
		}
		else {
			// A failed write restarts from Cd01 without resetting tCount.
			if (activity.lastCommand.equals("A30")) {
				activity.primaryGattService = SearchStarActivity.primaryGatt
						.getServices().get(2);
				BluetoothGattCharacteristic characteristic = activity.primaryGattService
						.getCharacteristic(ScanBleService.uuidCd01);
				gatt = SearchStarActivity.primaryGatt;
				activity.enableNotification(characteristic, true, gatt);
			}
			else if (activity.lastCommand.equals("A20")) {
				BluetoothGattCharacteristic characteristic = SearchStarActivity.secondaryGattService
						.getCharacteristic(ScanBleService.uuidCd01);
				gatt = SearchStarActivity.secondaryGatt;
				activity.enableNotification(characteristic, true, gatt);
			}
		}
	}

	@Override
	// 新服务发现回调
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			if (activity.lastCommand.equals("A30")) {

				// get(2) needs at least three discovered services; otherwise it throws.
				activity.primaryGattService = SearchStarActivity.primaryGatt
						.getServices().get(2);
				BluetoothGattCharacteristic characteristic = activity.primaryGattService
						.getCharacteristic(ScanBleService.uuidCd01);
				gatt = SearchStarActivity.primaryGatt;
				// Enabling Cd01 is the first descriptor write, and its completion in
				// onDescriptorWrite advances the chain.
				activity.enableNotification(characteristic, true, gatt);
			}
			if (activity.lastCommand.equals("A20")) {

				// For "A20" the service UUID is built from statusInfo characters 2 to 11 after
				// removing colons. getService returns null if the device lacks that service.
				final StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(activity.statusInfo.replace(":", "")
						.substring(2, 12));
				activity.deviceId = "ba11f08c-5f14-0b0d-1086-ff"
						+ stringBuilder.toString();

				activity.serviceUuid = UUID.fromString(activity.deviceId);
				// The service is kept statically so onDescriptorWrite and onCharacteristicChanged
				// can reach it.
				SearchStarActivity.secondaryGattService = SearchStarActivity.secondaryGatt
						.getService(activity.serviceUuid);
				BluetoothGattCharacteristic characteristic = SearchStarActivity.secondaryGattService
						.getCharacteristic(ScanBleService.uuidCd01);
				gatt = SearchStarActivity.secondaryGatt;
				activity.enableNotification(characteristic, true, gatt);
			}
		}
		else {
			// A failed discovery is only logged and nothing is retried, so the chain stops here.
			Log.w("ScanBleService", "onServicesDiscovered received: "
					+ status);
		}
	}
}
