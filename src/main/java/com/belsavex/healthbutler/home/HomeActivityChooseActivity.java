/*
 * Shows a 20-cell grid of activity categories. The first two cells carry the localized recent and
 * favorite labels with their images, and the other 18 are blank padding cells. Tapping a real cell
 * stores its label in the static selectedCategoryName and opens the details screen, passing the
 * position, label and image id as extras. Tapping a padding cell does nothing. The search strip
 * opens the search screen and the close button finishes this one. onCreate must run before any
 * click, because it creates the shared intent2 and fills categoryNames.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivityChooseActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private TextView titleView;
	private ImageButton closeButton;

	/**
	 * This is static, so it is shared across screens. It is written on each real-cell tap and read
	 * by the input screens for their step title. It stays null until the first tap in the process.
	 */
	public static String selectedCategoryName;

	private LinearLayout searchLayout;

	private GridView gridView;
	public List items = new ArrayList();

	SimpleAdapter adapter = null;

	/**
	 * These are initial labels only. onCreate replaces both with string resources before the grid
	 * is built, and label i must line up with categoryImageIds[i].
	 */
	private String[] categoryNames = { "Resource", "Favorite" };

	final int[] categoryImageIds = new int[] { R.drawable.activity_nearest,
			R.drawable.activity_favorite };

	/**
	 * One Intent serves both the search and details launches. setClass overwrites the target each
	 * time, but extras put by onItemClick remain on the object for later launches.
	 */
	private Intent intent2;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.llSearch:
			intent2.setClass(this, HomeActivitySearchActivity.class);
			startActivityWithAnim(intent2);
			break;
		case R.id.btnCloseUI:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.home_activity_choose);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_close);

		intent2 = new Intent();

		// This must happen before the grid loop, which copies these labels into the cell maps.
		categoryNames[0] = (String) getResources().getText(R.string.recently);
		categoryNames[1] = (String) getResources().getText(R.string.favorite);

		titleView = (TextView) findViewById(R.id.tvTitleClose);
		titleView.setText(R.string.un_step_choose);
		titleView.setTypeface(arialFont);

		closeButton = (ImageButton) findViewById(R.id.btnCloseUI);
		closeButton.setOnClickListener(this);

		searchLayout = (LinearLayout) findViewById(R.id.llSearch);
		searchLayout.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridview);
		// 去掉item的选中背景
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 生成动态数组，并且转入数据
		for (int i = 0; i < categoryImageIds.length; i++) {

			Map map = new HashMap();

			map.put("image", categoryImageIds[i]);
			map.put("text", categoryNames[i]);

			items.add(map);
		}
		// Pads the grid to 20 cells. With 2 real categories, 20 - 2 = 18 cells get the spacer
		// image and empty text.
		for (int i = 0; i < 20 - categoryImageIds.length; i++) {

			Map map = new HashMap();

			map.put("image", R.drawable.activity_space);
			map.put("text", "");

			items.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应

		adapter = new SimpleAdapter(this, items,
				R.layout.lv_home_activity_choose_item, new String[] { "image",
						"text" }, new int[] { R.id.image_item, R.id.text_item });
		// 添加并且显示

		gridView.setAdapter(adapter);
		// 添加消息处理
		gridView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only positions 0 and 1 hold real categories. Positions 2 through 19 are padding and are
		// ignored.
		if (position < categoryImageIds.length) {
			// 判断点击的是哪个item

			selectedCategoryName = categoryNames[position];

			intent2.setClass(this, HomeActivityChooseDetailsActivity.class);

			Bundle bundle = new Bundle();

			// ItemId is the grid position, and the details screen uses it to pick its query.
			// Position 0 loads recent entries and position 1 loads favorites.
			bundle.putInt("ItemId", position);
			bundle.putString("ActivityCategoryName", categoryNames[position]);
			bundle.putInt("ItemImageId", categoryImageIds[position]);

			intent2.putExtras(bundle);

			startActivityWithAnim(intent2);
		}
	}
}
