/*
 * Shows a grid of food categories, currently two entries built from categoryImageIds and
 * categoryNames. onCreate replaces the placeholder names with localized strings and fills the grid
 * through a SimpleAdapter. A grid tap stores the chosen name in the static selectedFoodName and
 * opens the details screen, passing the position, name and image id as extras. The search area
 * opens the food search screen, and the close button finishes.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFoodChooseActivity extends com.belsavex.healthbutler.BaseActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  private ImageButton closeButton;
  private TextView titleView;
  private LinearLayout searchLayout;
  private GridView gridView;
  /**
   * The English values are placeholders that onCreate replaces before the grid is built; index i
   * must match index i of categoryImageIds.
   */
  private String[] categoryNames = { "Recently", "Favorite" };

  /**
   * The grid is built from this array's length, so any position passed to onItemClick also indexes
   * categoryNames.
   */
  final int[] categoryImageIds = { R.drawable.food_nearest, R.drawable.food_favorite };
  public List itemList = new ArrayList();
  SimpleAdapter adapter = null;

  /**
   * Static, so the last chosen category name is visible to every instance until the next tap.
   */
  public static String selectedFoodName;
  Intent launchIntent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.home_food_choose);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_close);

    // getText returns a CharSequence; the String cast holds only while these resources carry no
    // styling.
    this.categoryNames[0] = ((String)getResources().getText(R.string.recently));
    this.categoryNames[1] = ((String)getResources().getText(R.string.favorite));

    this.titleView = ((TextView)findViewById(R.id.tvTitleClose));

    this.titleView.setText(R.string.un_food_choose);
    this.titleView.setTypeface(this.arialFont);

    this.closeButton = ((ImageButton)findViewById(R.id.btnCloseUI));
    this.closeButton.setOnClickListener(this);

    this.searchLayout = ((LinearLayout)findViewById(R.id.llSearch));
    this.searchLayout.setOnClickListener(this);

    // One Intent is reused for every launch: setClass replaces only the target, and each putExtras
    // adds to the extras already on it.
    this.launchIntent = new Intent();

    this.gridView = ((GridView)findViewById(R.id.gridview));
    // A transparent selector, so tapping a cell shows no highlight.
    this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    populateCategories();
  }

  private void populateCategories() {
    for (int i = 0; i < this.categoryImageIds.length; i++) {
      Map listCategory = new HashMap();
      // The keys "image" and "text" must match the from-array given to the SimpleAdapter below,
      // which binds them to image_item and text_item in order.
      listCategory.put("image", Integer.valueOf(this.categoryImageIds[i]));
      listCategory.put("text", this.categoryNames[i]);

      this.itemList.add(listCategory);
    }

    this.adapter = new SimpleAdapter(this, this.itemList, R.layout.lv_home_activity_choose_item, new String[] { "image", "text" }, new int[] { R.id.image_item, R.id.text_item });

    this.gridView.setAdapter(this.adapter);
    this.gridView.setOnItemClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.btnCloseUI:
      finish();
      break;
    case R.id.llSearch:
      this.launchIntent.setClass(this, HomeFoodSearchActivity.class);
      startActivity(this.launchIntent);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3)
  {
    // Position 0 gives the first name and image, position 1 the second.
    selectedFoodName = this.categoryNames[position];
    this.launchIntent.setClass(this, HomeFoodChooseDetailsActivity.class);

    // The keys ItemId, FoodName and ItemImageId are the ones HomeFoodChooseDetailsActivity reads;
    // ItemId picks its query.
    Bundle bundle = new Bundle();
    bundle.putInt("ItemId", position);
    bundle.putString("FoodName", this.categoryNames[position]);
    bundle.putInt("ItemImageId", this.categoryImageIds[position]);
    this.launchIntent.putExtras(bundle);

    startActivityWithAnim(this.launchIntent);
  }
}
