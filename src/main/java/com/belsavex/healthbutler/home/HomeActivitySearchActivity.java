/*
 * Runs an activity search screen. onCreate hands this activity to SearchTextWatcher on the input,
 * SearchResultAdapter over the results list, and SearchResultClickListener on the result rows.
 * Cancel finishes the screen.
 */
package com.belsavex.healthbutler.home;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;

import java.util.ArrayList;

public class HomeActivitySearchActivity extends BaseActivity implements
		OnClickListener {

	EditText searchInput;
	private ListView resultList;

	private TextView cancelView;

	SearchResultAdapter resultAdapter;
	/**
	 * Starts empty, and the same list instance is given to the adapter.
	 */
	ArrayList results;

	HealthDatabase dataSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_activity_search);

		// Created here so the helper classes handed this activity can query through it.
		dataSource = new HealthDatabase();

		cancelView = (TextView) findViewById(R.id.tvCancel);
		cancelView.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.edActivityValue);
		// Every edit of the input reaches SearchTextWatcher, which receives this activity.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		results = new ArrayList();

		resultList = (ListView) findViewById(R.id.lvActivityList);
		resultAdapter = new SearchResultAdapter(this, this, results);

		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCancel:
			finish();
			break;
		default:
			break;
		}
	}
}
