/*
 * Shows the find-friends screen: a custom title bar, two entry points (a search field and an
 * add-from-address-book row) and the bottom tab menu. onCreate binds every clickable view to this
 * activity as its single listener, and onClick routes by view id to the next screen. Each route
 * starts the target activity, runs the transition and finishes this one, so this screen does not
 * stay on the back stack.
 */
package com.belsavex.healthbutler.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;

import java.util.ArrayList;

public class FriendsAddActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private TextView homeMenu;
	private TextView goalsMenu;
	private TextView friendsMenu;
	private TextView meMenu;
	private TextView searchView;
	private LinearLayout addressBookLayout;

	private ArrayList friendList = new ArrayList();

	
	/**
     * Tab事件处理
     * @param v 事件组件
     */
	@Override
	public void onClick(View v) {
		// A fresh Intent replaces the inherited intent field on each click; the friends tab has no
		// case below, so tapping it leaves this screen as it is.
		intent = new Intent();
		
		switch(v.getId())
		{
		case R.id.tvFriendsSearch:
			intent.setClass(FriendsAddActivity.this, FriendsFindActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
			
		case R.id.llAddressBook:
			intent.setClass(FriendsAddActivity.this, FriendsAddAddressBookActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
			
		case R.id.tvMenuHome:
			intent.setClass(FriendsAddActivity.this, TodayOneActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		case R.id.tvMenuGoals:
			intent.setClass(FriendsAddActivity.this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		case R.id.tvMenuMe:
			intent.setClass(FriendsAddActivity.this, BaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout set
		// with setFeatureInt only afterwards, or Android throws when the feature is requested.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.friends_add_friends);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// 标题设置
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_find_friends);
		// arialFont is inherited from BaseActivity, as is the intent field used in onClick.
		titleView.setTypeface(arialFont);
		
		//添加通讯录好友 
		addressBookLayout = (LinearLayout)findViewById(R.id.llAddressBook);		
		addressBookLayout.setOnClickListener(this);
		
		//搜索
		searchView = (TextView)findViewById(R.id.tvFriendsSearch);
		searchView.setOnClickListener(this);
		
		// 绑定可点击的菜单
		
		homeMenu = (TextView) findViewById(R.id.tvMenuHome);
		homeMenu.setOnClickListener(this);
		goalsMenu = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenu.setOnClickListener(this);
		friendsMenu = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenu.setOnClickListener(this);
		meMenu = (TextView) findViewById(R.id.tvMenuMe);
		meMenu.setOnClickListener(this);
		
	}

}
