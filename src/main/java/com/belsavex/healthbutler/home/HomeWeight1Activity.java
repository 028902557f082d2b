/*
 * Shows a weight screen with Week, Month, 3 Month and Year tabs, and a title bar with back and add
 * buttons. onCreate adds one tab per entry in tabTitles, using a custom indicator view.
 * createTabContent builds each tab's body from the tab's tag. The add button opens
 * HomeWeightInputActivity.
 */
package com.belsavex.healthbutler.home;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

public class HomeWeight1Activity extends TabActivity implements  android.view.View.OnClickListener,TabContentFactory{
	private TextView titleView;
	private ImageButton backButton,addButton;
	@Override
	public View createTabContent(String tag) {
		TextView textView = new TextView(this);
		View returnView = textView;
		if (this.tabTitles[0].equals(tag)) {
			returnView.setBackgroundColor(Color.BLUE);
			textView.setText("Content for tab with tag " + tag);
		} else if (this.tabTitles[1].equals(tag)) {
			returnView.setBackgroundColor(Color.CYAN);
			textView.setText("Content for tab with tag " + tag);
		} else if (this.tabTitles[2].equals(tag)) {
			returnView.setBackgroundColor(Color.DKGRAY);
			textView.setText("Content for tab with tag " + tag);
		} else if (this.tabTitles[3].equals(tag)) {
			returnView.setBackgroundColor(Color.GRAY);
			textView.setText("Content for tab with tag " + tag);
		} 
		return textView;
	}

	@Override
	public void onClick(android.view.View item) {
		Intent intent = new Intent();
		switch (item.getId()) {
		case R.id.btnReturn:
			onBackPressed();
			break;
		case R.id.btnReturnAddNew:
			intent.setClass(this, HomeWeightInputActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * This field initialiser runs when the object is built, before onCreate, so the tab loop can
	 * use it.
	 */
	private final String[] tabTitles = { "Week", "Month", "3 Month", "Year" };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // This must come before setContentView; the custom title layout is set afterwards.
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.home_weight1);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_add);
		
		// Both fonts are loaded from the app's assets each time the screen is created.
		Typeface arialFont=Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
		Typeface DeckerFont=Typeface.createFromAsset(getAssets(), "fonts/Decker.ttf");
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_weight);
		titleView.setTypeface(arialFont);
		backButton = (ImageButton) findViewById(R.id.btnReturn);
		backButton.setOnClickListener(this);
		addButton = (ImageButton) findViewById(R.id.btnReturnAddNew);
		addButton.setOnClickListener(this);
		
		TabHost tabHost = getTabHost();
		for (int i = 0; i < this.tabTitles.length; i++) {
			LinearLayout indicator = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_indicator, null);
			((TextView) indicator.findViewById(R.id.tv_title)).setText(this.tabTitles[i]);
			((TextView) indicator.findViewById(R.id.tv_title)).setTypeface(DeckerFont);
			TabSpec tabSpec = tabHost.newTabSpec(this.tabTitles[i]).setIndicator(indicator).setContent(this);

			tabHost.addTab(tabSpec);
			// Runs after each addTab, so the first tab stays selected as tabs are added.
			tabHost.setCurrentTab(0);
		}
		
	}
}
