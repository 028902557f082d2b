/*
 * Lists the foods of one category in pages of up to 20, with a footer that loads more when it is
 * scrolled to. onCreate reads the category extras and attaches the adapter and footer. onResume
 * queries every food for the category and shows the first page. Scrolling tracks the last visible
 * row; when the list stops with the footer in view, FoodChooseUpdateTask is posted after a 2
 * second delay. loadNextPage appends the next slice of allFoods to shownFoods. When every food
 * plus the footer is in the list, the footer is removed.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.MeasureRecord;

import java.util.ArrayList;

public class HomeFoodChooseDetailsActivity extends com.belsavex.healthbutler.BaseActivity
  implements View.OnClickListener, AbsListView.OnScrollListener
{
  private ImageButton closeButton;
  private TextView titleView;
  private ListView detailList;
  HealthDatabase dataStore;
  FoodChooseDetailsAdapter detailAdapter;
  private ArrayList allFoods = null;
  ArrayList shownFoods = null;

  private View footerView;

  TextView loadMoreText;
  ProgressBar loadProgress;
  /**
   * Replaced in onResume by the real number of foods for the category.
   */
  int totalCount = 1000;

  private int itemId = 0;

  Handler handler = new Handler();

  private int lastVisibleIndex;
  /**
   * Lowered to the food count when fewer than 20 foods exist, and the lowered value stays in the
   * field.
   */
  private int pageSize = 20;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.home_food_choose_details);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_close);

    // Inflated once and reused: removed when everything is shown and added again by onResume.
    this.footerView = getLayoutInflater().inflate(R.layout.home_moredata, null);
    this.loadMoreText = ((TextView)this.footerView.findViewById(R.id.tv_load));

    this.loadProgress = ((ProgressBar)this.footerView.findViewById(R.id.pg));

    this.dataStore = new HealthDatabase();

    this.titleView = ((TextView)findViewById(R.id.tvTitleClose));
    this.titleView.setText(R.string.un_food_choose);
    this.titleView.setTypeface(this.arialFont);

    this.closeButton = ((ImageButton)findViewById(R.id.btnCloseUI));
    this.closeButton.setOnClickListener(this);

    Intent intent = getIntent();

    this.itemId = intent.getIntExtra("ItemId", 0);
    int imageId = intent.getIntExtra("ItemImageId", 0);
    String categoryName = intent.getStringExtra("FoodName");

    ((ImageView)findViewById(R.id.iv_category_food_choose_details)).setBackgroundResource(imageId);
    ((TextView)findViewById(R.id.tv_category_food_choose_details)).setText(categoryName);
    this.detailList = ((ListView)findViewById(R.id.lv_food_choose_details));

    // shownFoods is still null here; onResume gives the adapter its real list through setItems.
    this.detailAdapter = new FoodChooseDetailsAdapter(this, this, this.shownFoods);

    // Added before setAdapter, since older Android releases reject footers added after an adapter
    // is set.
    this.detailList.addFooterView(this.footerView);
    this.detailList.setAdapter(this.detailAdapter);
    this.detailList.setOnScrollListener(this);
    this.detailList.setOnItemClickListener(new FoodChooseItemClickListener(this));
    this.loadMoreText.setOnClickListener(new FoodChooseRefreshClickListener(this));
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Each resume queries again and rebuilds shownFoods from the start, so earlier pages are
    // dropped.
    this.allFoods = queryFoods(this.itemId);
    this.totalCount = this.allFoods.size();
    this.shownFoods = new ArrayList();

    // Example: 7 foods lower pageSize to 7 and all 7 show; 45 foods keep 20 and show the first 20.
    if (this.allFoods.size() < this.pageSize) {
      this.pageSize = this.allFoods.size();
    }

    for (int i = 0; i < this.pageSize; i++) {
      this.shownFoods.add((MeasureRecord)this.allFoods.get(i));
    }

    // Re-adds the footer if onScroll removed it after an earlier visit showed everything.
    if (this.detailList.getFooterViewsCount() == 0) {
      this.detailList.addFooterView(this.footerView);
    }
    this.detailAdapter.setItems(this.shownFoods);
    this.detailAdapter.notifyDataSetChanged();
  }

  private ArrayList queryFoods(int itemId) {
    ArrayList foodList = new ArrayList();

    // 0 gives recent foods, 1 favorites, and 2 to 19 a category by fixed id; any other id returns
    // the empty list made above.
    switch (itemId) {
    case 0:
      foodList = this.dataStore.getRecentFoods();
      break;
    case 1:
      foodList = this.dataStore.getFavoriteFoods();
      break;
    case 2:
      foodList = this.dataStore.getFoodsByCategory(30);
      break;
    case 3:
      foodList = this.dataStore.getFoodsByCategory(291);
      break;
    case 4:
      foodList = this.dataStore.getFoodsByCategory(247);
      break;
    case 5:
      foodList = this.dataStore.getFoodsByCategory(296);
      break;
    case 6:
      foodList = this.dataStore.getFoodsByCategory(178);
      break;
    case 7:
      foodList = this.dataStore.getFoodsByCategory(350);
      break;
    case 8:
      foodList = this.dataStore.getFoodsByCategory(187);
      break;
    case 9:
      foodList = this.dataStore.getFoodsByCategory(254);
      break;
    case 10:
      foodList = this.dataStore.getFoodsByCategory(105);
      break;
    case 11:
      foodList = this.dataStore.getFoodsByCategory(114);
      break;
    case 12:
      foodList = this.dataStore.getFoodsByCategory(36);
      break;
    case 13:
      foodList = this.dataStore.getFoodsByCategory(67);
      break;
    case 14:
      foodList = this.dataStore.getFoodsByCategory(322);
      break;
    case 15:
      foodList = this.dataStore.getFoodsByCategory(332);
      break;
    case 16:
      foodList = this.dataStore.getFoodsByCategory(1);
      break;
    case 17:
      foodList = this.dataStore.getFoodsByCategory(301);
      break;
    case 18:
      foodList = this.dataStore.getFoodsByCategory(201);
      break;
    case 19:
      foodList = this.dataStore.getFoodsByCategory(211);
    }

    return foodList;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.btnCloseUI:
      onBackPressed();
      break;
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Adapter position of the last row on screen; once the footer is visible it equals the number
    // of food rows.
    this.lastVisibleIndex = (firstVisibleItem + visibleItemCount - 1);

    // All items plus the footer are in the list: nothing left to load (the footer goes once the layout pass is over)
    if (totalItemCount == this.totalCount + 1) {
      this.detailList.post(() -> this.detailList.removeFooterView(this.footerView));
      // The prompt appears only when there was more than one page; with 7 foods pageSize is also
      // 7, so no prompt.
      if (this.totalCount > this.pageSize)
        showPromptText(getResources().getString(R.string.download_complete_no_any_more));
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // 0 is SCROLL_STATE_IDLE. Example: with 20 rows shown, the footer sits at index 20, so a stop
    // with it visible meets the test.
    if ((scrollState == 0) && (this.lastVisibleIndex == this.detailAdapter.getCount())) {
      this.loadProgress.setVisibility(View.VISIBLE);
      this.loadMoreText.setVisibility(View.GONE);
      // Shows the progress bar in place of the footer text and runs the update 2 seconds later on
      // this activity's handler.
      this.handler.postDelayed(new FoodChooseUpdateTask(this), 2000L);
    }
  }

  final void loadNextPage() {
    // The adapter count equals the number of food rows already shown, which is the index of the
    // next food to copy.
    int curr = this.detailAdapter.getCount();

    // Example: 45 foods with 20 shown copy 20 to 39; with 40 shown, 60 is not below 45, so 40 to
    // 44 are copied. Only shownFoods changes; the adapter is not notified here.
    if (curr + this.pageSize < this.totalCount)
      for (int i = curr; i < curr + this.pageSize; i++)
        this.shownFoods.add((MeasureRecord)this.allFoods.get(i));
    else
      for (int i = curr; i < this.totalCount; i++)
        this.shownFoods.add((MeasureRecord)this.allFoods.get(i));
  }
}
