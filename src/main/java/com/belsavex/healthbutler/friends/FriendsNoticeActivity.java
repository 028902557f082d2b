/*
 * Lists notices in a scrolling linear layout under a custom title bar. onCreate sets up the views,
 * keeping the inflater and container in package-visible fields. It then starts refreshTask on a
 * new thread when an active network is available, and otherwise shows a connection prompt.
 * refreshTask and messageHandler are built from this activity when its fields are initialised, so
 * both exist before onCreate runs.
 */
package com.belsavex.healthbutler.friends;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;

public class FriendsNoticeActivity extends BaseActivity implements OnClickListener{
	
	private TextView titleView;
	private ImageButton returnButton;
	private ScrollView scrollView;
	LinearLayout container;
	LayoutInflater inflater;
	
	String[] notices;
	String text;
	boolean flag;
	int count;
	
	Handler messageHandler = new FriendNoticeHandler(this);
	Runnable refreshTask = new NoticeLoader(this);
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.friends_message_notice);
		inflater = this.getLayoutInflater();
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		container = (LinearLayout) findViewById(R.id.llNotice);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_notice);
		titleView.setTypeface(arialFont);
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.svNotice);
		scrollView.setVerticalScrollBarEnabled(false);
		
		ConnectivityManager conn = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = conn.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is connected, hence the null check
		// before isAvailable.
		if(activeInfo != null && activeInfo.isAvailable())
			new Thread(refreshTask).start();
		else
			showPromptRes(R.string.login_Internetwrong);
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Only the return button is handled; clicks on any other view do nothing.
		switch(v.getId()){
			case R.id.btnReturn:
			finish();
			break;
		}
	}
}
