/*
 * Displays a privacy page bundled in the app's assets inside a WebView, under a custom title bar,
 * with a bottom menu for jumping to other sections. onCreate sets up the window and views and
 * starts loading the page. onClick handles the return button and the menu entries by view id.
 * Returning only finishes this activity, so whichever screen launched it shows again.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;

/**
 * 
 * @Description:关于隐私细节具体实现
 */
public class AboutPravicyActivity extends BaseActivity implements OnClickListener {
    private TextView titleView;
    private ImageButton returnButton;
    private WebView webView;

    private TextView homeMenuView;
    private TextView goalsMenuView;
    private TextView friendsMenuView;
    private TextView meMenuView;

    @Override
    public void onClick(View v) {
        // Only the menu branches give this Intent a target class and start it; the return branch
        // never uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btnReturn:
            // Finishes without starting anything, which reveals the screen below it on the back
            // stack.
            this.finish();
            break;
        case R.id.tvMenuHome:
            intent.setClass(this, TodayOneActivity.class);
            this.startActivity(intent);
            break;
        case R.id.tvMenuGoals:
            intent.setClass(this, GoalsBaseInfoActivity.class);
            this.startActivity(intent);
            break;
        case R.id.tvMenuFriends:
            intent.setClass(this, FriendsBaseInfoActivity.class);
            this.startActivity(intent);
            break;
        // The Me menu entry gets a listener in onCreate but has no case, so its clicks land here
        // and do nothing.
        default:
            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView. setFeatureInt then fills it
        // with the title_retutn layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The me_advanced_privacy layout supplies the webView and the menu views that are looked
        // up below.
        setContentView(R.layout.me_advanced_privacy);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.lb_about_pravicy);
        titleView.setTypeface(arialFont);
        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);

        homeMenuView = (TextView) findViewById(R.id.tvMenuHome);
        homeMenuView.setOnClickListener(this);
        goalsMenuView = (TextView) findViewById(R.id.tvMenuGoals);
        goalsMenuView.setOnClickListener(this);
        friendsMenuView = (TextView) findViewById(R.id.tvMenuFriends);
        friendsMenuView.setOnClickListener(this);
        meMenuView = (TextView) findViewById(R.id.tvMenuMe);
        meMenuView.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/privacy.html");
        // Attaches an AboutPrivacyWebClient that is given this activity; the WebView reports page
        // navigation events to whichever client is set.
        webView.setWebViewClient(new AboutPrivacyWebClient(this));

    }
}
