/*
 * Lists the activities for the category chosen on the grid screen and pages them into a ListView,
 * 20 at a time. onCreate reads the grid position, label and image from the launch extras, then
 * wires up the list, footer and listeners. onResume reloads the full result from HealthDatabase
 * through loadItemsFor, copies the first page into items and hands that list to the adapter.
 * appendPage adds the next slice of allItems to items. onScroll removes the load-more footer once
 * every entry is on screen. The adapter is built before any data exists and only gets its list in
 * onResume.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.DeviceInfo;

import java.util.ArrayList;

public class HomeActivityChooseDetailsActivity extends BaseActivity implements
        OnClickListener, OnScrollListener {

    private TextView titleView;
    private ImageButton closeButton;

    /**
     * Created in onCreate and queried again on every resume.
     */
    private HealthDatabase dataSource;

    /**
     * Holds the grid position from the ItemId extra, which chooses the query in loadItemsFor. It
     * defaults to 0.
     */
    private int selectedIndex = 0;
    String categoryName;
    ActivityChooseAdapter adapter;

    private ListView listView;

    private View footerView;
    /**
     * Set on every scroll callback to the list position of the last visible row. The footer counts
     * as a row when it is on screen.
     */
    private int lastVisibleIndex;
    TextView loadMoreText;
    ProgressBar loadingBar;

    /**
     * The full result for the category. items is the growing prefix of it that the adapter shows.
     */
    private ArrayList allItems = null;
    ArrayList items = null;

    Handler handler = new Handler();

    /**
     * Starts at 1000 and is replaced by allItems.size() on each resume. appendPage and onScroll
     * both treat it as the end of the data.
     */
    int totalCount = 1000;
    private int pageSize = 20;

    /**
     * Maps the grid position to a query. 0 gives recent activities and 1 gives favorites. 2
     * through 18 each pass one category number, and several cases pass the same number. Any other
     * index matches no case and returns the empty list created on entry.
     */
    private ArrayList loadItemsFor(int index) {
        ArrayList items = new ArrayList();

        switch (index) {
            case 0:
                items = dataSource.getRecentActivities();
                break;
            case 1:
                items = dataSource.getFavoriteActivities();
                break;
            case 2:
                items = dataSource.getActivitiesByCategory(23);
                break;
            case 3:
                items = dataSource.getActivitiesByCategory(27);
                break;
            case 4:
                items = dataSource.getActivitiesByCategory(27);
                break;

            case 5:
                items = dataSource.getActivitiesByCategory(0);
                break;
            case 6:
                items = dataSource.getActivitiesByCategory(31);
                break;
            case 7:
                items = dataSource.getActivitiesByCategory(24);
                break;
            case 8:
                items = dataSource.getActivitiesByCategory(27);
                break;
            case 9:
                items = dataSource.getActivitiesByCategory(27);
                break;
            case 10:
                items = dataSource.getActivitiesByCategory(27);
                break;
            case 11:
                items = dataSource.getActivitiesByCategory(27);
                break;
            case 12:
                items = dataSource.getActivitiesByCategory(29);
                break;
            case 13:
                items = dataSource.getActivitiesByCategory(27);
                break;
            case 14:
                items = dataSource.getActivitiesByCategory(27);
                break;
            case 15:
                items = dataSource.getActivitiesByCategory(25);
                break;
            case 16:
                items = dataSource.getActivitiesByCategory(21);
                break;
            case 17:
                items = dataSource.getActivitiesByCategory(27);
                break;
            case 18:
                items = dataSource.getActivitiesByCategory(6);
                break;

        }

        return items;
    }

    /**
     * Appends the page that follows what the adapter already reports. With 45 entries and 20
     * shown, 20 + 20 < 45, so indices 20 to 39 are copied. With 40 shown, 60 is not below 45, so
     * only indices 40 to 44 are copied. The start comes from adapter.getCount(), so the adapter
     * must report the size of items. This method does not notify the adapter itself.
     */
    final void appendPage() {
        int fromIndex = adapter.getCount();
        if (fromIndex + pageSize < totalCount) {
            for (int i = fromIndex; i < fromIndex + pageSize; i++) {
                items.add((DeviceInfo) allItems.get(i));
            }
        } else {
            for (int i = fromIndex; i < totalCount; i++) {
                items.add((DeviceInfo) allItems.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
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

        setContentView(R.layout.home_activity_choose_details);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_close);

        // Inflated with no parent so it can be attached to and detached from the list as a footer.
        // Its text view triggers loading more.
        footerView = getLayoutInflater().inflate(R.layout.home_moredata, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.pg);

        dataSource = new HealthDatabase();

        titleView = (TextView) findViewById(R.id.tvTitleClose);
        titleView.setText(R.string.un_step_choose);
        titleView.setTypeface(arialFont);

        closeButton = (ImageButton) findViewById(R.id.btnCloseUI);
        closeButton.setOnClickListener(this);

        Intent intent = getIntent();

        // These keys match the extras put by HomeActivityChooseActivity.onItemClick. A missing
        // ItemId falls back to 0, the recent list, and a missing image id falls back to 0.
        selectedIndex = intent.getIntExtra("ItemId", 0);
        int iamgeId = intent.getIntExtra("ItemImageId", 0);

        categoryName = intent.getStringExtra("ActivityCategoryName");

        ImageView imageView = (ImageView) findViewById(R.id.iv_category_activity_choose_details);
        imageView.setBackgroundResource(iamgeId);

        TextView tv = (TextView) findViewById(R.id.tv_category_activity_choose_details);
        tv.setText(categoryName);

        listView = (ListView) findViewById(R.id.lv_activity_choose_details);

        // items is still null at this point. onResume, which runs after onCreate, supplies the
        // real list through setItems.
        adapter = new ActivityChooseAdapter(this, this, items);

        // The footer is added before setAdapter, which is the order older ListView versions
        // require for footers.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new ActivityItemClickListener(this));

        loadMoreText
                .setOnClickListener(new ActivityChooseRefreshClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume picks up entries changed on other screens and resets paging to
        // the first page.
        allItems = loadItemsFor(selectedIndex);

        totalCount = allItems.size();

        // A fresh list on each resume, so pages appended during the last visit are dropped.
        items = new ArrayList();

        // With fewer entries than a page, the first page shrinks to fit, e.g. 7 entries show 7.
        // pageSize itself stays for later resumes and for appendPage.
        int shown = pageSize;
        if (allItems.size() < pageSize) {
            shown = allItems.size();
        }
        for (int i = 0; i < shown; i++) {
            items.add((DeviceInfo) allItems.get(i));
        }
        // Reattaches the footer if onScroll removed it during an earlier visit.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        // all items plus the footer are shown: drop the footer once the layout pass is over
        if (totalItemCount == totalCount + 1) {
            listView.post(() -> listView.removeFooterView(footerView));
            // The prompt appears only when the data spans more than one page. For example, 7
            // entries remove the footer silently, while 45 entries also show the prompt. With no
            // entries, the footer alone makes totalItemCount 1, which still matches the check
            // above.
            if (totalCount > pageSize) {
                showPromptText(getString(R.string.download_complete_no_any_more));
            }
        }
    }
}
