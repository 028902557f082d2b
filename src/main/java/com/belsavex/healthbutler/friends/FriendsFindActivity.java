/*
 * Screen for searching for friends, where tapping the search field restarts the search from page 1
 * and runs it on a background thread, but only when a network is active. The search task, footer
 * refresh listener and message handler are each built with this activity. The list, query, page
 * and count fields are package-private, so those classes in this package can read and change them.
 * The bottom menu and the ok button only start other activities.
 */
package com.belsavex.healthbutler.friends;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.pulllist.view.RefreshView;

import java.util.ArrayList;
import java.util.List;

public class FriendsFindActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private TextView titleView;
	private ImageButton okButton;
	EditText searchEdit;

	// Menu
	private TextView homeMenu;
	private TextView goalsMenu;
	private TextView friendsMenu;
	private TextView meMenu;

	ListView friendsList;
	Button moreButton;

	FriendsFindAdapter adapter;
	/**
	 * Raw list shared by reference with the adapter. Clearing it and calling notifyDataSetChanged
	 * empties the visible list at once.
	 */
	List results = new ArrayList();
	String searchQuery;
	/**
	 * Starts at 1 in onCreate and is set back to 1 each time the search field is tapped.
	 */
	int pageNumber;
	RefreshView refreshView;
	int lastCount;
	String[] searchHistory;

	/**
	 * Created with the activity, so it is tied to the main thread's looper. Work finished on the
	 * background threads can be posted back through it.
	 */
	Handler handler = new FriendsFindHandler(this);

	Runnable searchTask = new FriendsSearchTask(this);

	/**
	 * The null check covers the case where no network is active at all. Otherwise the runnable is
	 * shared, and each call wraps it in a fresh Thread, because a Thread can only be started once.
	 */
	final void searchFriends() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if ((netInfo == null) || (!netInfo.isAvailable())) {
			showPromptRes(R.string.login_Internetwrong);
		} else {
			(new Thread(searchTask)).start();
		}
	}

	Runnable loadTask = new FriendsFollowTask(this);

	@Override
	public void onClick(View v) {
		// Replaces the shared intent on every click, so a menu tap never carries the class or
		// extras of an earlier one. The friends menu entry has no case here, so a tap on it
		// reaches default and does nothing.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.tvMenuHome:
			intent.setClass(
			this, com.belsavex.healthbutler.home.TodayOneActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tvMenuGoals:
			intent.setClass(
			this, GoalsBaseInfoActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tvMenuMe:
			intent.setClass(
			this, BaseInfoActivity.class);
			this.startActivity(intent);
			break;
		// Tapping the search field runs the search from page 1 with an empty list. Typing alone
		// triggers nothing.
		case R.id.edFriendsSearch:
			pageNumber = 1;
			results.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			searchFriends();
			break;
		case R.id.btnOk:
			intent.setClass(
			this, FriendsBaseInfoActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.friends_find_friends);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_ok);
		refreshView = (RefreshView) findViewById(R.id.main_pull_refresh_view);
		// Pulling at the list footer hands control to the refresh listener, which holds this
		// activity.
		refreshView.setOnFooterRefreshListener(new FriendsRefreshListener(this));

		titleView = (TextView) findViewById(R.id.tvTitleOk);
		titleView.setText(R.string.un_find_friends);
		titleView.setTypeface(arialFont);

		okButton = (ImageButton) findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.edFriendsSearch);
		// A click listener is used rather than a text watcher, so the search runs only on a tap.
		searchEdit.setOnClickListener(this);

		// Menu
		homeMenu = (TextView) findViewById(R.id.tvMenuHome);
		homeMenu.setOnClickListener(this);
		goalsMenu = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenu.setOnClickListener(this);
		friendsMenu = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenu.setOnClickListener(this);
		meMenu = (TextView) findViewById(R.id.tvMenuMe);
		meMenu.setOnClickListener(this);

		// Sets the first page before any search can run.
		pageNumber = 1;
	}
}
