/*
 * Lists the phone's address-book contacts ten at a time for adding as friends, alongside the same
 * tab menu and a return button. onCreate reads every contact phone number into contacts once,
 * copies the first page into pageContacts, and gives pageContacts to a FriendsListAdapter; a
 * footer-refresh listener is attached for loading more. pageIndex records the next page to copy,
 * so contacts must be filled before any loadPage call.
 */
package com.belsavex.healthbutler.friends;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.contacts.ContactItem;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.pulllist.view.RefreshView;

import java.util.ArrayList;

public class FriendsAddAddressBookActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageButton returnButton;

	private TextView homeMenu;
	private TextView goalsMenu;
	private TextView friendsMenu;
	private TextView meMenu;

	/**
	 * The full list from the device, one entry per phone number; pageContacts holds only the pages
	 * copied so far and is the list the adapter shows.
	 */
	private ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
	private ArrayList<ContactItem> pageContacts = new ArrayList<ContactItem>();
	ListView contactListView;
	FriendsListAdapter contactList;
	RefreshView refreshView;

	/**
	 * Index of the next page to load; onCreate passes 0 and leaves it at 1.
	 */
	int pageIndex = 0;

	/**
	 * Tab事件处理
	 * 
	 * @param v
	 *            事件组件
	 */
	@Override
	public void onClick(View v) {
		intent = new Intent();

		switch (v.getId()) {
		case R.id.tvFriendsSearch:
			intent.setClass(FriendsAddAddressBookActivity.this, FriendsFindActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;

		case R.id.tvMenuHome:
			intent.setClass(FriendsAddAddressBookActivity.this, TodayOneActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		case R.id.tvMenuGoals:
			intent.setClass(FriendsAddAddressBookActivity.this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		case R.id.tvMenuMe:
			intent.setClass(FriendsAddAddressBookActivity.this, BaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		// Finishes without starting anything, so the activity below on the back stack shows again.
		case R.id.btnReturn:
			finish();
			break;
		}
	}

	/**
	 * Appends the page at index, of the given size, to pageContacts without clearing it; an index
	 * past the end adds nothing. With 25 contacts and size 10, index 2 gives (2+1)*10 = 30 > 25,
	 * so show is 25 % 10 = 5 and items 20 to 24 are added.
	 */
	final void loadPage(int index, int size) {
		if (contacts.size() == 0) { // 暂时没有好友
			return;
		}
		if (index * size < contacts.size()) {
			int show = (index + 1) * size > contacts.size() ? contacts.size() % size : size;

			for (int i = index * size; i < index * size + show; i++) {
				ContactItem item = contacts.get(i);
				pageContacts.add(item);
			}
		}
	}

	/**
	 * Normalize phone: removes separators and call prefixes
	 */
	public static String normalizePhone(String phone) {
		// Only one prefix is removed because of the else-if chain, and it is checked after hyphens
		// and spaces are gone: "+86 138-0000-0000" becomes "+8613800000000" and then
		// "13800000000". Null input returns null.
		if (phone != null) {
			phone = phone.replaceAll("-", "");
			phone = phone.replaceAll(" ", "");

			// 去掉电话号码前的特殊格式
			if (phone.startsWith("+86")) {
				phone = phone.substring(3);
			} else if (phone.startsWith("86")) {
				phone = phone.substring(2);
			} else if (phone.startsWith("17951")) {
				phone = phone.substring(5);
			} else if (phone.startsWith("12593")) {
				phone = phone.substring(5);
			}
		}
		// trim drops any leading or trailing whitespace that the replacements above leave, such as
		// tabs.
		return phone == null ? null : phone.trim();
	}

	/**
	 * 从通讯录读取
	 */
	private void loadContacts() {
		ContactItem bean;
		String pNumber, pName;
		Cursor phones, cursor;
		cursor = this.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, null);
		int indexId = cursor.getColumnIndex(Contacts._ID);
		int indexName = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
		while (cursor.moveToNext()) {
			String contactId = cursor.getString(indexId);
			pName = cursor.getString(indexName);
			int phoneCount = cursor.getInt(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
			// Contacts without a number are skipped by the HAS_PHONE_NUMBER check, which saves a
			// phone query for each of them.
			if (phoneCount > 0) {
				// 得到手机号码
				phones = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId, null,
						null);

				// Each number becomes its own ContactItem, so a contact with two numbers appears
				// twice with the same name.
				while (phones.moveToNext()) {
					bean = new ContactItem();
					pNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
					bean.setName(pName);
					bean.setPhone(FriendsAddAddressBookActivity.normalizePhone(pNumber));
					contacts.add(bean);
				}
				// Each per-contact cursor is closed inside the loop and the outer one after it, so
				// no cursor outlives this method.
				phones.close();
			}
		}

		cursor.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.friends_add_address_book);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);

		// 绑定列表刷新时事件
		refreshView = (RefreshView) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(new AddressBookLoadMoreListener(this));

		// 标题设置
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_add_addressbook_friends);
		titleView.setTypeface(arialFont);

		// 返回按钮
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);

		// 绑定可点击的菜单
		homeMenu = (TextView) findViewById(R.id.tvMenuHome);
		homeMenu.setOnClickListener(this);
		goalsMenu = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenu.setOnClickListener(this);
		friendsMenu = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenu.setOnClickListener(this);
		meMenu = (TextView) findViewById(R.id.tvMenuMe);
		meMenu.setOnClickListener(this);

		// 获取通讯录
		this.loadContacts();
		// Post-increment loads page 0 into pageContacts before the adapter is created, so the list
		// first shows up to ten entries.
		this.loadPage(pageIndex++, 10);

		// 绑定列表
		contactListView = (ListView) findViewById(R.id.addrperson_list);
		contactList = new FriendsListAdapter(this, pageContacts, R.layout.lv_friends_add_friends_item);
		contactListView.setAdapter(contactList);
	}

}
