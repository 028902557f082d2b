/*
 * Start screen for the Walk Star. The return button and the back key both open
 * DeviceSettinsActivity. The start button first checks for an active network. If there is none, it
 * shows a prompt and stays on this screen. Otherwise it records Walk Star in AppConfig.userProfile
 * and DeviceSettinsActivity.selectedDevice, then opens SearchStarActivity, where Walk Star
 * commands go through primaryGatt.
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

public class StartStarActivity extends BaseActivity implements OnClickListener{

	private Button bbtnWalkStarStart;		//工作准备，连接设备启动按钮
	private ImageButton btnReturn;
	private TextView tvTitle;
	private TextView tvWalkStarReady;
	private TextView tvWalkStarStart1;
	private TextView tvWalkStarStart2;
	private TextView tvWalkStarStart3;
	private TextView tvWalkStarStart4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// come after it to install title_retutn.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.me_start_star);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		
		tvTitle	=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.un_device_walk_star);
		tvTitle.setTypeface(arialFont);
		
		btnReturn	=(ImageButton)findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		bbtnWalkStarStart	=(Button)findViewById(R.id.bbtnWalkStarStart);
		bbtnWalkStarStart.setOnClickListener(this);
		bbtnWalkStarStart.setTypeface(arialFont);
		
		tvWalkStarReady = (TextView)findViewById(R.id.tvWalkStarReady);
		tvWalkStarStart1 = (TextView)findViewById(R.id.tvWalkStarStart1);
		tvWalkStarStart2 = (TextView)findViewById(R.id.tvWalkStarStart2);
		tvWalkStarStart3 = (TextView)findViewById(R.id.tvWalkStarStart3);
		tvWalkStarStart4 = (TextView)findViewById(R.id.tvWalkStarStart4);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.btnReturn:
			intent.setClass(StartStarActivity.this, DeviceSettinsActivity.class);
			startActivity(intent);
			break;
		
		case R.id.bbtnWalkStarStart:
			ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
	        NetworkInfo networkInfo = manager.getActiveNetworkInfo(); 
	        // getActiveNetworkInfo returns null when no network is active, so both the null and
	        // the unavailable case show the same prompt.
	        if (networkInfo == null || !networkInfo.isAvailable()) {
	        	showPromptRes(R.string.login_Internetwrong);
	        }else {
	        	// Both values are set before startActivity, because SearchStarActivity reads
	        	// selectedDevice in onCreate to pick its picture and title.
	        	AppConfig.userProfile = WalkDeviceType.WalkStar;
	        	DeviceSettinsActivity.selectedDevice = DeviceType.WalkStar;
		        intent.setClass(StartStarActivity.this, SearchStarActivity.class);
		        startActivity(intent);
			}
			break;
		}

	}
	
	@Override
	public void onBackPressed() {
		// The back key opens DeviceSettinsActivity, like the return button. super.onBackPressed is
		// not called.
		Intent intent_back=new Intent();  
        intent_back.setClass(StartStarActivity.this, DeviceSettinsActivity.class);
		startActivity(intent_back);
	}
}
