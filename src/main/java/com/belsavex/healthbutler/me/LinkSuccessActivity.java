/*
 * Shows a confirmation screen with an OK button. onCreate calls SearchStarActivity.disconnectAll
 * and closeAll as soon as the screen is created. OK always leads to TodayOneActivity, while back
 * picks its target from the static BaseInfoActivity.sourcePage.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.home.TodayOneActivity;

/**
 * 配对成功
 *
 */
public class LinkSuccessActivity extends BaseActivity implements View.OnClickListener{
    private TextView  titleView, linkSuccessText,websiteText;
    private ImageButton okButton;
    
    @Override
    public void onBackPressed() {
        // The inherited back handling runs first. The switch then opens BaseInfoActivity for Me or
        // TodayOneActivity for Log, and any other sourcePage value opens nothing.
        super.onBackPressed();
        Intent intent = new Intent();
        switch (BaseInfoActivity.sourcePage) {
            case Me:
                intent.setClass(this, BaseInfoActivity.class);
                startActivity(intent);
                break;
            case Log:
                intent.setClass(this, TodayOneActivity.class);
                startActivity(intent);
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnOk:
                // This does not finish the current screen, so it stays on the back stack beneath
                // TodayOneActivity.
                intent.setClass(this, TodayOneActivity.class);
                startActivity(intent);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.me_success);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_ok);

        titleView = (TextView) this.findViewById(R.id.tvTitleOk);
        titleView.setText(R.string.un_link_success);
        titleView.setTypeface(arialFont);
        okButton = (ImageButton) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        linkSuccessText = (TextView) findViewById(R.id.tvLinkSuccess);
        websiteText= (TextView) findViewById(R.id.tviChoicelifeWebsite);
        // These calls run on every creation, including recreation after a configuration change.
        SearchStarActivity.disconnectAll();
        SearchStarActivity.closeAll();
    }

}
