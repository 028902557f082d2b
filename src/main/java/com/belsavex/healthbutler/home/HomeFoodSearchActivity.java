/*
 * Builds a food search screen in which a cancel link closes the screen. A search box, an initially
 * empty result list and a list view are wired to a text watcher, an adapter and an item click
 * listener, each built with this activity. The result list, database, box and adapter are
 * package-visible, so those helper classes can reach them.
 */
package com.belsavex.healthbutler.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;

import java.util.ArrayList;

public class HomeFoodSearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancelView;
    private ListView listView;

    HealthDatabase database;
    EditText searchEdit;
    ArrayList results;
    FoodSearchAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title feature must be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.home_food_search);

        database = new HealthDatabase();

        cancelView = (TextView) findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.edFoodValue);
        searchEdit.addTextChangedListener(new FoodSearchTextWatcher(this));
        results = new ArrayList();

        listView = (ListView) findViewById(R.id.lvFoodList);
        // The adapter is handed the same results list object created just above.
        adapter = new FoodSearchAdapter(this, this, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FoodSearchItemClickListener(this));
    }
}
