package com.belsavex.healthbutler.friends;

import static com.belsavex.healthbutler.TestDb.db;
import static com.belsavex.healthbutler.friends.FriendsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the friends jobs rest on: empty answers, no network, server refusals. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRulesTest {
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
		Await.appThreadsDone();
		TestServer.stop();
	}

	@Test
	public void anEmptyKeywordFindsNothingAndSaysSo() {
		FriendsFindActivity find = find("   ");
		Await.prompted("Keyword invalid.");
		assertEquals(-1, rows(find, R.id.lvSearchFriends));
	}

	@Test
	public void withoutANetworkTheStoredFollowingShowsAndSaysSo() {
		storeCard(alice, 1, bob.id, "bob");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		FriendsBaseInfoActivity friends = tapFriends();
		assertEquals(1, rows(friends, R.id.lvFriendsFollowing));
		assertEquals("bob", rowText(friends, R.id.lvFriendsFollowing, 0, R.id.tvFollowingName));
		assertEquals(friends.getString(R.string.login_Internetwrong), Await.prompt());
	}

	@Test
	public void anEmptyServerListKeepsTheStoredRowsAndSaysSo() {
		storeCard(alice, 1, bob.id, "bob");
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
		Cursor stored = db().rawQuery("select * from b_user_message", null);
		assertEquals(0, stored.getCount());
		stored.close();
	}

	@Test
	public void noNoticesShowOnePlaceholderRow() {
		send(bob, alice, "hi");
		FriendsNoticeActivity notices = notices();
		LinearLayout list = (LinearLayout) notices.findViewById(R.id.llNotice);
		assertEquals(notices.getString(R.string.lb_no_notice),
				((TextView) list.getChildAt(0).findViewById(R.id.tvNoticeContent)).getText().toString());
	}
}
