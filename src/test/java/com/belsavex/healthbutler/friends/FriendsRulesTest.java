/*
 * Checks how the friends screens behave at their edges: a blank search keyword, several found
 * people each with their own avatar, no network, an empty following list from the server, a
 * message the server refuses, and no notices. Before each test, setUp starts the test server,
 * signs up two accounts and logs the first in on a fresh database. tearDown waits for the app's
 * threads before stopping the server, so no background job is still working against it. The
 * FriendsTestSupport helpers reach each screen by clicks and read its lists through their
 * adapters.
 */
package com.belsavex.healthbutler.friends;

import static com.belsavex.healthbutler.TestDb.db;
import static com.belsavex.healthbutler.friends.FriendsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.me.MeJobsTest;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.TestServer;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The rules the friends jobs rest on: empty answers, no network, server refusals. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRulesTest {
	/**
	 * Signed up again for every test; the first is logged in, and its phone database is the one
	 * the screens read.
	 */
	Account alice, bob;

	@Before
	public void setUp() {
		TestServer.start();
		alice = account("alice");
		bob = account("bob");
		logIn(alice);
	}

	@After
	public void tearDown() {
		// Waiting first keeps app threads from running on after the server they call has stopped.
		Await.appThreadsDone();
		TestServer.stop();
	}

	@Test
	public void anEmptyKeywordFindsNothingAndSaysSo() {
		// The keyword is only spaces.
		FriendsFindActivity find = find("   ");
		Await.prompted("Keyword invalid.");
		// rows gives -1 when the list or its adapter is missing, so this asserts that no adapter
		// was ever set, which is stricter than an empty list.
		assertEquals(-1, rows(find, R.id.lvSearchFriends));
	}

	/** The account's avatar: a w-pixel-wide JPEG, uploaded as the profile screen does. */
	static void avatar(Account a, int w) throws Exception {
		// text holds the plain form fields, and files maps each part name to the path of a local
		// file.
		Map<String, String> text = new HashMap<>(), files = new HashMap<>();
		text.put("accessTokenKey", a.token);
		text.put("format", "json");
		// A temporary JPEG w pixels wide; each row's bitmap is later matched to its owner by this
		// width.
		files.put("avatar", MeJobsTest.photo(File.createTempFile("avatar", ".jpg"), w, 10).getPath());
		ApiClient.postMultipart(ApiConfig.baseUrl + "/Account/UpdateAvatar", text, files);
	}

	@Test
	public void eachFoundPersonShowsTheirOwnAvatar() throws Exception {
		// Widths 30 and 50 differ, so a row's bitmap shows whose avatar it received; both
		// nicknames contain the keyword.
		avatar(account("carl"), 30);
		avatar(account("carmen"), 50);
		FriendsFindActivity find = find("car");
		// The search answers in the background, so the test waits until both people are listed.
		Await.until(() -> rows(find, R.id.lvSearchFriends) == 2);
		ListView list = (ListView) find.findViewById(R.id.lvSearchFriends);
		// Rows are built straight from the adapter with no recycled view, and their avatars arrive
		// later, hence the wait below.
		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		Await.until(() -> width(first) > 0 && width(second) > 0);
		// Row order is not fixed, so the first row's nickname chooses the expected width: 30 for
		// carl, otherwise 50.
		assertEquals(((TextView) first.findViewById(R.id.tvNickName)).getText().equals("carl") ? 30 : 50, width(first));
		// 30 + 50 = 80, which holds only if the second row shows the other avatar and not a copy
		// of the first.
		assertEquals(80, width(first) + width(second));
	}

	static int width(View row) {
		ImageView avatar = (ImageView) row.findViewById(R.id.ivFriendImage);
		// 0 while the image holds no bitmap, which keeps the wait loop above going.
		return avatar.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() : 0;
	}

	@Test
	public void withoutANetworkTheStoredFollowingShowsAndSaysSo() {
		// One stored following row (friendType 1) pointing at the second account.
		storeCard(alice, 1, bob.id, "bob");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the phone counts as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Opened without waiting for the first refresh that openFriends waits on.
		FriendsBaseInfoActivity friends = tapFriends();
		assertEquals(1, rows(friends, R.id.lvFriendsFollowing));
		assertEquals("bob", rowText(friends, R.id.lvFriendsFollowing, 0, R.id.tvFollowingName));
		// The offline prompt appears while the stored row is still listed.
		assertEquals(friends.getString(R.string.login_Internetwrong), Await.prompt());
	}

	@Test
	public void anEmptyServerListKeepsTheStoredRowsAndSaysSo() {
		storeCard(alice, 1, bob.id, "bob");
		// The server has no follows for this account, so its refresh returns an empty list.
		FriendsBaseInfoActivity friends = openFriends();
		Await.prompted(friends.getString(R.string.lb_no_following));
		assertEquals(1, rows(friends, R.id.lvFriendsFollowing));
	}

	@Test
	public void aMessageTheServerRefusesIsNeitherShownNorStored() {
		follow(alice, bob);
		FriendsMessageActivity chat = chatWithFollowed();

		((EditText) chat.findViewById(R.id.edInputMessage)).setText(new String(new char[501]).replace('\0', 'x'));
		chat.findViewById(R.id.btnSendText).performClick();
		Await.prompted(chat.getString(R.string.btn_send_text_9004));
		assertEquals(0, rows(chat, R.id.listview));
		// b_user_message is where a sent message would be kept; it must stay empty.
		Cursor stored = db().rawQuery("select * from b_user_message", null);
		assertEquals(0, stored.getCount());
		stored.close();
	}

	@Test
	public void noNoticesShowOnePlaceholderRow() {
		// A message is not a notice, so the notice list still holds only its placeholder row.
		send(bob, alice, "hi");
		FriendsNoticeActivity notices = notices();
		LinearLayout list = (LinearLayout) notices.findViewById(R.id.llNotice);
		// The one child row carries the no-notice text, not content from the server.
		assertEquals(notices.getString(R.string.lb_no_notice),
				((TextView) list.getChildAt(0).findViewById(R.id.tvNoticeContent)).getText().toString());
	}
}
