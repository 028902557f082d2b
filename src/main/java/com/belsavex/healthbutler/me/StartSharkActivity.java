/*
 * Start screen for the Walk Shark. The return button and the back key both open
 * DeviceSettinsActivity. The start button first checks for an active network. If there is none, it
 * shows a prompt and stays on this screen. Otherwise it records Walk Shark in
 * AppConfig.userProfile and DeviceSettinsActivity.selectedDevice, then opens SearchStarActivity,
 * which reads selectedDevice to choose its picture, title and the GATT connection used for
 * commands.
 */
package com.belsavex.healthbutler.me;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DeviceType;
import com.belsavex.healthbutler.util.WalkDeviceType;

public class StartSharkActivity extends BaseActivity implements OnClickListener{
	
	private Button bbtnWalkSharkStart;		//工作准备，连接设备启动按钮
	private ImageButton btnReturn;
	private TextView tvTitle;
	private TextView tvWalkSharkReady;
	private TextView tvWalkSharkStart1;
	private TextView tvWalkSharkStart2;
	private TextView tvWalkSharkStart3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// come after it to install title_retutn.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.me_start_shark);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		
		tvTitle	=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.un_device_walk_shark);
		tvTitle.setTypeface(arialFont);
		
		btnReturn	=(ImageButton)findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		bbtnWalkSharkStart	=(Button)findViewById(R.id.bbtnWalkSharkStart);
		bbtnWalkSharkStart.setOnClickListener(this);
		bbtnWalkSharkStart.setTypeface(arialFont);

		tvWalkSharkReady = (TextView)findViewById(R.id.tvWalkSharkReady);
		tvWalkSharkStart1 = (TextView)findViewById(R.id.tvWalkSharkStart1);
		tvWalkSharkStart2 = (TextView)findViewById(R.id.tvWalkSharkStart2);
		tvWalkSharkStart3 = (TextView)findViewById(R.id.tvWalkSharkStart3);
	}

	/**
	 * 响应Button功能
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.btnReturn:	//返回上一个界面
			intent.setClass(StartSharkActivity.this, DeviceSettinsActivity.class);
			startActivity(intent);
			break;
		
		case R.id.bbtnWalkSharkStart:	//跳转到SearchStarActivity
			ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
	        NetworkInfo networkInfo = manager.getActiveNetworkInfo(); 
	        // getActiveNetworkInfo returns null when no network is active, so both the null and
	        // the unavailable case show the same prompt.
	        if (networkInfo == null || !networkInfo.isAvailable()) {
	        	showPromptRes(R.string.login_Internetwrong);
	        }else {
	        	// Both values are set before startActivity, because SearchStarActivity reads
	        	// selectedDevice as soon as it is created.
	        	AppConfig.userProfile = WalkDeviceType.WalkShark;
	        	DeviceSettinsActivity.selectedDevice = DeviceType.WalkShark;
		        intent.setClass(StartSharkActivity.this, SearchStarActivity.class);
		        startActivity(intent);
			}
			break;
		}

	}
	
	/**
	 * 手机返回键返回上一个界面
	 */
	@Override
	public void onBackPressed() {
		// The back key opens DeviceSettinsActivity, the same target as the return button.
		// super.onBackPressed is not called.
		Intent intent_back=new Intent();
		intent_back.setClass(StartSharkActivity.this, DeviceSettinsActivity.class);
		startActivity(intent_back);
		
	}
}
