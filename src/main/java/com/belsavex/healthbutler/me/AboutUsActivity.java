/*
 * Shows an about-us page bundled in the app's assets inside a WebView, under a custom title bar,
 * with a bottom menu for moving to the home, goals and friends sections. onCreate prepares the
 * window, registers this activity as click listener on the return button and menu entries, and
 * loads the page. onClick chooses what to do from the clicked view's id. The return button just
 * finishes, handing control back to the caller.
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
 * @Description:关于我们内容
 */
public class AboutUsActivity extends BaseActivity implements OnClickListener {
    private TextView titleView;
    private ImageButton returnButton;
    private WebView webView;

    private TextView homeMenuView;
    private TextView goalsMenuView;
    private TextView friendsMenuView;
    private TextView meMenuView;

    @Override
    public void onClick(View v) {
        // The target class is set only in the menu branches; the return and default branches leave
        // this Intent unused.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btnReturn:
            // Finishes this screen only, so the previous activity on the back stack resumes.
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
        // The Me menu entry has a listener but no case here, so tapping it does nothing.
        default:
            break;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView, and setFeatureInt after it, or
        // the custom title cannot be installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Reuses the same me_advanced_privacy layout as the privacy screen; only the title string
        // and the loaded asset differ.
        setContentView(R.layout.me_advanced_privacy);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.lb_about_us);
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
        webView.loadUrl("file:///android_asset/aboutus.html");
        // An AboutUsWebViewClient built with this activity becomes the client that receives this
        // WebView's navigation callbacks.
        webView.setWebViewClient(new AboutUsWebViewClient(this));
    }
}
