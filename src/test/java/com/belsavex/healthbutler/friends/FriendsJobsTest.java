/*
 * Exercises the friends screens end to end, starting from the Friends menu item. It covers
 * server-backed following and followers lists with paging on pull-up, the message tab, a
 * conversation stored in b_user_message, system notices, keyword search with follow, another
 * person's profile with unfollow, and the phone's address book served by a test contacts provider.
 * Before each test, alice, bob and carol are created on the test server and alice is logged in.
 * Follows and messages are set up before the screens open, so each test asserts what the app loads
 * rather than what it created.
 */
package com.belsavex.healthbutler.friends;

import static com.belsavex.healthbutler.TestDb.db;
import static com.belsavex.healthbutler.friends.FriendsTestSupport.*;
import static com.belsavex.healthbutler.server.Await.next;
import static com.belsavex.healthbutler.server.Await.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.QueryProvider;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.TestServer;
import com.belsavex.healthbutler.share.FollowingListApi;
import com.belsavex.healthbutler.util.ApiClient;
import com.pulllist.view.RefreshView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friends jobs, from the Friends menu item, with accounts on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {
	/**
	 * Accounts shared by every test; alice is the signed-in one unless a test logs in someone
	 * else.
	 */
	Account alice, bob, carol;

	@Before
	public void setUp() {
		// The server must be up before the accounts are created and alice logs in.
		TestServer.start();
		alice = account("alice");
		bob = account("bob");
		carol = account("carol");
		logIn(alice);
	}

	@After
	public void tearDown() {
		Await.appThreadsDone();
		TestServer.stop();
	}

	/** Whom the account follows, as the server lists it. */
	private String following(Account who) {
		// Sends the account's token, "json" and its id as FollowingListApi's form fields and
		// returns the raw response text, which tests search for "\"NickName\":\"name\"".
		return ApiClient.postForm(FollowingListApi.path, FollowingListApi.params,
				new String[] { who.token, "json", String.valueOf(who.id) });
	}

	@Test
	public void followingListComesFromTheServerAndGrowsOnPullUp() {
		// Eleven follows: one more than the first page of ten, so the pull-up must load exactly
		// one more row.
		for (int i = 0; i < 11; i++) {
			follow(alice, account("pal" + i));
		}
		FriendsBaseInfoActivity friends = openFriends();
		Await.until(() -> rows(friends, R.id.lvFriendsFollowing) == 10);
		// The first row is the first account followed.
		assertEquals("pal0", rowText(friends, R.id.lvFriendsFollowing, 0, R.id.tvFollowingName));

		pullUp((RefreshView) friends.findViewById(R.id.main_pull_refresh_view));
		Await.until(() -> rows(friends, R.id.lvFriendsFollowing) == 11);
	}

	@Test
	public void followersTabListsWhoFollowsMe() {
		// Two followers, expected in the order bob then carol.
		follow(bob, alice);
		follow(carol, alice);
		FriendsBaseInfoActivity friends = openFriends();
		friends.findViewById(R.id.btnFollowers).performClick();
		Await.until(() -> rows(friends, R.id.lvFriendsFollowers) == 2);
		assertEquals("bob", rowText(friends, R.id.lvFriendsFollowers, 0, R.id.tvFollowersName));
		assertEquals("carol", rowText(friends, R.id.lvFriendsFollowers, 1, R.id.tvFollowersName));
	}

	@Test
	public void inboxShowsReceivedMessagesAndOpensTheConversation() {
		send(bob, alice, "hi alice");
		FriendsBaseInfoActivity friends = openFriends();
		friends.findViewById(R.id.btnMessage).performClick();
		Await.until(() -> rows(friends, R.id.lvFriendsMessage) == 1);
		assertEquals("hi alice", rowText(friends, R.id.lvFriendsMessage, 0, R.id.tvMessage));

		// Tapping the inbox row opens the conversation titled with the sender's name.
		clickRow(friends, R.id.lvFriendsMessage, 0);
		FriendsMessageActivity chat = next(friends, FriendsMessageActivity.class);
		assertEquals("bob", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
		Await.until(() -> rows(chat, R.id.listview) == 1);
		assertEquals("hi alice", rowText(chat, R.id.listview, 0, R.id.tv_chatcontent));

		// a reply, then a second visit to the inbox: each message is kept once
		((EditText) chat.findViewById(R.id.edInputMessage)).setText("hi bob");
		chat.findViewById(R.id.btnSendText).performClick();
		Await.prompted(chat.getString(R.string.btn_send_text_successed));
		tapFriends(); // opens on the message tab, refreshed from the server
		// App threads finish, and then the main looper runs what they posted back, so the stored
		// rows are counted only after the refresh is saved.
		Await.appThreadsDone();
		shadowOf(Looper.getMainLooper()).idle();
		Cursor stored = db().rawQuery("select * from b_user_message", null);
		assertEquals(2, stored.getCount());
		stored.close();
	}

	@Test
	public void noticesOpenFromTheMessageTab() throws Exception {
		TestServer.get().addNotice("Welcome", "Welcome to Health Butler.");
		send(bob, alice, "hi alice");
		// The first notice row must carry the text added at setup.
		LinearLayout list = (LinearLayout) notices().findViewById(R.id.llNotice);
		assertEquals("Welcome to Health Butler.",
				((TextView) list.getChildAt(0).findViewById(R.id.tvNoticeContent)).getText().toString());
		// The date shown must be the server's CreateDateTime string exactly as
		// /Share/GetSysMessage returns it, without reformatting.
		String sent = ApiClient.postForm("/Share/GetSysMessage", new String[] { "accessTokenKey", "format" }, new String[] { alice.token, "json" });
		assertEquals(new JSONObject(sent).getJSONArray("Data").getJSONObject(0).getString("CreateDateTime"),
				((TextView) list.getChildAt(0).findViewById(R.id.tvNoticeDateTime)).getText().toString());
	}

	@Test
	public void findPeopleByKeywordAndFollowOne() {
		// The keyword has spaces on both sides yet must match exactly one account, carol.
		FriendsFindActivity find = find(" car ");
		Await.until(() -> rows(find, R.id.lvSearchFriends) == 1);
		ListView list = (ListView) find.findViewById(R.id.lvSearchFriends);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("carol", ((TextView) row.findViewById(R.id.tvNickName)).getText().toString());

		row.findViewById(R.id.btnFollowFriends).performClick();
		Await.prompted(find.getString(R.string.lb_following_successed));
		// The follow must reach the server, not just the screen.
		assertTrue(following(alice).contains("\"NickName\":\"carol\""));

		// a second keyword shows only its own first page
		((EditText) find.findViewById(R.id.edFriendsSearch)).setText("bob");
		// Clicking the search field itself starts a new search.
		find.findViewById(R.id.edFriendsSearch).performClick();
		// Waits until the only row is bob, so carol's results from the first keyword have been
		// replaced.
		Await.until(() -> rows(find, R.id.lvSearchFriends) == 1 && "bob".equals(rowText(find, R.id.lvSearchFriends, 0, R.id.tvNickName)));
	}

	@Test
	public void profileShowsTheirFollowingAndFollowersAndOpensAPerson() {
		// Alice follows bob, and bob and carol follow each other, so bob follows one person
		// (carol) and has two followers (alice, carol).
		follow(alice, bob);
		follow(bob, carol);
		follow(carol, bob);
		FriendsFollowingDetailActivity profile = followedProfile();
		TextView title = (TextView) profile.findViewById(R.id.tvTitle);
		assertEquals("bob", title.getText().toString());
		Await.until(() -> rows(profile, R.id.lvFriendsFollowing) == 1);
		assertEquals("carol", rowText(profile, R.id.lvFriendsFollowing, 0, R.id.tvFollowingName));

		profile.findViewById(R.id.btnFollowers).performClick();
		Await.until(() -> rows(profile, R.id.lvFriendsFollowers) == 2);
		assertEquals("alice", rowText(profile, R.id.lvFriendsFollowers, 0, R.id.tvFollowersName));

		// carol, one of bob's followers, opens on the same screen with her own lists
		clickRow(profile, R.id.lvFriendsFollowers, 1);
		// The same activity instance and title view now show carol.
		assertEquals("carol", title.getText().toString());
		// Only bob follows carol, so her followers list has one row.
		Await.until(() -> rows(profile, R.id.lvFriendsFollowers) == 1);
		assertEquals("bob", rowText(profile, R.id.lvFriendsFollowers, 0, R.id.tvFollowersName));
	}

	@Test
	public void unfollowFromTheProfile() {
		follow(alice, bob);
		FriendsFollowingDetailActivity profile = followedProfile();
		TextView button = (TextView) profile.findViewById(R.id.btnUnfollow);
		// The button reads btn_unfollow because alice follows bob.
		assertEquals(profile.getString(R.string.btn_unfollow), button.getText().toString());

		button.performClick();
		Await.prompted(profile.getString(R.string.lb_cancel_follow_successed));
		// A successful unfollow leads back to the friends list.
		assertEquals(FriendsBaseInfoActivity.class.getName(), nextScreen(profile));
		assertTrue(!following(alice).contains("\"NickName\":\"bob\""));
	}

	@Test
	public void sendAMessageThatReachesTheOtherInbox() {
		follow(alice, bob);
		FriendsMessageActivity chat = chatWithFollowed();

		((EditText) chat.findViewById(R.id.edInputMessage)).setText("hello bob");
		chat.findViewById(R.id.btnSendText).performClick();
		Await.prompted(chat.getString(R.string.btn_send_text_successed));
		assertEquals(1, rows(chat, R.id.listview));
		assertEquals("hello bob", rowText(chat, R.id.listview, 0, R.id.tv_chatcontent));
		// Exactly one stored row from alice to bob: the message is saved locally once.
		Cursor stored = db().rawQuery("select Message from b_user_message where SenderId=? and ReceiverId=?",
				new String[] { String.valueOf(alice.id), String.valueOf(bob.id) });
		assertEquals(1, stored.getCount());
		stored.close();

		// Logged in as bob, the inbox must show the message, so it travelled through the server.
		logIn(bob);
		FriendsBaseInfoActivity bobs = openFriends();
		bobs.findViewById(R.id.btnMessage).performClick();
		Await.until(() -> rows(bobs, R.id.lvFriendsMessage) == 1);
		assertEquals("hello bob", rowText(bobs, R.id.lvFriendsMessage, 0, R.id.tvMessage));
	}

	@Test
	public void friendsFromTheContactsInPagesOfTen() {
		// Registers PhoneContacts under the contacts authority, so the app's contact queries reach
		// it.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		FriendsBaseInfoActivity friends = openFriends();
		friends.findViewById(R.id.btnAddNew).performClick();
		FriendsAddActivity add = next(friends, FriendsAddActivity.class);
		add.findViewById(R.id.llAddressBook).performClick();
		FriendsAddAddressBookActivity book = next(add, FriendsAddAddressBookActivity.class);
		// The first page shows ten of the twelve contacts, and the pull-up adds the remaining two.
		assertEquals(10, rows(book, R.id.addrperson_list));
		assertEquals("Person 1", rowText(book, R.id.addrperson_list, 0, R.id.phone_name));
		// "+86 138-0000-0001" is shown as "13800000001": the country code, spaces and dashes are
		// dropped.
		assertEquals("13800000001", rowText(book, R.id.addrperson_list, 0, R.id.phone_number));

		pullUp((RefreshView) book.findViewById(R.id.main_pull_refresh_view));
		assertEquals(12, rows(book, R.id.addrperson_list));
	}

	/** The phone's contacts: Person 1 … Person 12, each with one number. */
	public static class PhoneContacts extends QueryProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Paths under "/contacts" get all twelve people; any other query is treated as a phone
			// lookup for one contact.
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor people = new MatrixCursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME,
						Contacts.HAS_PHONE_NUMBER });
				for (int i = 1; i <= 12; i++) {
					people.addRow(new Object[] { i, "Person " + i, 1 });
				}
				return people;
			}
			// Takes the contact id from the text after the first '=' in the selection, e.g.
			// "contact_id = 7" gives 7 and the number "+86 138-0000-0007".
			int id = Integer.parseInt(selection.substring(selection.indexOf('=') + 1).trim());
			MatrixCursor phones = new MatrixCursor(new String[] { Phone.NUMBER });
			phones.addRow(new Object[] { String.format("+86 138-0000-%04d", id) });
			return phones;
		}
	}
}
