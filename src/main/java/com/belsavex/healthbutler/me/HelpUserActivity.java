/*
 * Shows a help menu with three entries (product FAQ, help manual and support mail), plus a back
 * button and a bottom menu bar. onCreate builds the layout under a custom title bar, then
 * registers this activity as the click listener of every view. onClick switches on the clicked
 * view's id to choose the next screen. The FAQ and manual entries open through
 * startActivityWithAnim, the menu entries through a plain startActivity, and the mail entry hands
 * a prefilled message to any app that handles mailto links.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;

/**
 * 显示产品帮助Menu
 * 1、Product FAQ
 * 2、Help manual
 * 3、Help mail
 *
 */
public class HelpUserActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView, homeMenuView, goalsMenuView, friendsMenuView, meMenuView;
    private ImageButton backButton;
    private LinearLayout faqLayout,manualLayout, mailLayout;
    /**
     * The mail fields are rebuilt on each tap of the mail entry, so they only ever hold the values
     * from the latest tap.
     */
    private String mailUri;
    private String mailSubject;
    private String mailBody;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Back opens BaseInfoActivity explicitly and then finishes, so this help screen is not
            // left on the back stack beneath it.
            case R.id.btnReturn:
                intent.setClass(this, BaseInfoActivity.class);
                startActivity(intent);
                this.finish();
                break;
            // The menu entries start their target without finishing this screen. No case matches
            // tvMenuMe, so a tap on it passes through the switch with no effect.
            case R.id.tvMenuHome:
                intent.setClass(this, TodayOneActivity.class);
                startActivity(intent);
                break;
            case R.id.tvMenuGoals:
                intent.setClass(this, GoalsBaseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tvMenuFriends:
                intent.setClass(this, FriendsBaseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.llProductFAQ:
                intent.setClass(this, HelpFAQActivity.class);
                this.startActivityWithAnim(intent);
                break;
            case R.id.llHelpManual:
                intent.setClass(this, HelpManualActivity.class);
                this.startActivityWithAnim(intent);
                break;
            case R.id.llHelpMail:
                //send to mail
                mailUri = "mailto:" + this.getResources().getString(R.string.lb_mail_recipients_address);
                mailSubject = this.getResources().getString(R.string.lb_mail_requests);
                // The body starts with four blank lines, then the problem prompt, then the device
                // model and Android release separated by two spaces, then the two app-version
                // strings. For example, MODEL "Pixel 7" with release "14" yields the
                // mobile-version label followed by "Pixel 7  14".
                mailBody = "\n\n\n\n"
                        + this.getResources().getString(R.string.lb_mail_poiblems) + "\n\n"
                        + this.getResources().getString(R.string.lb_mail_mobile_version) + android.os.Build.MODEL + "  "
                        + android.os.Build.VERSION.RELEASE + "\n"
                        + this.getResources().getString(R.string.lb_mail_app_version)
                        + this.getResources().getString(R.string.lb_advanced_version);
                // This replaces the empty Intent made at the top. ACTION_SENDTO with mailto data
                // limits the handlers to apps that accept mailto links.
                intent = new Intent(Intent.ACTION_SENDTO);
                //A platform will respond to mailto with a ACTION_SEND_TO intent
                intent.setData(Uri.parse(mailUri));
                intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                intent.putExtra(Intent.EXTRA_TEXT, mailBody);
                this.startActivityWithAnim(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView and setFeatureInt after it.
        // Requesting a feature after the content is set throws an AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.me_helpuser);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);

        titleView = (TextView) this.findViewById(R.id.tvTitle);
        titleView.setText(R.string.lb_help);
        // arialFont is not declared in this class; it is inherited from BaseActivity.
        titleView.setTypeface(arialFont);
        backButton = (ImageButton) findViewById(R.id.btnReturn);
        backButton.setOnClickListener(this);

        faqLayout = (LinearLayout) findViewById(R.id.llProductFAQ);
        faqLayout.setOnClickListener(this);
        manualLayout = (LinearLayout) findViewById(R.id.llHelpManual);
        manualLayout.setOnClickListener(this);
        mailLayout = (LinearLayout) findViewById(R.id.llHelpMail);
        mailLayout.setOnClickListener(this);

        homeMenuView = (TextView) findViewById(R.id.tvMenuHome);
        homeMenuView.setOnClickListener(this);
        goalsMenuView = (TextView) findViewById(R.id.tvMenuGoals);
        goalsMenuView.setOnClickListener(this);
        friendsMenuView = (TextView) findViewById(R.id.tvMenuFriends);
        friendsMenuView.setOnClickListener(this);
        meMenuView = (TextView) findViewById(R.id.tvMenuMe);
        meMenuView.setOnClickListener(this);
    }
}
