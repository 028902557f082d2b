/*
 * Settings screen listing units, password and cache-clearing rows above a bottom menu. onCreate
 * registers this activity as the click listener for the rows, the return button and the menu
 * entries. onClick dispatches by view id. The units and password rows open their own screens
 * through startActivityWithAnim. The cache row asks for confirmation in a dialog whose choice goes
 * to CacheClearClickListener. The static clearDirectory helper empties a folder's direct entries
 * for callers in this package.
 */
package com.belsavex.healthbutler.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;

import java.io.File;

/**
 * Settings page: units, password and cache clearing.
 */
public class AdvancedActivity extends BaseActivity implements OnClickListener {
    private ImageButton returnButton;
    private TextView titleView;
    private LinearLayout unitsButton;
    private LinearLayout passwordButton;
    private LinearLayout clearCacheButton;
    private TextView unitsLabel;
    private TextView passwordLabel;
    private TextView clearCacheLabel;
    private TextView versionLabel;
    private TextView copyrightLabel;
    private TextView homeMenuView;
    private TextView goalsMenuView;
    private TextView friendsMenuView;
    private TextView meMenuView;

    @Override
    public void onClick(View v) {
        // The switch has no default branch, so an unmatched id, such as the Me menu entry, simply
        // falls out and does nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
        // Opens BaseInfoActivity explicitly, then finishes, so this settings screen is removed
        // from the back stack.
        case R.id.btnReturn:
            intent.setClass(this, BaseInfoActivity.class);
            this.startActivity(intent);
            this.finish();
            break;
        // Both sub-screens open through the inherited startActivityWithAnim helper, and this
        // screen stays beneath them.
        case R.id.llAdvancedUnits:
            intent.setClass(this, AdvancedUnitsActivity.class);
            startActivityWithAnim(intent);
            break;
        case R.id.llAdvancedPassword:
            intent.setClass(this, AdvancedPasswordActivity.class);
            startActivityWithAnim(intent);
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
        // onCreate attaches no listener to a btnOk view. Unlike the return branch, this one opens
        // BaseInfoActivity without finishing.
        case R.id.btnOk:
            intent.setClass(this, BaseInfoActivity.class);
            this.startActivity(intent);

            break;
        // The dialog shows two items, yes at index 0 and cancel at index 1. The chosen index goes
        // to a CacheClearClickListener that is built with this activity.
        case R.id.llAdvancedClearthecache:
            new AlertDialog.Builder(this).setTitle(R.string.are_you_sure_to_clear)
                    .setItems(new String[] { getResources().getString(R.string.yes), getResources().getString(R.string.cancel) }, new CacheClearClickListener(this))
                    .show();
            break;
        }
    }

    /**
     * Deletes each direct entry of folder and leaves the folder itself in place. It does nothing
     * when folder is null, missing or not a directory. It does not descend into subfolders, and
     * File.delete removes a directory only when it is empty. It is static and package-private, so
     * other classes here can call it without an instance.
     */
    static void clearDirectory(File folder) {
        if (folder != null && folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and setFeatureInt afterwards
        // supplies the title_retutn layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.me_advanced);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.un_advanced);
        titleView.setTypeface(arialFont);
        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);
        unitsButton = (LinearLayout) findViewById(R.id.llAdvancedUnits);
        unitsButton.setOnClickListener(this);
        passwordButton = (LinearLayout) findViewById(R.id.llAdvancedPassword);
        passwordButton.setOnClickListener(this);
        clearCacheButton = (LinearLayout) findViewById(R.id.llAdvancedClearthecache);
        clearCacheButton.setOnClickListener(this);
        // Lookups only; these TextViews are kept in fields for later use.
        unitsLabel = (TextView) findViewById(R.id.tvAdvancedUnits);
        passwordLabel = (TextView) findViewById(R.id.tvAdvancedPassword);
        clearCacheLabel = (TextView) findViewById(R.id.tvAdvancedClearthecache);
        versionLabel = (TextView) findViewById(R.id.tvAdvancedVersion);
        copyrightLabel = (TextView) findViewById(R.id.tvAdvancedCopyright);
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
