/*
 * Shows three lists for the user id in AppConfig.dataIndex, one per tab: following, followers and
 * messages. Each list is read from the local database and then, if a network is up, refreshed by a
 * background runnable. A tab click or onResume picks the tab through currentTab and the static
 * AppConfig.deviceInfo, then calls a load method that fills a list from SQL and, if that tab is
 * still current and rows exist, inflates a fresh layout, binds an adapter and swaps it into
 * contentFrame. onCreate must run first, since it creates dbHelper, inflater and contentFrame.
 * Static helpers size, decode and store avatar bitmaps under a folder on external storage.
 */
package com.belsavex.healthbutler.friends;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.contacts.ContactItem;
import com.belsavex.healthbutler.contacts.ContactRecord;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.SocialListType;
import com.pulllist.view.RefreshView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FriendsBaseInfoActivity extends BaseActivity implements View.OnClickListener {
	public static String appFolder = "ichoice";
	public static String imageFolder = "image";
	/**
	 * Built once when the class loads, from the external storage directory plus appFolder;
	 * changing appFolder later does not move this path.
	 */
	private static final String storageRoot = Environment.getExternalStorageDirectory().toString() + File.separator
			+ appFolder + File.separator;
	/**
	 * Directory for avatar PNGs; saveBitmap and hasBitmap both append the name and ".png" to it,
	 * so the two always agree on a file's path.
	 */
	static final String imageDir = storageRoot + imageFolder + File.separator;
	ProgressDialog loadingDialog;

	private LayoutInflater inflater;
	private TextView titleView;
	private ImageButton addButton;
	private Button followingButton;
	private Button followersButton;
	private Button messageButton;
	private ListView followingListView;
	private ListView followersListView;
	private ListView messageListView;
	private LinearLayout noticeLayout;
	private LinearLayout tabLayout;
	private TextView homeMenuView;
	private TextView goalsMenuView;
	private TextView friendsMenuView;
	private TextView meMenuView;
	private RefreshView followingRefresh;
	private RefreshView followersRefresh;
	private RefreshView messageRefresh;
	FrameLayout contentFrame;
	String[] labels;

	HealthDatabase dbHelper;
	String label;
	int pageIndex;
	/**
	 * Page numbers per tab, set to 1 in onCreate; a load reads page * 10 rows, so a larger page
	 * grows the list rather than selecting a later window.
	 */
	int followingPage;
	int followersPage;
	int messagePage;

	List<ContactRecord> followingItems = new ArrayList<ContactRecord>();
	List<ContactRecord> followersItems = new ArrayList<ContactRecord>();
	List<ContactItem> messageItems = new ArrayList<ContactItem>();

	/**
	 * Visit counts per tab: onClick runs a full refresh with a network fetch only while a count is
	 * 0, and otherwise just rereads local rows; onResume bumps the count of the tab it refreshes.
	 */
	private int followingLoads = 0;
	private int followersLoads = 0;
	private int messageLoads = 0;
	/**
	 * Nothing in this class clears it; each following load on tab 1 appends one token per row,
	 * e.g. rows with status 5 and 7 add "#5##7#".
	 */
	String loadedIds = "";
	/**
	 * Visible tab: 1 following, 2 followers, 3 messages; a load method rebuilds the view only when
	 * this matches its own tab.
	 */
	private int currentTab = 1;

	/**
	 * Rounds computeSampleSize's result: up to 8 it becomes the next power of two, above 8 the
	 * next multiple of 8. For example, 5 goes 1, 2, 4, 8 and becomes 8, while 14 becomes (14 + 7)
	 * / 8 * 8 = 16.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * lowerBound is the smallest factor that keeps width times height within maxNumOfPixels, since
	 * dividing each side by k divides the pixels by k squared; upperBound is the largest factor
	 * that keeps both sides at least minSideLength. A value of -1 turns a limit off, and 128 caps
	 * the factor when the side limit is off. For 1024x768 with a budget of 65536, 786432 / 65536 =
	 * 12, its root is about 3.46, so 4 is returned.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int w = options.outWidth;
		int h = options.outHeight;

		// The cast applies to w before the multiply, so w * h is computed in double and cannot
		// overflow int on large images.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt((double) w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor((double) w / minSideLength), Math
				.floor((double) h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// When the bounds overlap, a pixel limit alone yields lowerBound, any side limit yields
		// upperBound, and no limits at all yield 1.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Decodes a file aiming at about 64 * 1024 pixels: a bounds-only pass reads the size, then the
	 * real decode uses the computed inSampleSize. A 4000x3000 image gives a root of about 13.5, so
	 * 14, which rounds to 16, for roughly 250 by 188 pixels. Returns null when the decode runs out
	 * of memory.
	 */
	public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds true, this call only fills outWidth and outHeight; no pixel
        // memory is allocated.
        BitmapFactory.decodeFile(path, options);

        // Passing -1 turns off the side limit, so only the 65536-pixel budget sets the factor.
        options.inSampleSize = calculateInSampleSize(options, -1, 64 * 1024);// 这里一定要将其设置回false，因为之前我们将其设置成了true

        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        // An OutOfMemoryError is swallowed here, so callers get null instead of a crash and must
        // check for it.
        try {
                bitmap = BitmapFactory.decodeFile(path, options);
        }
        catch(OutOfMemoryError e) {  
        }
        return bitmap;
	}

	/**
	 * Reloads the following list (friendType 1) from b_user_card and, if tab 1 is showing,
	 * rebuilds its view. The list is cleared first and the limit is page * 10, so page 3 reads
	 * rows 1 to 30 again, not only rows 21 to 30.
	 */
	final void loadFollowing(int page) {
		this.followingItems.clear();
		Cursor cursor = this.dbHelper.query(
				"select * from b_user_card where userId=" + AppConfig.dataIndex
				+ " and friendType = 1 limit " + page * 10, null);
		// With no rows the list stays empty and the view-building branch below adds nothing, so
		// contentFrame keeps whatever it already holds.
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				ContactRecord item = new ContactRecord();				
				// Columns go to the setters exactly as paired here, not by name; for example Email
				// goes to setTitle and Photo100x100 to setAddress, so any code reading these
				// records must use the same pairing.
				item.setUserId(cursor.getInt(cursor.getColumnIndex("friendId")));
				item.setName(cursor.getString(cursor.getColumnIndex("NickName")));
				item.setTitle(cursor.getString(cursor.getColumnIndex("Email")));
				item.setPhone(cursor.getString(cursor.getColumnIndex("FullName")));
				item.setSortKey(cursor.getInt(cursor.getColumnIndex("Gender")));
				item.setEmail(cursor.getString(cursor.getColumnIndex("PhotoExtension")));
				item.setAddress(cursor.getString(cursor.getColumnIndex("Photo100x100")));
				item.setRemark(cursor.getString(cursor.getColumnIndex("SignupDateTime")));

				item.setFlag(cursor.getInt(cursor.getColumnIndex("FollowingCount")));
				item.setLevel(cursor.getInt(cursor.getColumnIndex("FollowerCount")));
				item.setCount(cursor.getInt(cursor.getColumnIndex("JournalCount")));
				item.setGender(cursor.getInt(cursor.getColumnIndex("RankItemValue")));
				item.setSign(cursor.getString(cursor.getColumnIndex("RankItemValueFormat")));
				item.setAvatarUrl(cursor.getString(cursor.getColumnIndex("Unit")));
				
				item.setSortIndex(cursor.getInt(cursor.getColumnIndex("RowNumber")));
				item.setAge(cursor.getInt(cursor.getColumnIndex("RecordCount")));
				this.followingItems.add(item);
			}
		} else {
			ApiClient.responseCode = 9010;
		}
		// The helper is released before any view work, once per call, whether or not rows were
		// found.
		this.dbHelper.release();
		if (this.currentTab == 1) {
			// followingRefresh is null until the first non-empty load on this tab, so the first
			// pass has no footer to complete.
			if (this.followingRefresh != null)
				this.followingRefresh.onFooterRefreshComplete();
			// each entry is appended as a "#value#" token
			for (int i = 0; i < this.followingItems.size(); ++i)
				this.loadedIds = this.loadedIds
						+ '#'
						+ ((ContactRecord) this.followingItems.get(i))
								.getStatus() + '#';
			// A new layout is inflated on every call; when rows exist, its pull view and list
			// replace the fields set by earlier calls, and the frame is emptied before this layout
			// goes in.
			View followingLayout = inflater.inflate(
					R.layout.friends_following, null);
			if (this.followingItems.size() != 0) {
				this.followingRefresh = ((RefreshView) followingLayout
						.findViewById(R.id.main_pull_refresh_view));
				this.followingListView = ((ListView) followingLayout
						.findViewById(R.id.lvFriendsFollowing));
				this.followingListView
						.setOnItemClickListener(new FriendsBaseInfoFollowingClickListener(
								this));
				this.contentFrame.removeAllViews();
				// bindAdapter reads followingListView, so it must come after that field is taken
				// from this new layout.
				this.bindAdapter(SocialListType.following);
				this.followingRefresh
						.setOnFooterRefreshListener(new LoadMoreListener(this));
				this.contentFrame.addView(followingLayout);
			}
		}
	}

	/**
	 * Same flow as loadFollowing, for friendType 2 and tab 2, except that it adds no loadedIds
	 * tokens and inflates through getLayoutInflater.
	 */
	final void loadFollowers(int page) {
		this.followersItems.clear();
		Cursor cursor = this.dbHelper.query(
				"select * from b_user_card where userId=" + AppConfig.dataIndex
				+ " and friendType = 2 limit " + page * 10, null);
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				ContactRecord item = new ContactRecord();
				item.setUserId(cursor.getInt(cursor.getColumnIndex("friendId")));
				item.setName(cursor.getString(cursor.getColumnIndex("NickName")));
				item.setTitle(cursor.getString(cursor.getColumnIndex("Email")));
				item.setPhone(cursor.getString(cursor.getColumnIndex("FullName")));
				item.setSortKey(cursor.getInt(cursor.getColumnIndex("Gender")));
				item.setEmail(cursor.getString(cursor.getColumnIndex("PhotoExtension")));
				item.setAddress(cursor.getString(cursor.getColumnIndex("Photo100x100")));
				item.setRemark(cursor.getString(cursor.getColumnIndex("SignupDateTime")));
				
				item.setFlag(cursor.getInt(cursor.getColumnIndex("FollowingCount")));
				item.setLevel(cursor.getInt(cursor.getColumnIndex("FollowerCount")));
				item.setCount(cursor.getInt(cursor.getColumnIndex("JournalCount")));
				item.setGender(cursor.getInt(cursor.getColumnIndex("RankItemValue")));
				item.setSign(cursor.getString(cursor.getColumnIndex("RankItemValueFormat")));
				item.setAvatarUrl(cursor.getString(cursor.getColumnIndex("Unit")));
				
				item.setSortIndex(cursor.getInt(cursor.getColumnIndex("RowNumber")));
				item.setAge(cursor.getInt(cursor.getColumnIndex("RecordCount")));
				this.followersItems.add(item);
			}
		} else {
			ApiClient.responseCode = 9012;
		}
		this.dbHelper.release();
		if (this.currentTab == 2) {
			if (this.followersRefresh != null)
				this.followersRefresh.onFooterRefreshComplete();
			View followersLayout = this.getLayoutInflater().inflate(
					R.layout.friends_followers, null);
			if (this.followersItems.size() != 0) {
				this.followersRefresh = ((RefreshView) followersLayout
						.findViewById(R.id.main_pull_refresh_view));
				this.followersListView = ((ListView) followersLayout
						.findViewById(R.id.lvFriendsFollowers));
				this.followersListView
						.setOnItemClickListener(new FriendsBaseInfoFollowersClickListener(
								this));
				this.contentFrame.removeAllViews();
				this.bindAdapter(SocialListType.followers);
				this.followersRefresh
						.setOnFooterRefreshListener(new FriendsBaseInfoRefreshListener(
								this));
				this.contentFrame.addView(followersLayout);
			}
		}
	}

	/**
	 * Reloads messages whose ReceiverId is the current user from v_user_message, page * 10 rows at
	 * a time, cumulative like the friend lists. Unlike them, an empty result closes the cursor and
	 * clears contentFrame at once, even when tab 3 is not showing, and returns before any footer
	 * completion.
	 */
	final void loadMessages(int page) {
		this.messageItems.clear();
		Cursor cursor = this.dbHelper.query(
				"select * from v_user_message where ReceiverId="
						+ AppConfig.dataIndex + " limit " + page * 10, null);
		if (cursor.getCount() == 0) {
			ApiClient.responseCode = 9012;
			cursor.close();
			this.dbHelper.release();
			this.contentFrame.removeAllViews();
			return;
		}

		while (cursor.moveToNext()) {
			ContactItem item = new ContactItem();
			// As with the friend lists, columns are paired with setters as written, not by name;
			// SenderId goes to setStatus and Message to setNickname.
			item.setStatus(cursor.getInt(cursor.getColumnIndex("SenderId")));
			item.setSortKey(cursor.getInt(cursor.getColumnIndex("ReceiverId")));
			item.setGroupId(cursor.getInt(cursor.getColumnIndex("Gender")));
			item.setPhone(cursor.getString(cursor.getColumnIndex("PhotoExtension")));
			item.setName(cursor.getString(cursor.getColumnIndex("Photo100x100")));
			item.setEmail(cursor.getString(cursor.getColumnIndex("CreateDateTime")));
			item.setAddress(cursor.getString(cursor
							.getColumnIndex("CreateDateTimeStr")));
			item.setRemark(cursor.getString(cursor.getColumnIndex("Title")));
			item.setNickname(cursor.getString(cursor.getColumnIndex("Message")));
			item.setFlag(cursor.getInt(cursor.getColumnIndex("Status")));
			item.setLevel(cursor.getInt(cursor.getColumnIndex("HideToSender")));
			item.setCount(cursor.getInt(cursor.getColumnIndex("HideToReceiver")));
			item.setAvatarUrl(cursor.getString(cursor.getColumnIndex("SenderName")));
			item.setSign(cursor.getString(cursor.getColumnIndex("ReceiverName")));
			item.setGender(cursor.getInt(cursor.getColumnIndex("RecordCount")));
			item.setSortIndex(cursor.getInt(cursor.getColumnIndex("RowNumber")));
			this.messageItems.add(item);
		}
		this.dbHelper.release();
		if (this.currentTab == 3) {
			if (this.messageRefresh != null)
				this.messageRefresh.onFooterRefreshComplete();
			View messageLayout = this.inflater.inflate(
					R.layout.friends_message, null);
			// The notice row is wired on every rebuild; a tap on it reaches onClick, which opens
			// FriendsNoticeActivity.
			this.noticeLayout = ((LinearLayout) messageLayout
					.findViewById(R.id.llMessageNotice));
			this.noticeLayout.setOnClickListener(this);
			if (this.messageItems.size() != 0) {
				this.messageRefresh = ((RefreshView) messageLayout
						.findViewById(R.id.main_pull_refresh_view));
				this.messageListView = ((ListView) messageLayout
						.findViewById(R.id.lvFriendsMessage));
				this.messageListView
						.setOnItemClickListener(new FriendsBaseInfoItemClickListener(
								this));
				this.contentFrame.removeAllViews();
				this.bindAdapter(SocialListType.message);
				this.messageRefresh
						.setOnFooterRefreshListener(new MessageLoadMoreListener(
								this));
				this.contentFrame.addView(messageLayout);
			}
		}
	}

	/**
	 * Shows cached rows first, then starts followingLoader on a new thread if a network is up, or
	 * shows the connection prompt. currentTab is set only after the local load, so that load
	 * renders only if tab 1 was already current.
	 */
	final void refreshFollowing() {
		this.loadFollowing(this.followingPage);
		this.currentTab = 1;
		// The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		ConnectivityManager connMgr = (ConnectivityManager) this
				.getSystemService("connectivity");

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// A null active network means no connection; both a null and an unavailable network lead
		// to the prompt instead of a fetch.
		if ((networkInfo != null) && (networkInfo.isAvailable()))
			new Thread(this.followingLoader).start();
		else
			showPromptRes(R.string.login_Internetwrong);
	}

	/**
	 * Same steps as refreshFollowing, for tab 2, starting followersLoader.
	 */
	final void refreshFollowers() {
		this.loadFollowers(this.followersPage);
		this.currentTab = 2;
		ConnectivityManager connMgr = (ConnectivityManager) this
				.getSystemService("connectivity");

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isAvailable()))
			new Thread(this.followersLoader).start();
		else
			showPromptRes(R.string.login_Internetwrong);
	}

	/**
	 * Writes the bitmap to imageDir + finpath + ".png". mkdir creates only one level per call, so
	 * the app folder is made before the image folder inside it. A null bitmap returns after that
	 * with nothing written. Any existing file is deleted first, so a failed write leaves no file
	 * at that path.
	 */
	public void saveBitmap(Context context, String finpath, Bitmap mBitmap) {
		File file = new File(storageRoot);
		if (!file.exists()) {
			file.mkdir();
		}
		file = new File(imageDir);
		if (!file.exists()) {
			file.mkdir();
		}

		file = new File(imageDir + finpath + ".png");
		if ((mBitmap == null) || (file == null)) {
			return;
		}
		if (file.exists()) {
			file.delete();
		}
		OutputStream outStream = null;
		boolean saved = false;
		try {
			outStream = new FileOutputStream(file);
			outStream = new BufferedOutputStream(outStream);
			// PNG is lossless, so the quality value of 100 has no effect here. I/O errors are
			// swallowed, and a file that was not fully written is removed.
			saved = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			saved = false;
		} finally {
			if (outStream != null)
				try {
					outStream.close();
				} catch (IOException e) {
					saved = false;
				}
			if (!saved)
				file.delete();
		}
	}

	/**
	 * Sets a new adapter on the ListView for the given tab; that ListView field must already be
	 * looked up, as each load method does just before calling this.
	 */
	protected void bindAdapter(SocialListType type) {
		switch (type) {
		case following:
			followingListView.setAdapter(new FriendsBaseInfoFollowingAdapter(this, this,
					followingItems));
			break;
		case followers:
			followersListView.setAdapter(new FriendsBaseInfoFollowersAdapter(this, this,
					followersItems));
			break;
		case message:
			messageListView.setAdapter(new MessageAdapter(this, this,
					messageItems));
			break;
		default:
			break;
		}
	}

	/**
	 * Checks only that the PNG exists at saveBitmap's path; a file removed after a failed write
	 * counts as absent.
	 */
	public boolean hasBitmap(Context context, String finpath) {
		File file = new File(imageDir + finpath + ".png");
		return file.exists();
	}

	Handler uiHandler = new FriendsBaseInfoHandler(this);

	Runnable idleTask = new FollowingLoader(this);

	/**
	 * Same steps as refreshFollowing, for tab 3, starting messageLoader; because loadMessages
	 * clears contentFrame when there are no rows, an empty cache blanks the screen before the
	 * fetch starts.
	 */
	public void refreshMessages() {
		this.loadMessages(this.messagePage);
		this.currentTab = 3;
		ConnectivityManager connMgr = (ConnectivityManager) this
				.getSystemService("connectivity");

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isAvailable()))
			new Thread(this.messageLoader).start();
		else
			showPromptRes(R.string.login_Internetwrong);
	}

	Runnable retryTask = new FollowersLoader(this);

	/**
	 * These three runnables each hold this activity and are started on new threads by
	 * refreshMessages, refreshFollowers and refreshFollowing respectively.
	 */
	Runnable messageLoader = new MessagesLoader(this);

	Runnable followersLoader = new MessagesRefreshLoader(this);

	Runnable followingLoader = new FriendsLoadTask(this);

	Handler mainHandler = new Handler();

	/**
	 * Tab buttons clear contentFrame, set the tab strip background and the button colours, record
	 * the tab in currentTab and AppConfig.deviceInfo, and then load. Other ids start an activity.
	 * Ids with no case, such as the tab strip itself or the friends menu item, do nothing.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnFollowing:
			// Clearing first means the frame stays empty if the load that follows finds no rows.
			this.contentFrame.removeAllViews();
			this.tabLayout
					.setBackgroundResource(R.drawable.friends_following);
			this.followingButton.setTextColor(this.getResources().getColor(
					R.color.white_font));
			this.followersButton.setTextColor(this.getResources().getColor(
					R.color.deep_font));
			this.messageButton.setTextColor(this.getResources().getColor(
					R.color.deep_font));
			this.currentTab = 1;
			AppConfig.deviceInfo = SocialListType.following;
			// The first visit to a tab runs a full refresh with a network fetch; later visits only
			// reread local rows at the current page.
			if (this.followingLoads == 0) {
				this.refreshFollowing();
				this.followingLoads += 1;
			} else {
				loadFollowing(this.followingPage);
			}
			break;
		case R.id.btnFollowers:
			this.contentFrame.removeAllViews();
			this.tabLayout
					.setBackgroundResource(R.drawable.friends_followers);
			this.followingButton.setTextColor(this.getResources().getColor(
					R.color.deep_font));
			this.followersButton.setTextColor(this.getResources().getColor(
					R.color.white_font));
			this.messageButton.setTextColor(this.getResources().getColor(
					R.color.deep_font));
			this.currentTab = 2;
			AppConfig.deviceInfo = SocialListType.followers;
			if (this.followersLoads == 0) {
				this.refreshFollowers();
				this.followersLoads += 1;
			} else {
				loadFollowers(this.followersPage);
			}
			break;
		case R.id.btnMessage:
			this.contentFrame.removeAllViews();
			this.tabLayout.setBackgroundResource(R.drawable.friends_message);
			this.followingButton.setTextColor(this.getResources().getColor(
					R.color.deep_font));
			this.followersButton.setTextColor(this.getResources().getColor(
					R.color.deep_font));
			this.messageButton.setTextColor(this.getResources().getColor(
					R.color.white_font));
			this.currentTab = 3;
			AppConfig.deviceInfo = SocialListType.message;
			if (this.messageLoads == 0) {
				this.refreshMessages();
				this.messageLoads += 1;
			} else {
				loadMessages(this.messagePage);
			}
			break;
		case R.id.btnAddNew:
			intent.setClass(this, FriendsAddActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.tvMenuHome:
			intent.setClass(this, TodayOneActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMenuGoals:
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMenuMe:
			intent.setClass(this, BaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.llMessageNotice:
			intent.setClass(this, FriendsNoticeActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Every load method uses dbHelper and contentFrame, and two of them use inflater, so these
	 * must be set here before onResume triggers a load. Every page starts at 1, and the remembered
	 * tab resets to following.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title layout to take effect.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.friends_base_info);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_add);
		this.dbHelper = new HealthDatabase();
		this.inflater = this.getLayoutInflater();
		this.contentFrame = ((FrameLayout) this
				.findViewById(R.id.content));
		this.titleView = ((TextView) this.findViewById(R.id.tvTitle));
		this.titleView.setText(R.string.un_friends);
		this.titleView.setTypeface(this.arialFont);
		this.addButton = ((ImageButton) this.findViewById(R.id.btnAddNew));
		this.addButton.setOnClickListener(this);
		this.followingButton = ((Button) this
				.findViewById(R.id.btnFollowing));
		this.followingButton.setTypeface(this.deckerFont);
		this.followingButton.setOnClickListener(this);
		this.followersButton = ((Button) this
				.findViewById(R.id.btnFollowers));
		this.followersButton.setTypeface(this.deckerFont);
		this.followersButton.setOnClickListener(this);
		this.messageButton = ((Button) this.findViewById(R.id.btnMessage));
		this.messageButton.setTypeface(this.deckerFont);
		this.messageButton.setOnClickListener(this);
		this.tabLayout = ((LinearLayout) this
				.findViewById(R.id.llFriendsTabPage));
		this.tabLayout.setOnClickListener(this);

		this.homeMenuView = ((TextView) this.findViewById(R.id.tvMenuHome));
		this.homeMenuView.setOnClickListener(this);
		this.goalsMenuView = ((TextView) this.findViewById(R.id.tvMenuGoals));
		this.goalsMenuView.setOnClickListener(this);
		this.friendsMenuView = ((TextView) this
				.findViewById(R.id.tvMenuFriends));
		this.friendsMenuView.setOnClickListener(this);
		this.meMenuView = ((TextView) this.findViewById(R.id.tvMenuMe));
		this.meMenuView.setOnClickListener(this);

		this.followingPage = 1;
		this.followersPage = 1;
		this.messagePage = 1;
		AppConfig.deviceInfo = SocialListType.following;
     	// The loading dialog is only configured here; nothing in this method shows it.
     	loadingDialog = new ProgressDialog(this);
    	View view =View.inflate(this, R.layout.progress_view, null);
    	loadingDialog.setView(view);
    	loadingDialog.setMessage("loading........");
    	loadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Reloads the tab stored in AppConfig.deviceInfo, so returning to the activity shows the last
	 * chosen tab. It counts this as a visit to that tab, so a later click on it only rereads local
	 * rows. Any other value falls back to following.
	 */
	@Override
	protected void onResume() {
		switch (AppConfig.deviceInfo) {
		case following:
			this.followingLoads += 1;
			refreshFollowing();
			break;
		case followers:
			this.followersLoads += 1;
			refreshFollowers();
			break;
		case message:
			this.messageLoads += 1;
			refreshMessages();
			break;
		default:
			this.followingLoads += 1;
			refreshFollowing();
			break;
		}
		super.onResume();
	}

}
