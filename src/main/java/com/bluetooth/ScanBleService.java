/*
 * Background Android service that finds the user's Bluetooth LE peripherals, talks to them through
 * hex commands and hands collected data to a network sync. onCreate loads device ids from a local
 * SQLite table and posts LeScanRunnable, which scans in repeating cycles; the send*Message methods
 * turn events into numbered messages for GattConnectHandler. Commands are built as hex strings,
 * given a summed checksum byte and written to characteristic cd20 of the third discovered service.
 * Task, callback and handler classes share the package-visible and static fields, and onDestroy
 * stops scanning, sets stopFlag and releases every GATT client.
 */
package com.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ConnectionState;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.StepData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

@SuppressLint("NewApi")
public class ScanBleService extends Service
{
    /**
     * Five ids built on the Bluetooth base UUID that differ only in their 16-bit part; cd20 is the
     * one every command write looks up.
     */
    public final static UUID UUID_B07_READ = UUID.fromString("0000cd01-0000-1000-8000-00805f9b34fb");
    public final static UUID UUID_B07_NOTIFY = UUID.fromString("0000cd02-0000-1000-8000-00805f9b34fb");
    public final static UUID UUID_B07_WRITE = UUID.fromString("0000cd03-0000-1000-8000-00805f9b34fb");
    public final static UUID UUID_B07_WRITE_NO_RESPONSE= UUID.fromString("0000cd04-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_HEART_RATE_MEASUREMENT = UUID.fromString("0000cd20-0000-1000-8000-00805f9b34fb");
    // The names the callbacks and the pairing screen use: cd01 to cd04 notify, cd20 takes the writes
    public static final UUID uuidCd01 = UUID_B07_READ;
    public static final UUID uuidCd02 = UUID_B07_NOTIFY;
    public static final UUID uuidCd03 = UUID_B07_WRITE;
    public static final UUID uuidCd04 = UUID_B07_WRITE_NO_RESPONSE;
    public static final UUID writeCharacteristicUuid = UUID_HEART_RATE_MEASUREMENT;
    // Client characteristic configuration descriptor
    public static String clientCharacteristicConfig = "00002902-0000-1000-8000-00805f9b34fb";
    //获取类型的标示
    private final int typeCode1 = 1;
    /**
     * Constant values, so they serve as case labels in loadDeviceConfig, where they match the
     * BusinessType column; type 2 has no case and its rows are skipped.
     */
    private final int typeCode3 = 3;
    private final int typeCode4 = 4;
    private final int typeCode5 = 5;
    public static String pendingValue = "";
    /**
     * StepDataHandler summarizes only while this is "sportData" and then sets it to "deleteData".
     */
    public static String syncMode = "";

    static SQLiteDatabase database;
    /**
     * Summary strings from SleepDataParser, set by StepDataHandler; buildUploadRecord reads
     * entries 0 to 2, so it needs at least three and must be set first.
     */
    String[] resultFields;
    /**
     * Static GATT client slots, one per callback below; writeSevenDayCommand uses primaryGatt
     * without an instance, and closeGatts nulls each slot after closing it.
     */
    static BluetoothGatt primaryGatt;
    static BluetoothGatt secondaryGatt;
    static BluetoothGatt thirdGatt;
    static BluetoothGatt fourthGatt;
    static BluetoothGatt fifthGatt;
    //蓝牙扫描服务
    Handler handler = new Handler();
    /**
     * Posted once by onCreate; it reposts itself, and onDestroy's removeCallbacksAndMessages ends
     * the cycle.
     */
    private Runnable mBLEScanRunnable = new LeScanRunnable(this);
    Runnable mBLEStopScanRunnable = new StopScanTask(this);

    BluetoothGattService primaryService;
    BluetoothGattService secondaryService;
    BluetoothGattService thirdService;
    BluetoothGattService fourthService;
    /**
     * Last code read by StepDataHandler: 1 after a parsed reply, 2 otherwise.
     */
    int returnCode;
    StepData uploadRecord;

    BluetoothAdapter bluetoothAdapter;

    /**
     * Scan results go to LeScanListener, which holds this service.
     */
    @SuppressLint("DefaultLocale")
    BluetoothAdapter.LeScanCallback mLeScanCallback = new LeScanListener(this);

    private final int scanTypeCode1 = 1;
    private final int scanTypeCode3 = 3;
    private final int scanTypeCode4 = 4;
    private final int scanTypeCode5 = 5;

    /**
     * Message codes read by GattConnectHandler; code 2 appears only as a literal in
     * sendSecondaryMessage.
     */
    private final static int EVENT_CONNECTED = 1;
    private final static int EVENT_DISCONNECT = 3;
    private final static int EVENT_CONNECT_ERR = 4;
    private final static int EVENT_REQUEST_DATA_BATTERY = 5;

    private Handler A30BodyHandler = new GattConnectHandler(this);// 接收其他线程handler发送的消息并对消息进行处理的处理机
    /**
     * Static scratch fields written by DataFetchTask on each run.
     */
    static String responseBody;
    static String[] requestParams;
    int dataLength;
    /**
     * Start of the span StepDataHandler measures in minutes; endTimeMillis is overwritten there
     * from the fetched time string.
     */
    long baseTimeMillis;
    long endTimeMillis;

    /**
     * Each GATT slot has its own callback object holding this service.
     */
    public final BluetoothGattCallback primaryGattCallback = new SportGattCallback(this);
    public final BluetoothGattCallback secondaryGattCallback = new RealtimeGattCallback(this);
    public final BluetoothGattCallback thirdGattCallback = new WeightGattCallback(this);
    public final BluetoothGattCallback fourthGattCallback = new BloodPressureGattCallback(this);
    public final BluetoothGattCallback fifthGattCallback = new OxygenGattCallback(this);

    /**
     * Set by DataFetchTask from the reply's "Data" key and parsed by parseTimeMillis, so it must
     * follow that fixed-position date-time layout.
     */
    String dataPayload = "";

    /**
     * Created with the service, so its messages run on the thread that built the service, not on
     * DataFetchTask's thread.
     */
    Handler dataHandler = new StepDataHandler(this);

    Runnable fetchDataTask = new DataFetchTask(this);


    /**
     * Writes the fixed step-data request through writeCommand, which appends the checksum byte.
     */
    public void requestStepData(BluetoothGatt gatt)
    {
        writeCommand(gatt, stepDataCommand);
    }

    public static String sevenDayCommand = "AA5503C900CC";

    /**
     * Only typeCode 1 sends: it writes the raw command bytes to cd20 of primaryGatt's third
     * service without the checksum byte writeCommand adds; any other code just logs. primaryGatt
     * must be connected with services discovered.
     */
    static public void writeSevenDayCommand(int typeCode) {
        BluetoothGattService gattService;
        byte[] sendCommandByte;
        BluetoothGattCharacteristic characteristic;

        switch (typeCode) {
            case 1:
                gattService = primaryGatt.getServices().get(2);
                sendCommandByte = hexToBytes(sevenDayCommand);
                characteristic = gattService.getCharacteristic(UUID_HEART_RATE_MEASUREMENT);
                characteristic.setValue(sendCommandByte);
                primaryGatt.writeCharacteristic(characteristic);
                break;

            default:
                Log.v("ScanBleService, get seven day data", "");
        }
    }

    String spacedCommand = "55 AA 03 B1 00 B4";
    public void requestSleepData(BluetoothGatt gatt)
    {
        writeCommand(gatt, sleepDataCommand);
    }

    /**
     * Sends the daily step goal as four little-endian bytes after the fixed prefix, e.g. 10000 is
     * 0x2710, padded to 00002710 and sent as 10270000, then checksummed by writeCommand.
     */
    public void setUserId(BluetoothGatt gatt)
    {
        StringBuffer createdStep = new StringBuffer("AA5506C8");
        String stepInput;
        // Goals of 100000 or more are replaced by a fixed four-byte value.
        if (AppConfig.dailyStepGoal < 100000) {
            // Left-pads the hex with zeros to eight digits so the four substrings below always
            // exist.
            for(stepInput = Integer.toHexString(AppConfig.dailyStepGoal); stepInput.length() < 8; stepInput = "0" + stepInput) {
                ;
            }
            createdStep.append(stepInput.substring(6, 8));
            createdStep.append(stepInput.substring(4, 6));
            createdStep.append(stepInput.substring(2, 4));
            createdStep.append(stepInput.substring(0, 2));
        } else {
            createdStep.append("A0860100");
        }
      writeCommand(gatt, createdStep.toString());
    }

    /**
     * Expects dateString laid out as yyyy-MM-dd HH:mm:ss, read by fixed positions; a shorter
     * string throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    public void setDeviceTime(BluetoothGatt gatt, String dateString) {
        StringBuffer startTimeCommand = new StringBuffer("AA5509C2");
        int year = Integer.parseInt(dateString.substring(0, 4));
        int month = Integer.parseInt(dateString.substring(5, 7)) - 1;
        int day = Integer.parseInt(dateString.substring(8, 10));
        int hour = Integer.parseInt(dateString.substring(11, 13));
        int minute = Integer.parseInt(dateString.substring(14, 16));
        int second = Integer.parseInt(dateString.substring(17, 19));
        // Goes through Calendar so DAY_OF_WEEK can be derived (1 for Sunday to 7 for Saturday);
        // the month is shifted to Calendar's zero base above and back below.
        Calendar startTime = Calendar.getInstance();
        startTime.set(year, month, day, hour, minute, second);
        // Each field becomes one byte of at least two hex digits; the year is sent as its offset
        // from 2000.
        startTimeCommand.append(toTwoDigitHex(startTime.get(Calendar.YEAR) - 2000));
        startTimeCommand.append(toTwoDigitHex(startTime.get(Calendar.MONTH) + 1));
        startTimeCommand.append(toTwoDigitHex(startTime.get(Calendar.DATE)));
        startTimeCommand.append(toTwoDigitHex(startTime.get(Calendar.DAY_OF_WEEK)));
        startTimeCommand.append(toTwoDigitHex(startTime.get(Calendar.HOUR_OF_DAY)));
        startTimeCommand.append(toTwoDigitHex(startTime.get(Calendar.MINUTE)));
        startTimeCommand.append(toTwoDigitHex(startTime.get(Calendar.SECOND)));
        writeCommand(gatt, startTimeCommand.toString());
    }

    /**
     * Packs AppConfig values after the prefix: one byte each for activity level, gender, unit and
     * height, and two little-endian bytes each for birth year and weight in tenths of a kilogram.
     */
    public void setUserProfile(BluetoothGatt gatt){
        StringBuffer setInfoCommand = new StringBuffer("AA550AC3");
        String appCode;
        // Each loop only left-pads; for a one-byte field just the first two hex digits are
        // appended.
        for(appCode = Integer.toHexString(AppConfig.defaultActivityLevel); appCode.length() < 2; appCode = "0" + appCode) {
            ;
        }
        setInfoCommand.append(appCode.substring(0, 2));
        for(appCode = Integer.toHexString(AppConfig.defaultBirthYear); appCode.length() < 4; appCode = "0" + appCode) {
            ;
        }
        setInfoCommand.append(appCode.substring(2, 4));
        setInfoCommand.append(appCode.substring(0, 2));
        for(appCode = Integer.toHexString(AppConfig.defaultGender); appCode.length() < 2; appCode = "0" + appCode) {
            ;
        }
        setInfoCommand.append(appCode.substring(0, 2));
        for(appCode = Integer.toHexString(AppConfig.defaultUnit); appCode.length() < 2; appCode = "0" + appCode) {
            ;
        }
        setInfoCommand.append(appCode.substring(0, 2));
        for(appCode = Integer.toHexString((int)AppConfig.defaultHeightCm); appCode.length() < 2; appCode = "0" + appCode) {
            ;
        }

        setInfoCommand.append(appCode.substring(0, 2));
        // Weight is scaled to tenths and truncated, e.g. 65.5 kg is 655 = 0x28f, padded to 028f
        // and sent as 8f02.
        for(appCode = Integer.toHexString((int)(AppConfig.defaultWeightKg * 10.0D)); appCode.length() < 4; appCode = "0" + appCode) {
            ;
        }
        setInfoCommand.append(appCode.substring(2, 4));
        setInfoCommand.append(appCode.substring(0, 2));
        writeCommand(gatt, setInfoCommand.toString());
    }

    public static String disconnectCommand = "55AA02F0F2";
    /**
     * Case-insensitive on the argument only: "55aa02f0f2" matches after toUpperCase.
     */
    boolean isDisconnectCommand(String disconnectCommand)
    {
        return ScanBleService.disconnectCommand.equals(disconnectCommand.toUpperCase());
    }

    /**
     * Maps a signed byte to 0..255, e.g. -1 becomes 255.
     */
    private static int unsignedByte(byte signedByte) {
        int unsigned = signedByte;
        return unsigned < 0 ? unsigned + 256 : unsigned;
    }

    public static String queryCommand = "55AA03B100B4";
    /**
     * Turns a hex command into bytes and appends the sum of every byte after the first two,
     * wrapping at 256: AA5502D2 gives 02 + D2 = D4, so AA 55 02 D2 D4 is sent.
     */
    private byte[] buildCommandWithChecksum(String command) {
        byte[] commandBytes = hexToBytes(command);
        byte checksum = 0;

        for (int i = 2; i < commandBytes.length; ++i) {
            checksum += commandBytes[i];
        }

        byte[] newCommand = new byte[commandBytes.length + 1];

        for (int j = 0; j < commandBytes.length; ++j) {
            newCommand[j] = commandBytes[j];
        }

        newCommand[commandBytes.length] = checksum;
        return newCommand;
    }

    /**
     * StepDataHandler calls this on primaryGatt after summarizing, unless stopFlag is set; the
     * query goes out with its checksum through writeCommand.
     */
    public void requestDeviceInfo(BluetoothGatt gatt)
    {
        BluetoothGattService service;
        service = gatt.getServices().get(2);
        String commandQuery = "AA5502E0";
        writeCommand(gatt, commandQuery);
    }

    /**
     * Turns on local delivery for the characteristic, then writes the notification value to its
     * client configuration descriptor so the peripheral starts sending.
     */
    public void enableNotification(BluetoothGattCharacteristic characteristic, boolean enable, BluetoothGatt gatt)
    {

        // Returns quietly when onCreate never set the adapter or no client is given.
        if ((this.bluetoothAdapter == null) || (gatt == null))
        {
            Log.w("ScanBleService", "BluetoothAdapter not initialized");
            return;
        }
        gatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(clientCharacteristicConfig));
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    int[] stepValues = new int[1];
    private int[] intBuffer3 = new int[3];
    int[] oxygenValues = new int[2];
    int[] weightValues = new int[1];

    private String accountName = "";
    private String accountToken = "";
    /**
     * Builds a StepData from the three summary strings, the device id that loadDeviceConfig stored
     * in AppConfig.pendingMessage and other AppConfig and field values; resultFields must be set
     * first.
     */
    final StepData buildUploadRecord() {
        uploadRecord = new StepData();
        new HealthDatabase();
        uploadRecord.setDeviceId(AppConfig.pendingMessage);
        uploadRecord.setStepSeries(resultFields[0]);
        uploadRecord.setClimbSeries(resultFields[1]);
        uploadRecord.setSleepRecordSeries(resultFields[2]);
        uploadRecord.setBatteryPower(AppConfig.sortOrder);
        uploadRecord.setFirmwareVersion(accountName);
        uploadRecord.setGreeting(accountToken);
        return uploadRecord;
    }
    ContentValues contentValues;
    /**
     * Reads a six-byte date-time starting at index 4: year offset from 2000, month, day, hour,
     * minute, second, each unsigned; data needs at least 10 bytes.
     */
    long parseTimestamp(byte[] data) {
        int year = unsignedByte(data[4]) + 2000;
        int month = unsignedByte(data[5]);
        int day = unsignedByte(data[6]);
        int hour = unsignedByte(data[7]);
        int minute = unsignedByte(data[8]);
        int second = unsignedByte(data[9]);
        Calendar time = Calendar.getInstance();
        time.set(year, month - 1, day, hour, minute, second);
        return time.getTimeInMillis();
    }

    /**
     * Sends the local UTC offset as an hour byte and a minute byte. UTC+8: 28800000 ms gives hour
     * 8, 256 + 8 = 0x108, trimmed to 08, minute 00, so 0800. UTC-5 gives 256 - 5 = 0xfb, already
     * two digits.
     */
    public void setTimeZone(BluetoothGatt gatt)
    {
        int zone = TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis());
        // Integer division truncates toward zero, so UTC-3:30 gives hour -3 and minute -30.
        int hourOffset = zone / 1000 / 60 / 60;
        int minuteOffset = (zone - hourOffset * 60 * 60 * 1000) / 1000 / 60;
        String hour = "", minute = "";
        // Offset by 256 so the hour is always two hex digits, negative values as two's complement
        hour = Integer.toHexString(256 + hourOffset);

        if (hour.length() == 3)
        {
            hour = hour.substring(1, 3);
        }

        hour = "" + hour;
        // Only the minute's magnitude is sent and its sign rides in the hour byte, e.g. 30 minutes
        // becomes 1e.
        minute = Integer.toHexString(Math.abs(minuteOffset));

        if (minute.length() == 1)
        {
            minute = "0" + minute;
        }
        Log.v(" ", (hour + minute));
        String zoneCommand = "AA5504C4" + (hour + minute);
        writeCommand(gatt,  zoneCommand);
    }

    public static String stepDataCommand = "AA5502D2";
    public static String sleepDataCommand = "AA5502CE";

    /**
     * Loads device ids before scanning starts, clears stopFlag so handlers may keep issuing
     * commands, then posts the first scan cycle.
     */
    public void onCreate()
    {
        super.onCreate();
        Log.i("BLETAG", "service...开启");
        Log.v("ScanBleService", "ScanBleService onCreate");
        loadDeviceConfig();
        stopFlag = 0;
        // 初始化 Bluetooth adapter, 通过蓝牙管理器得到一个参考蓝牙适配器
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Kept for LeScanRunnable and for enableNotification's null check.
        bluetoothAdapter = bluetoothManager.getAdapter();
        handler.post(mBLEScanRunnable);
    }


    /**
     * Closes and nulls every non-null client; a second call leaves the already-null slots alone.
     */
    private static void closeGatts() {
        if (secondaryGatt != null) {
            secondaryGatt.close();
            secondaryGatt = null;
        }

        if (primaryGatt != null) {
            primaryGatt.close();
            primaryGatt = null;
        }

        if (thirdGatt != null) {
            thirdGatt.close();
            thirdGatt = null;
        }

        if (fifthGatt != null) {
            fifthGatt.close();
            fifthGatt = null;
        }

        if (fourthGatt != null) {
            fourthGatt.close();
            fourthGatt = null;
        }
    }

    /**
     * Asks each connected client to disconnect and logs for each empty slot; it neither closes nor
     * nulls them.
     */
    private static void disconnectGatts()
    {
        if (secondaryGatt == null)
        {
            Log.w("ScanBleService", "BluetoothAdapter not initialized");
        }
        else
        {
            secondaryGatt.disconnect();
        }
        if (primaryGatt == null)
        {
            Log.w("ScanBleService", "BluetoothAdapter not initialized");
        }
        else
        {
            primaryGatt.disconnect();
        }
        if (thirdGatt == null)
        {
            Log.w("ScanBleService", "BluetoothAdapter not initialized");
        }
        else
        {
            thirdGatt.disconnect();
        }
        if (fifthGatt == null)
        {
            Log.w("ScanBleService", "BluetoothAdapter not initialized");
        }
        else
        {
            fifthGatt.disconnect();
        }
        if (fourthGatt == null)
        {
            Log.w("ScanBleService", "BluetoothAdapter not initialized");
        }
        else
        {
            fourthGatt.disconnect();
        }
        return;
    }

    /**
     * 0 while running, 1 after onDestroy; StepDataHandler checks it before writing more commands.
     */
    int stopFlag = 0;

    /**
     * Stops the scan and drops every pending runnable and message on handler, ending the scan
     * loop; then disconnects before closing, since closeGatts nulls the slots and reversing the
     * order would leave nothing to disconnect.
     */
    public void onDestroy()
    {
        super.onDestroy();
        Log.i("BLETAG", "service...关闭");
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(mLeScanCallback);
            handler.removeCallbacksAndMessages(null);
        }
        stopFlag = 1;
        disconnectGatts();
        closeGatts();
        return;
    }

    //服务配置
    @SuppressLint("DefaultLocale")
    private void loadDeviceConfig()
    {
        // Opens cmn_db.db under DatabaseHelper.databaseDir directly, creating the file if it does
        // not exist.
        String dbPath = DatabaseHelper.databaseDir + "/" + "cmn_db.db";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);

        // Selects the current user's rows with BusinessType 1 to 5; each row's type decides which
        // id fields it fills, and a later row of the same type overwrites an earlier one.
        String sql = "SELECT * FROM  b_user_device WHERE userid =  " + AppConfig.dataIndex + " and BusinessType >= 1 and BusinessType <= 5";
        Cursor cursor = db.rawQuery(sql, null);

        String bluetoothId;
        String verifyCode;
        String phone;
        int deviceType;
        int typeIndex = cursor.getColumnIndex("BusinessType");
        int btIdIndex = cursor.getColumnIndex("BluetoothId");
        int verifyCodeIndex = cursor.getColumnIndex("VerifyCode");
        int msgIndex = cursor.getColumnIndex("deviceId");
        try {
            // A BluetoothId not in UUID form makes UUID.fromString throw, and the catch below then
            // ends the loop, so later rows are not read.
            while (cursor.moveToNext()) {
                bluetoothId = cursor.getString(btIdIndex).toLowerCase();
                verifyCode = cursor.getString(verifyCodeIndex);
                phone = cursor.getString(msgIndex);
                deviceType = cursor.getInt(typeIndex);
                switch (deviceType) {
                    case typeCode3:
                        // Ids are kept twice: without dashes as a string and parsed as a UUID.
                        type3DeviceId = bluetoothId.replace("-", "");
                        type3Uuid = UUID.fromString(bluetoothId);
                        break;

                    case typeCode1:
                        // Type 1 rows go to the primary or secondary slot depending on whether the
                        // dashless id contains this fragment; both write the same verifyCode
                        // field.
                        if (bluetoothId.replace("-", "").toLowerCase().contains("ba11f08c5f140b0d1030")) {
                            primaryDeviceId = bluetoothId.replace("-", "");
                            primaryDeviceUuid = UUID.fromString(bluetoothId);
                            this.verifyCode = verifyCode;
                        } else {
                            secondaryDeviceId = bluetoothId.replace("-", "");
                            secondaryDeviceUuid = UUID.fromString(bluetoothId);
                            this.verifyCode = verifyCode;
                        }

                        // The row's deviceId column is stored globally and later put into
                        // buildUploadRecord's StepData.
                        AppConfig.pendingMessage = phone;
                        break;

                    case typeCode5:
                        type5DeviceId = bluetoothId.replace("-", "");
                        type5Uuid = UUID.fromString(bluetoothId);
                        break;

                    case typeCode4:
                        // Type 4 keeps the id with its dashes and gets no UUID.
                        type4DeviceId = bluetoothId;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closed after the catch, so an exception in the loop still releases the cursor and
        // database.
        cursor.close();
        db.close();
    }

    /**
     * Stay null for device types that have no row.
     */
    UUID primaryDeviceUuid = null;
    UUID secondaryDeviceUuid = null;
    UUID type5Uuid = null;
    UUID reserveUuid = null;
    UUID type3Uuid = null;

    String primaryDeviceId = null;
    String secondaryDeviceId = null;
    String type5DeviceId = null;
    String type4DeviceId = null;
    String type3DeviceId = null;
    /**
     * Replaced by the VerifyCode of the last type 1 row read.
     */
    String verifyCode = "0000";

    /**
     * Reset to 0 by disconnectDevice.
     */
    int connectionState = 0;

	@Override
    public boolean onUnbind(Intent intent)
    {
        // Closes the clients without disconnecting them first, unlike onDestroy.
        closeGatts();
        return super.onUnbind(intent);
    }

    int retryCount = 0;
    int syncProgress = 0;
    int dataCount = 0;
    @Override
    public IBinder onBind(Intent paramIntent)
    {
        Log.v("ScanBleService", "ScanBleService onBind");
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    /**
     * Each send*Message posts the device with a fixed what code to GattConnectHandler and always
     * returns true; this one uses EVENT_CONNECTED (1).
     */
    final boolean sendConnectMessage(BluetoothDevice device, UUID CharacteristicscanGattCharacteristic)
    {
        Message msg = new Message();
        msg.what = EVENT_CONNECTED;
        msg.obj = device;
        A30BodyHandler.sendMessage(msg);
        return true;
    }

    /**
     * Posts EVENT_CONNECT_ERR (4).
     */
    final boolean sendReconnectMessage(BluetoothDevice device,
                                       UUID type3DeviceId) {
        Message msg = new Message();
        msg.what = EVENT_CONNECT_ERR;
        msg.obj = device;
        A30BodyHandler.sendMessage(msg);
        return true;
    }

    /**
     * Posts EVENT_DISCONNECT (3).
     */
    final boolean sendStateMessage(BluetoothDevice device, UUID CharacteristicscanGattCharacteristic) {
        Message msg = new Message();
        msg.what = EVENT_DISCONNECT;
        msg.obj = device;
        A30BodyHandler.sendMessage(msg);
        return true;
    }

    /**
     * Opens the secondary walker, the Walk Shark (what 2).
     */
    final boolean sendSecondaryMessage(BluetoothDevice device, UUID CharacteristicscanGattCharacteristic)
    {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = device;
        A30BodyHandler.sendMessage(msg);
        return true;
    }

    /**
     * Posts EVENT_REQUEST_DATA_BATTERY (5).
     */
    boolean sendDataMessage(BluetoothDevice device, UUID CharacteristicscanGattCharacteristic)
    {
        Message msg = new Message();
        msg.what = EVENT_REQUEST_DATA_BATTERY;
        msg.obj = device;
        A30BodyHandler.sendMessage(msg);
        return true;
    }

    /**
     * Runs DataSyncTask on a new thread when an active network is reported, otherwise broadcasts
     * the local-failure action at once; StepDataHandler calls this after summarizing.
     */
    void checkNetworkAndSync() {
        ConnectivityManager connManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            new Thread(networkTask).start();
        } else {
            broadcastAction("com.bluetooth.STEP_LOCAL_FAILURE");
        }
    }

    /**
     * Resets both connection states and broadcasts the disconnected action even when gatt is null;
     * errors from disconnect or close are only printed.
     */
    final void disconnectDevice(BluetoothGatt gatt) {
        connectionState = 0;
        ConnectionState.stepState = 0;
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        broadcastAction("com.bluetooth.A30_STATE_DISCONNECTED");
    }

    Runnable networkTask = new DataSyncTask(this);

    /**
     * Pads single-digit hex with one zero, e.g. 9 gives 09 and 12 gives 0c; values above 255 give
     * more than two digits.
     */
    private String toTwoDigitHex(int num) {
        String hex = Integer.toHexString(num);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }

        return hex;
    }

    /**
     * Every command sent through here ends with the checksum byte from buildCommandWithChecksum.
     * The service is taken by position 2 in discovery order, so services must already be
     * discovered on gatt.
     */
    void writeCommand(BluetoothGatt gatt, String command) {
        byte[] commandBytes = buildCommandWithChecksum(command);
        BluetoothGattService service = gatt.getServices().get(2);
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID_HEART_RATE_MEASUREMENT);
        characteristic.setValue(commandBytes);
        gatt.writeCharacteristic(characteristic);
    }

    /*bluetooth extra data*/
    void broadcastData(String action, int[] data) {
        // Listeners read the int array under this extra key.
        Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", data);
        sendBroadcast(intent);
    }

    void broadcastAction(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Lowercase hex, two digits per byte via & 0xff, e.g. -1 gives ff and 10 gives 0a; an empty
     * array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
           String tep=Integer.toHexString(bytes[i]&0xff);
            if(tep.length()==1){
                tep='0'+tep;
            }
            result += tep.toLowerCase(Locale.getDefault());
        }
        return result;
    }

    /**
     * Uppercase variant over the first lenth bytes only; a lenth larger than the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String bytesToHexUpper(byte[] bytes,int lenth) {
        String result = "";
        for (int i = 0; i < lenth; i++) {
            String tep=Integer.toHexString(bytes[i]&0xff);
            if(tep.length()==1){
                tep='0'+tep;
            }
            //把十六进制的字符转化为大写字符
            result += tep.toUpperCase();
        }
        return result;
    }

    /**
     * Reads two characters per byte, upper or lower case; an odd trailing character is ignored and
     * a non-hex pair throws NumberFormatException. AA parses to 170 and casts to byte -86.
     */
    static byte[] hexToBytes(String hexStr) {
        int len = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        String[] hexStrings = new String[len];
        byte[] result = new byte[len];
        int pos = 0;

        for(int i = 0; i < len; ++i) {
            hexStrings[i] = "" + hexChars[pos] + hexChars[pos + 1];
            result[i] = (byte)Integer.parseInt(hexStrings[i], 16);
            pos += 2;
        }

        return result;
    }


    /**
     * Same fixed-position layout as setDeviceTime; StepDataHandler uses it on the fetched payload.
     * Fields Calendar.set leaves alone, such as milliseconds, keep the current instant's value.
     */
    final long parseTimeMillis(String dateString) {
        int year = Integer.parseInt(dateString.substring(0, 4));
        int month = Integer.parseInt(dateString.substring(5, 7));
        int day = Integer.parseInt(dateString.substring(8, 10));
        int hour = Integer.parseInt(dateString.substring(11, 13));
        int minute = Integer.parseInt(dateString.substring(14, 16));
        int second = Integer.parseInt(dateString.substring(17, 19));
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /**
     * Static and raw-typed; StepDataHandler summarizes it in sportData mode and clears it
     * afterwards.
     */
    public static List stepDataList = new ArrayList();

}
