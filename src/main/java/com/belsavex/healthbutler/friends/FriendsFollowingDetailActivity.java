/*
 * Profile screen for another user. It shows their name, avatar, rank and gender, taken from the
 * launching intent. It offers a follow or unfollow toggle and a message button, plus two tabs that
 * list whom the user follows and who follows them. onCreate finds the views and reads the extras.
 * onResume then selects the following tab and loads its first page. A tab tap clears that tab's
 * list, resets its page and starts the matching Runnable on a new thread. The handlers and tasks
 * are each built with this activity and work on its package-private fields. Static helpers decode
 * a downsampled bitmap and store PNG images in a folder on external storage.
 */
package com.belsavex.healthbutler.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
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

public class FriendsFollowingDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	public static String appFolderName = "ichoice";
	public static String imageFolderName = "image";
	/**
	 * Worked out once, when the class is initialised. Changing appFolderName afterwards leaves
	 * this path and imageDirPath as they were.
	 */
	private static final String baseDirPath = Environment
			.getExternalStorageDirectory().toString()
			+ File.separator
			+ appFolderName
			+ File.separator;
	static final String imageDirPath = baseDirPath + imageFolderName
			+ File.separator;

	/**
	 * Rounds the raw factor from computeSampleSize. Up to 8 it goes up to a power of two, and
	 * above 8 up to a multiple of 8. Examples: raw 3 gives 4, raw 7 gives 8, and raw 10 gives 8 *
	 * (17 / 8) = 16. A raw value of 1 or less gives 1.
	 */
	public static int calculateSampleSize(final BitmapFactory.Options options,
			final int reqWidth, final int reqHeight) {
		final int size = computeSampleSize(options, reqWidth, reqHeight);
		if (size <= 8) {
			int sampleSize = 1;
			while (sampleSize < size) {
				sampleSize <<= 1;
			}

			return sampleSize;
		} else {
			return 8 * ((size + 7) / 8);
		}
	}

	/**
	 * A value of -1 means there is no limit. widthBase comes from the height parameter, used as a
	 * pixel count: ceil(sqrt(pixels / height)). heightBase is 128 when width is -1. For a
	 * 2048x1536 image with height 65536: 3145728 / 65536 = 48, and sqrt gives 6.93, so widthBase
	 * is 7. Then 128 is not below 7, width is -1, so the last branch returns 7.
	 */
	private static int computeSampleSize(final BitmapFactory.Options options,
			final int width, final int height) {
		final double w = options.outWidth;
		final double h = options.outHeight;
		final int widthBase = (height == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / height));
		final int heightBase = (width == -1) ? 128 : (int) Math.min(
				Math.floor(w / width), Math.floor(h / width));

		if (heightBase < widthBase) {
			return widthBase;
		} else if ((height == -1) && (width == -1)) {
			return 1;
		} else if (width != -1) {
			return heightBase;
		} else {
			return widthBase;
		}
	}

	/**
	 * The first decode only fills in outWidth and outHeight and allocates no pixels. The second
	 * decode uses the computed inSampleSize. The budget of 128*128*4 pixels is passed as the
	 * height argument, with no width limit. Running out of memory, or a file that cannot be
	 * decoded, gives null.
	 */
	public static Bitmap decodeSampledBitmap(final String file) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);

		options.inSampleSize = calculateSampleSize(options, -1,
				128 * 128 * 4);
		options.inJustDecodeBounds = false;

		Bitmap bitmap2 = null;
		try {
			bitmap2 = BitmapFactory.decodeFile(file, options);
		} catch (final OutOfMemoryError error) {
			bitmap2 = null;
		}

		return bitmap2;
	}

	ListView followingView;
	ListView followersView;
	private LinearLayout tabLayout;
	private HealthDatabase dataLoader;

	String[] keys;

	String searchKey;
	boolean hasMoreFollowing;
	boolean hasMoreFollowers;
	int totalFollowing;
	int followingPage;
	int followersPage;

	/**
	 * Variables from intent extra
	 */
	private int myUserId;
	int userId;
	String nickName;
	int gender;
	String avatarKey;
	String photoUrl;
	int rankValue;
	/**
	 * List of ids, each wrapped in '#', for example "#12#34#". Searching for "#34#" finds 34, and
	 * the delimiters stop 3 or 4 from matching inside 34.
	 */
	private String followingIds = "";
	/**
	 * 1 means the following tab and 2 the followers tab. It is set by loadFollowing and
	 * loadFollowers before their tasks start.
	 */
	int currentTab = 1;

	// Dynamic data view
	RefreshView followingRefresh;
	RefreshView followersRefresh;
	FrameLayout contentFrame;

	// Header
	private TextView titleView;
	private ImageButton returnButton;

	// Menu
	private TextView homeMenu;
	private TextView goalsMenu;
	private TextView friendsMenu;
	private TextView meMenu;

	// Summary
	private Button followingButton;
	private Button followersButton;
	private Button unfollowButton;
	private Button sendMessageButton;
	private TextView rankValueView;
	private ImageView genderIcon;
	ImageView headPortrait;

	List followingItems = new ArrayList();
	List followersItems = new ArrayList();

	Handler refreshHandler = new FriendsFollowingDetailHandler(this);

	/**
	 * Each Runnable is a single shared object. Every start wraps it in a new Thread, so one task
	 * can run on several threads at once.
	 */
	private Runnable ownerTask = new FriendsFollowingAvatarLoader(this);
	Handler loadHandler = new FriendsFollowingHandler(this);
	Runnable followingTask = new FollowingLoadTask(this);
	Runnable followersTask = new FollowersLoadTask(this);
	Runnable unfollowTask = new CancelFollowTask(this);
	Runnable followTask = new FollowUserTask(this);

	Handler mainHandler = new Handler();

	/**
	 * Missing extras fall back to defaults: ids 0, gender 2 (shown as male) and rank 0. This must
	 * run after onCreate has looked up the views, because bindUserInfo writes into them.
	 */
	private void loadIntentExtras() {
		final Intent data = getIntent();
		myUserId = data.getIntExtra("MeId", 0);
		userId = data.getIntExtra("UserId", 0);
		nickName = data.getStringExtra("NickName");
		gender = data.getIntExtra("Gender", 2);
		photoUrl = data.getStringExtra("Photo100x100");
		rankValue = data.getIntExtra("RankItemValue", 0);
		followingIds = data.getStringExtra("followingIdList");

		bindUserInfo();
	}

	/**
	 * A gender other than 2 or 3 leaves the icon background unchanged. The button label and
	 * background follow the same '#id#' test that onClick uses to choose between the follow and
	 * unfollow tasks. Both lists are cleared here, so earlier data is dropped whenever the user
	 * info is bound.
	 */
	final void bindUserInfo() {
		titleView.setText(nickName);
		loadHeadPortrait();
		rankValueView.setText(String.valueOf(rankValue));
		switch (gender) {
		case 2:
			genderIcon.setBackgroundResource(R.drawable.gender_male);
			break;
		case 3:
			genderIcon.setBackgroundResource(R.drawable.gender_female);
			break;
		}
		if (followingIds.indexOf('#' + String.valueOf(userId) + '#') != -1) {
			unfollowButton.setText(R.string.btn_unfollow);
			unfollowButton.setBackgroundResource(R.drawable.friends_unfollow1);
		} else {
			unfollowButton.setText(R.string.btn_follow);
			unfollowButton.setBackgroundResource(R.drawable.friends_unfollow2);
		}
		followingItems.clear();
		followersItems.clear();
	}

	/**
	 * The view is tagged with the photo URL before the loader thread starts. The loader gets the
	 * view and the same URL.
	 */
	private void loadHeadPortrait() {
		headPortrait = (ImageView) findViewById(R.id.ivHeadPortrait);
		headPortrait.setTag(photoUrl);
		final AvatarLoader avatarLoader = new AvatarLoader(this, headPortrait,
				photoUrl);
		final Thread thread = new Thread(avatarLoader);
		thread.start();
	}

	/**
	 * The list, the page and the content frame are reset before the network check. With no
	 * network, the tab is left empty and a prompt is shown.
	 */
	final void loadFollowing() {
		currentTab = 1;
		followingItems.clear();
		followingPage = 1;
		contentFrame.removeAllViews();
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if ((netInfo == null) || (!netInfo.isAvailable())) {
			showPromptRes(R.string.login_Internetwrong);
		} else {
			(new Thread(followingTask)).start();
		}
	}

	final void loadFollowers() {
		currentTab = 2;
		followersItems.clear();
		followersPage = 1;
		contentFrame.removeAllViews();
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if ((netInfo == null) || (!netInfo.isAvailable())) {
			showPromptRes(R.string.login_Internetwrong);
		} else {
			(new Thread(followersTask)).start();
		}
	}

	/**
	 * The two folders are created one level at a time, parent first, because mkdir creates only
	 * the last folder in the path. The key becomes the file name, with ".png" added.
	 */
	public void saveBitmap(final Context context, final String key,
			final Bitmap bitmap) {
		final File dir1 = new File(baseDirPath);
		if (!dir1.exists()) {
			dir1.mkdir();
		}
		final File dir2 = new File(imageDirPath);
		if (!dir2.exists()) {
			dir2.mkdir();
		}
		final File file = new File(imageDirPath + key + ".png");
		// An existing image for the key is replaced. For PNG the quality value has no effect,
		// because the format is lossless. Write errors are ignored, and the stream is still
		// closed; a file that was not fully written is removed.
		if ((bitmap == null) || (file == null)) {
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
			saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
		} catch (final FileNotFoundException e) {
		} catch (final IOException e) {
			saved = false;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (final IOException e) {
					saved = false;
				}
			}
			if (!saved) {
				file.delete();
			}
		}
	}

	/**
	 * Each adapter wraps the shared item list itself, so items the tasks add to followingItems or
	 * followersItems appear once the adapter is notified. A new HealthDatabase is created on every
	 * call.
	 */
	protected void setListAdapter(final SocialListType type) {
		dataLoader = new HealthDatabase();
		switch (type) {
		case following: {
			final FollowingAdapter adapter = new FollowingAdapter(this, this,
					followingItems);
			followingView.setAdapter(adapter);
			break;
		}
		case followers: {
			final FollowersAdapter adapter = new FollowersAdapter(this, this,
					followersItems);
			followersView.setAdapter(adapter);
			break;
		}
		}
	}

	/**
	 * Checks the same path that saveBitmap writes to, and does no decoding.
	 */
	public boolean hasSavedBitmap(final Context context, final String key) {
		return (new File(imageDirPath + key + ".png")).exists();
	}

	/**
	 * The menu cases reuse the intent that launched this screen, so its extras go along to the
	 * next activity.
	 */
	@Override
	public void onClick(final View v) {
		final Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.btnFollowing:
			tabLayout.setBackgroundResource(R.drawable.friends_following_tab1);
			followingButton
					.setTextColor(getResources().getColor(R.color.white_font));
			followersButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			loadFollowing();
			break;
		case R.id.btnFollowers:
			tabLayout.setBackgroundResource(R.drawable.friends_following_tab2);
			followingButton
					.setTextColor(getResources().getColor(R.color.deep_font));
			followersButton
					.setTextColor(getResources().getColor(R.color.white_font));
			loadFollowers();
			break;
		case R.id.btnUnfollow: {
			final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo netInfo = connectivityManager
					.getActiveNetworkInfo();
			if ((netInfo == null) || (!netInfo.isAvailable())) {
				showPromptRes(R.string.login_Internetwrong);
			} else {
				// If the user is already followed, the unfollow task runs; otherwise the follow
				// task runs. FriendsBaseInfoActivity is then started straight away, without
				// waiting for that thread, even when there is no network.
				if (followingIds.indexOf('#' + String.valueOf(userId) + '#') != -1) {
					(new Thread(unfollowTask)).start();
				} else {
					(new Thread(followTask)).start();
				}
			}
			intent.setClass(this, FriendsBaseInfoActivity.class);
			this.startActivity(intent);
			break;
		}
		case R.id.btnSendMessage: {
			final Intent data = new Intent();
			data.putExtra("UserId", userId);
			data.putExtra("NickName", nickName);
			data.putExtra("Photo100x100", photoUrl);
			data.setClass(
			this, FriendsMessageActivity.class);
			startActivityWithAnim(data);
			break;
		}
		// Menu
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
		case R.id.btnReturn:
			// Hands the viewer's own id back through the shared config before the screen closes.
			AppConfig.dataIndex = myUserId;
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.friends_following_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn);

		contentFrame = (FrameLayout) findViewById(R.id.content);

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setTypeface(arialFont);
		rankValueView = (TextView) findViewById(R.id.tvRankItemValue);
		genderIcon = (ImageView) findViewById(R.id.ivGenderMale);

		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);

		followingButton = (Button) findViewById(R.id.btnFollowing);
		followingButton.setTypeface(deckerFont);
		followingButton.setOnClickListener(this);
		followersButton = (Button) findViewById(R.id.btnFollowers);
		followersButton.setTypeface(deckerFont);
		followersButton.setOnClickListener(this);
		unfollowButton = (Button) findViewById(R.id.btnUnfollow);
		unfollowButton.setTypeface(deckerFont);
		unfollowButton.setOnClickListener(this);
		sendMessageButton = (Button) findViewById(R.id.btnSendMessage);
		sendMessageButton.setTypeface(deckerFont);
		sendMessageButton.setOnClickListener(this);
		tabLayout = (LinearLayout) findViewById(R.id.llFriendsTabPage);
		tabLayout.setOnClickListener(this);

		homeMenu = (TextView) findViewById(R.id.tvMenuHome);
		homeMenu.setOnClickListener(this);
		goalsMenu = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenu.setOnClickListener(this);
		friendsMenu = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenu.setOnClickListener(this);
		meMenu = (TextView) findViewById(R.id.tvMenuMe);
		meMenu.setOnClickListener(this);

		// The pages are set first, and the extras are read last, once every view the bind step
		// touches has been found.
		followingPage = 1;
		followersPage = 1;
		loadIntentExtras();
	}

	@Override
	protected void onResume() {
		tabLayout.setBackgroundResource(R.drawable.friends_following_tab1);
		followingButton
				.setTextColor(getResources().getColor(R.color.white_font));
		followersButton
				.setTextColor(getResources().getColor(R.color.deep_font));
		loadFollowing();
		super.onResume();
	}
}
