/*
 * Shows a device screen with a battery icon, a force-sync entry, a back button and a bottom menu
 * bar. onCreate picks the battery image from AppConfig.sortOrder and builds one progress dialog
 * that is reused. Tapping force sync checks the network, shows the dialog and, when
 * ConnectionState.stepState is 1, writes a command through ScanBleService. The result arrives as
 * one of two broadcasts caught by stepSyncReceiver. That receiver is registered in onResume and
 * unregistered in onPause, so results are received only while the screen is in the foreground.
 */
package com.belsavex.healthbutler.me;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluetooth.ScanBleService;
import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ConnectionState;

/**
 * A30 Walk 设备页面
 * 1、显示电池电量
 * 2、强制同步Step数据，显示进度对话框
 */
public class LinkPromptStarActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageView batteryImage;
    private LinearLayout forceSyncLayout;
    private TextView titleView, homeMenuView, goalsMenuView, friendsMenuView, meMenuView;
    /**
     * This field is package-private, so other classes in this package can reach it. onClick shows
     * it when a sync starts and cancels it itself only on the paths where no command is sent.
     */
    ProgressDialog progressDialog;

    //Step数据同步结果广播接收器
    private final BroadcastReceiver stepSyncReceiver = new LinkPromptReceiver(this);

    /**
     * Builds a new filter for the two step-sync result actions, one for success and one for
     * failure. It is called on every onResume.
     */
    private static IntentFilter createSyncFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.bluetooth.STEP_LOCAL_SUCCESSFULLY");
        filter.addAction("com.bluetooth.STEP_LOCAL_FAILURE");
        return filter;
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.btnReturn:
                // Back goes through onBackPressed rather than starting a screen, so any override
                // of it in the class hierarchy applies.
                this.onBackPressed();
                break;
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
            case R.id.llStarForceSync:
                //强制同步Step数据
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // A sync starts only with an available active network. With none, only the prompt
                // is shown and the dialog is never opened.
                if (info != null && info.isAvailable()) {
                    progressDialog.show();
                    // Only a stepState of 1 sends the command. Any other value shows the connect
                    // prompt and cancels the dialog that was just shown.
                    if (ConnectionState.stepState == 1) {
                        try {
                            // syncMode is static state on ScanBleService. It is set before the
                            // write so that it is already in place when writeSevenDayCommand runs.
                            ScanBleService.syncMode = "sportData";//表示强制同步
                            int data = 1;
                            ScanBleService.writeSevenDayCommand(data);
                        } catch (Exception e) {
                            this.showPromptRes(R.string.text_connectedA30);
                            progressDialog.cancel();
                        }
                    } else {
                        this.showPromptRes(R.string.text_connectedA30);
                        progressDialog.cancel();
                    }
                } else {
                    this.showPromptRes(R.string.login_Internetwrong);//无网络，弹出网络连接失败提示
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.me_link_prompt_star);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);

        titleView = (TextView) this.findViewById(R.id.tvTitle);
        titleView.setText(R.string.un_device_walk_a30);
        titleView.setTypeface(arialFont);
        backButton = (ImageButton) findViewById(R.id.btnReturn);
        backButton.setOnClickListener(this);

        forceSyncLayout = (LinearLayout) findViewById(R.id.llStarForceSync);
        forceSyncLayout.setOnClickListener(this);

        homeMenuView = (TextView) findViewById(R.id.tvMenuHome);
        homeMenuView.setOnClickListener(this);
        goalsMenuView = (TextView) findViewById(R.id.tvMenuGoals);
        goalsMenuView.setOnClickListener(this);
        friendsMenuView = (TextView) findViewById(R.id.tvMenuFriends);
        friendsMenuView.setOnClickListener(this);
        meMenuView = (TextView) findViewById(R.id.tvMenuMe);
        meMenuView.setOnClickListener(this);

        batteryImage = (ImageView) findViewById(R.id.ivBettery);
        // Values 1, 2 and 3 pick the low, half and full battery images. Any other value keeps
        // whatever image the layout already gives the view.
        switch (AppConfig.sortOrder) {
            case 1:
                batteryImage.setImageResource(R.drawable.bettery_low);
                break;
            case 2:
                batteryImage.setImageResource(R.drawable.bettery_half);
                break;
            case 3:
                batteryImage.setImageResource(R.drawable.bettery_full);
                break;
        }

        //定义进度对话框
        progressDialog = new ProgressDialog(LinkPromptStarActivity.this);
        // The dialog is cancelable, so the user can dismiss it with back while waiting for a sync
        // result broadcast.
        progressDialog.setCancelable(true);
        String uploadingString = this.getResources().getString(R.string.link_uploading_text);
        progressDialog.setMessage(uploadingString);
        // Cancelling a dialog that has never been shown has no visible effect. The dialog only
        // appears once onClick calls show().
        progressDialog.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //注销广播
        unregisterReceiver(stepSyncReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册Step数据同步结果广播
        registerReceiver(stepSyncReceiver, createSyncFilter());
    }
}
