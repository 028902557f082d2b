package com.belsavex.healthbutler.friends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.share.FollowApi;
import com.belsavex.healthbutler.share.SendMessageApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;
import com.pulllist.view.RefreshView;

import org.robolectric.Robolectric;

/** Accounts on the server stand-in, the log-in state the friends screens read, and waiting. */
final class FriendsTestSupport {
	private FriendsTestSupport() {
	}

	static final class Account {
		int id;
		String token;
		String nick;
	}

	/** Signs up nick@example.com with that nickname, as the sign-up and profile screens do. */
	static Account account(String nick) {
		String[] app = { "appKey", "appSecret", "email", "password", "format" };
		String[] values = { ApiConfig.clientId, ApiConfig.clientSecret, nick + "@example.com", "secret1", "json" };
		ApiClient.postForm("/Account/SignUp", app, values);
		Account a = new Account();
		a.token = ApiClient.getAccessToken(ApiClient.postForm("/Account/GetAccessTokenKey", app, values));
		ApiClient.postForm("/Account/UploadBasicData",
				new String[] { "accessTokenKey", "gender", "birthday", "height", "lengthShowUnitSystem", "weight",
						"weightShowUnitSystem", "timeZoneId", "timeDifference", "timeSystem", "nickName", "format" },
				new String[] { a.token, "2", "1980-01-01", "170", "1", "60", "1", "0", "0.0", "24", nick, "json" });
		a.id = ApiClient.getDataInt(ApiClient.postForm("/Account/GetUserProfile",
				new String[] { "accessTokenKey", "format" }, new String[] { a.token, "json" }), "UserId");
		a.nick = nick;
		return a;
	}

	static void follow(Account who, Account whom) {
		ApiClient.postForm(FollowApi.path, FollowApi.params, new String[] { who.token, "json", String.valueOf(whom.id) });
	}

	static void send(Account from, Account to, String text) {
		ApiClient.postForm(SendMessageApi.path, SendMessageApi.params,
				new String[] { from.token, "json", String.valueOf(to.id), text });
	}

	/**
	 * The account logs in on a phone of its own: a fresh database with the user's row, and the
	 * AppConfig values log-in leaves.
	 */
	static void logIn(Account a) {
		TestDb.fresh();
		ContentValues user = new ContentValues();
		user.put("userId", a.id);
		user.put("userName", a.nick + "@example.com");
		user.put("accessTokenKey", a.token);
		SQLiteDatabase db = TestDb.db();
		db.insert("m_sys_user", null, user);
		db.close();
		AppConfig.dataIndex = a.id;
		AppConfig.sessionToken = a.token;
		AppConfig.sessionId = a.nick;
		AppConfig.sessionLabel = "";
		AppConfig.accountName = "steps";
	}

	/**
	 * The bottom menu's Friends item, tapped on the Goals screen; waits until the first refresh of
	 * the following tab is handled (its loaders share one response field, as a user's pause
	 * before the next tap lets them finish).
	 */
	static FriendsBaseInfoActivity openFriends() {
		FriendsBaseInfoActivity friends = tapFriends();
		Await.until(() -> friends.pageIndex == 9014 || friends.pageIndex == 9011);
		return friends;
	}

	static FriendsBaseInfoActivity tapFriends() {
		GoalsBaseInfoActivity goals = Robolectric.buildActivity(GoalsBaseInfoActivity.class).setup().get();
		goals.findViewById(R.id.tvMenuFriends).performClick();
		return Await.next(goals, FriendsBaseInfoActivity.class);
	}

	/** Friends, "+", the search box: the keyword typed and sent. */
	static FriendsFindActivity find(String keyword) {
		FriendsBaseInfoActivity friends = openFriends();
		friends.findViewById(R.id.btnAddNew).performClick();
		FriendsAddActivity add = Await.next(friends, FriendsAddActivity.class);
		add.findViewById(R.id.tvFriendsSearch).performClick();
		FriendsFindActivity find = Await.next(add, FriendsFindActivity.class);
		EditText box = (EditText) find.findViewById(R.id.edFriendsSearch);
		box.setText(keyword);
		box.performClick();
		return find;
	}

	/** Friends, then the only person followed: their profile. */
	static FriendsFollowingDetailActivity followedProfile() {
		FriendsBaseInfoActivity friends = openFriends();
		Await.until(() -> rows(friends, R.id.lvFriendsFollowing) == 1);
		clickRow(friends, R.id.lvFriendsFollowing, 0);
		return Await.next(friends, FriendsFollowingDetailActivity.class);
	}

	/** The conversation with the only person followed, from their profile, once its (empty) list shows. */
	static FriendsMessageActivity chatWithFollowed() {
		FriendsFollowingDetailActivity profile = followedProfile();
		profile.findViewById(R.id.btnSendMessage).performClick();
		FriendsMessageActivity chat = Await.next(profile, FriendsMessageActivity.class);
		Await.until(() -> rows(chat, R.id.listview) == 0);
		return chat;
	}

	/** Friends, the message tab's notice row: the notices, once one row shows. */
	static FriendsNoticeActivity notices() {
		FriendsBaseInfoActivity friends = openFriends();
		friends.findViewById(R.id.btnMessage).performClick();
		Await.until(() -> friends.findViewById(R.id.llMessageNotice) != null);
		friends.findViewById(R.id.llMessageNotice).performClick();
		FriendsNoticeActivity notices = Await.next(friends, FriendsNoticeActivity.class);
		Await.until(() -> ((LinearLayout) notices.findViewById(R.id.llNotice)).getChildCount() == 1);
		return notices;
	}

	static int rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** The text a row of the list shows in the given view. */
	static String rowText(Activity screen, int listId, int position, int textId) {
		ListView list = (ListView) screen.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	static void clickRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * A finger pulls the list up past its end; the view is laid out tall enough that its list
	 * cannot scroll further.
	 */
	static void pullUp(RefreshView view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 20000);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 900, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 300, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A b_user_card row as the Friends screen stores it (friendType 1 following, 2 followers). */
	static void storeCard(Account owner, int friendType, int friendId, String nick) {
		ContentValues card = new ContentValues();
		card.put("UserId", owner.id);
		card.put("friendType", friendType);
		card.put("friendId", friendId);
		card.put("NickName", nick);
		card.put("Photo100x100", "");
		SQLiteDatabase db = TestDb.db();
		db.insert("b_user_card", null, card);
		db.close();
	}
}
