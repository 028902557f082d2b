/*
 * Scans for Bluetooth LE devices of the type chosen on the device settings screen, and shows that
 * type's picture and title above three connection icons. Scanning starts in onResume and stops in
 * onPause, on the return button and on the back key; the relink button starts it again. Scan
 * results go to BleScanCallback and GATT events go to SearchStarGattCallback, both built with this
 * activity. The static helpers at the end frame and send commands, and they disconnect or release
 * the two GATT connections shared with other screens.
 */
package com.belsavex.healthbutler.me;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluetooth.ScanBleService;
import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.device.model.DeviceInfo;
import com.belsavex.healthbutler.util.DeviceType;

import java.util.UUID;

/**
 * Search screen for the device picked in DeviceSettinsActivity.selectedDevice. The two GATT
 * connections are static so other screens can reach them through disconnectAll, closeAll and
 * sendCommand.
 */
@SuppressLint("NewApi")
public class SearchStarActivity extends BaseActivity implements OnClickListener{

	private ImageButton btnReturn;
	private TextView tvTitle;
	Button bbtnRelink;

	private ImageView ivSearch;
	
    /**
     * Each of these icons is reset to dl_connect0 in onCreate. connectIconCount equals the number
     * of ids listed.
     */
    int[] connectIconIds = { R.id.ivConnect1, R.id.ivConnect2, R.id.ivConnect3 };
	int connectIconCount = 3;
	
	private final int TypeShark = 1;
	private final int TypeStar = 2;
	String deviceName;
	String deviceAddress;
	String selectAddress;
	byte[] lastBtData;
	
	DeviceInfo deviceInfo;

	//设备指令（十六进制）
	String cmdB3 = "55 AA 06 B3";
	String cmdB1Param0 = "55 AA 03 B1 00 B4";
	String cmdB1Param1 = "55 AA 03 B1 01 B5";
	String lastCommand = null;

	@Override
	public void onClick(View v) {
		Intent intent_back=new Intent(); 
		switch (v.getId()) {
		 case R.id.btnReturn:
			 // The scan is stopped before leaving, so the callback receives no more results for
			 // this screen.
			 mBluetoothAdapter.stopLeScan(mLeScanCallback);
			 // Walk Shark and Walk Star return to their own start screens; every other device type
			 // returns to DeviceSettinsActivity.
			 switch (DeviceSettinsActivity.selectedDevice) {
				 case WalkShark:
					 intent_back.setClass(this, StartSharkActivity.class);
					 startActivity(intent_back);
					 break;
				 case WalkStar:
					 intent_back.setClass(this, StartStarActivity.class);
					 startActivity(intent_back);
					 break;
				 default:
					 intent_back.setClass(this, DeviceSettinsActivity.class);
					 startActivity(intent_back);
					 break;
			 }
			 break;
		 case R.id.bbtnRelink:
			 // Relink starts a new scan and hides its own button.
			 mBluetoothAdapter.startLeScan(mLeScanCallback);//开启蓝牙扫描
			 bbtnRelink.setVisibility(View.GONE);
			 break;
		 default:
			 break;
		}
	}
	
	/***
	 * 手机返回键 返回上一个界面
	 */
	@Override
	public void onBackPressed() {
		Intent intent_back=new Intent(); 
		// Mirrors the return button: the scan stops, then the screen for the selected device
		// opens. super.onBackPressed is not called.
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
		switch (DeviceSettinsActivity.selectedDevice) {
			case WalkShark:
				intent_back.setClass(this, StartSharkActivity.class);
				startActivity(intent_back);
				break;
			case WalkStar:
				intent_back.setClass(this, StartStarActivity.class);
				startActivity(intent_back);
				break;
			default:
				intent_back.setClass(this, DeviceSettinsActivity.class);
				startActivity(intent_back);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// come after it to install title_retutn.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.me_search_star);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		
		tvTitle		=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setTypeface(arialFont);
		btnReturn	=(ImageButton)findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		bbtnRelink	=(Button)findViewById(R.id.bbtnRelink);
		bbtnRelink.setOnClickListener(this);
		
		ivSearch = (ImageView)findViewById(R.id.ivSearchWalkStar);
		
        for (int i: connectIconIds){
        	((ImageView)findViewById(i)).setBackgroundResource(R.drawable.dl_connect0);
        }
        
        // scanThread and readThread are each started once, here in onCreate. Java throws if the
        // same Thread is started twice.
        scanThread.start();

		// Scale, BloodPressure, PulseOximeter and HeartRate only change the picture and title. Any
		// other type keeps the layout's defaults.
		switch (DeviceSettinsActivity.selectedDevice) {
		case WalkShark:
			ivSearch.setBackgroundResource(R.drawable.dl_walk_shark);
        	tvTitle.setText(getResources().getString(R.string.un_search_ichoice_shark));
			break;
		case WalkStar:
			ivSearch.setBackgroundResource(R.drawable.dl_walk_star);
        	tvTitle.setText(getResources().getString(R.string.un_search_ichoice_star));
			break;
		case Scale:
			ivSearch.setBackgroundResource(R.drawable.dl_scale);
        	tvTitle.setText(getResources().getString(R.string.un_search_ichoice_s1));
			break;
		case BloodPressure:
			ivSearch.setBackgroundResource(R.drawable.dl_blood_pressure);
        	tvTitle.setText(getResources().getString(R.string.un_search_ichoice_blood));
			break;
		case PulseOximeter:
			ivSearch.setBackgroundResource(R.drawable.dl_pulse_oximeter);
        	tvTitle.setText(getResources().getString(R.string.un_search_ichoice_pulse));
			break;
		case HeartRate:
			ivSearch.setBackgroundResource(R.drawable.dl_heart_rate);
        	tvTitle.setText(getResources().getString(R.string.un_search_ichoice_heart));
			break;
		default:
			break;
		}

        readThread.start();
        
    	final BluetoothManager bluetoothManager =
 	               (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
 	    // onResume runs after onCreate, so the adapter is already set when scanning first starts
 	    // there.
 	    mBluetoothAdapter = bluetoothManager.getAdapter();//获取蓝牙适配器
 	    
	}

	/**
	 * Activity暂停时停止扫描设备
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Guards against a missing adapter, so pausing never dereferences null.
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	/**
	 * Activity重新获得焦点时启动扫描设备
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// selectAddress is cleared each time the screen returns to the foreground, before a new
		// scan begins.
		selectAddress = null;
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		}
	}
	
	/**
	 * 搜索到蓝牙设备
	 */
	LeScanCallback mLeScanCallback = new BleScanCallback(this);
	
	BluetoothAdapter mBluetoothAdapter;
	int connectState;
	/**
	 * Both connections are static, so they outlive this activity and the static helpers can reach
	 * them without an instance.
	 */
	static BluetoothGatt primaryGatt;
	static BluetoothGatt secondaryGatt; 
	String[] deviceAddresses;
	String statusInfo;
	String deviceId;
	UUID serviceUuid;
	BluetoothGattService primaryGattService;
	static BluetoothGattService secondaryGattService;
	private ConnectAnimationThread scanThread = new ConnectAnimationThread(this);

	Handler handler = new SearchStarBindHandler(this);

	Runnable searchRunnable = new DeviceBindRunnable(this);

	Handler stateHandler = new ConnectIndicatorHandler(this);
	
	/**
	 * Disconnect keeps the objects, so a later closeAll still releases them. Each connection is
	 * skipped when it is null.
	 */
	public static void disconnectAll(){
		if(primaryGatt!=null)
	    	primaryGatt.disconnect();
	    if(secondaryGatt!=null)
	    	secondaryGatt.disconnect();
	}
	
	public static void closeAll(){
		// Each connection is closed and then set to null, so later calls to disconnectAll,
		// closeAll or the null checks skip it.
		if(primaryGatt!=null){
	    	primaryGatt.close();
	    	primaryGatt = null;
		}
	    if(secondaryGatt!=null){
	    	secondaryGatt.close();
	    	secondaryGatt = null;
		}
	}
	
	/**
	 * @param characteristic 特征，具体操作
	 * @param enabled 开启或关闭
	 * @param mBtGatt 具体执行
	 */
	public void enableNotification(BluetoothGattCharacteristic characteristic,boolean enabled,BluetoothGatt mBtGatt){
        // The method logs and returns with no change when the adapter is not set yet or no
        // connection is given.
        if (mBluetoothAdapter == null || mBtGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Sets notification locally, then writes the client config descriptor so the peripheral
        // itself starts or stops sending.
        mBtGatt.setCharacteristicNotification(characteristic, enabled);
        // The client configuration descriptor is found by the UUID held in ScanBleService.
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString(ScanBleService.clientCharacteristicConfig));
        clientConfig.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mBtGatt.writeDescriptor(clientConfig);
    }

	public Handler timeoutHandler = new BindResultHandler(this);
	
	@SuppressLint("HandlerLeak")
	Handler handler1 = new ScanStopHandler(this);
	
	int tCount = 0;

	Thread readThread = new SearchTimeoutThread(this);

	/**
	 * 自定义BluetoothGattCallback
	 */
	public final BluetoothGattCallback gattCallback = new SearchStarGattCallback(this);
	
	/**
	 * Reads the string as back-to-back two-digit hex pairs; an odd trailing character is ignored
	 * because len rounds down. For example, "AA5504B1" gives {0xAA, 0x55, 0x04, 0xB1}, and 0xAA is
	 * stored as the signed byte -86.
	 */
	static byte[] hexStringToBytes(String hexString) {
		
		int len = hexString.length() / 2;
		char[] chars = hexString.toCharArray();
		String[] hexStr = new String[len];
		byte[] bytes = new byte[len];
		for (int i = 0, k = 0; i < len; i++, k += 2) {
			hexStr[i] = "" + chars[k] + chars[k + 1];
			bytes[i] = (byte) Integer.parseInt(hexStr[i], 16);
		}
		return bytes;
	}
	
	/**
	 * Masking with 0xFF makes negative bytes print as two digits, and single digits get a leading
	 * zero. With {0x0A, (byte)0xFF} and length 2, the result is "0AFF". length must not exceed
	 * bytes.length.
	 */
	public static String bytesToHex(byte[] bytes, int length){
        String str="";
        for(int i=0;i<length;i++){
            String temp = Integer.toHexString(bytes[i]&0xFF);
            if (temp.length()==1)
            	temp = '0' + temp ;
            str += temp.toUpperCase();
        }
        return str;
    }

	/**
	 * The Walk Star uses the third discovered service of primaryGatt, so service discovery must have
	 * finished with at least three services; the Walk Shark uses the service of secondaryGatt found
	 * by its id. Frame: AA 55 04 B1, then cmdString bytes, then one checksum byte.
	 */
	public static void sendCommand(String cmdString){
	    	boolean shark = DeviceSettinsActivity.selectedDevice == DeviceType.WalkShark;
	    	BluetoothGatt gatt = shark ? secondaryGatt : primaryGatt;
	    	// For the Walk Star, a GATT service list with fewer than three entries throws here,
	    	// before anything is written.
	    	BluetoothGattService wirteGattService = shark ? secondaryGattService : primaryGatt.getServices().get(2);
			String cmdStr="AA5504B1";
			cmdStr+=cmdString;
	    	byte[] cmdData=hexStringToBytes(cmdStr);
	    	//校验和：从第3个字节起累加
	    	byte checkSum=0;
	    	// Byte addition wraps modulo 256. With cmdString "01", the sum is 0x04+0xB1+0x01 =
	    	// 0xB6. With "80", it is 4+177+128 = 309, which wraps to 0x35.
	    	for(int i=2;i<cmdData.length;i++){
	    		checkSum+=cmdData[i];
	    	}
	    	
	    	// The frame is cmdData plus one trailing checksum byte, so the five bytes for "01"
	    	// become six.
	    	byte[] sendData = new byte[cmdData.length+1];
	    	for(int i=0;i<cmdData.length;i++)
	    		sendData[i]=cmdData[i];
	    	sendData[cmdData.length]=checkSum;
		    // The write goes to the characteristic with ScanBleService.writeCharacteristicUuid in
		    // whichever service was picked above.
		    BluetoothGattCharacteristic characteristic = wirteGattService.getCharacteristic(ScanBleService.writeCharacteristicUuid);
			characteristic.setValue(sendData);//发送的数据
			gatt.writeCharacteristic(characteristic);//执行发送
	    }
	
	private static final String TAG  = "ScanBleService";
	
}
