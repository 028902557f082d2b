/*
 * Collects the old, new and confirmation passwords and checks the new one locally. When a network
 * is available, it runs a change task on a background thread. On ok, onClick trims the three field
 * texts into the activity's fields, checks length and match, then checks connectivity. It then
 * starts a Thread over passwordTask and opens AdvancedActivity at once, without waiting for that
 * thread. Both passwordTask and handler are constructed with this activity when the activity
 * object is created.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;

/**
 * used to modify client password
 */
public class AdvancedPasswordActivity extends BaseActivity implements OnClickListener {

    private ImageButton returnButton;
    private ImageButton okButton;
    private TextView titleView;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;

    private TextView homeMenuView;
    private TextView goalsMenuView;
    private TextView friendsMenuView;
    private TextView meMenuView;

    /**
     * These have no access modifier, so other classes in this package can read and set them;
     * options, message, busy and count are not touched in this file.
     */
    String[] options;
    String message;
    boolean busy;
    int count;
    /**
     * Written on the UI thread before thread.start(), and Thread.start makes earlier writes
     * visible to the started thread.
     */
    String oldPassword;
    String newPassword;
    private String confirmPassword;

    Handler handler = new PasswordResultHandler(this);

    /**
     * Each ok click that passes the checks starts a new Thread over this same Runnable instance.
     */
    Runnable passwordTask = new PasswordChangeTask(this);

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btnReturn:
            // Uses the standard back handling rather than finish(), so any onBackPressed override
            // in the class hierarchy takes effect.
            onBackPressed();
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
        case R.id.btnOk:
            // Trimming drops surrounding spaces, so " abc123 " becomes "abc123", which counts as 6
            // characters and passes the length check.
            oldPassword = oldPasswordField.getText().toString().trim();
            newPassword = newPasswordField.getText().toString().trim();
            confirmPassword = confirmPasswordField.getText().toString().trim();
            // Only the new password's length is checked; "abc12" has 5 characters, shows the
            // length prompt and stops here. The old password is read but no check here uses it.
            if (newPassword.length() < 6) {
                showPromptRes(R.string.signup_passwordlength);
            } else if (!confirmPassword.equals(newPassword)) {
                showPromptRes(R.string.signup_passwordwrong);
            } else {
                ConnectivityManager cg = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, which is why the
                // null test comes before isAvailable.
                NetworkInfo ni = cg.getActiveNetworkInfo();
                if (ni != null && ni.isAvailable()) {
                    // The change runs off the UI thread. AdvancedActivity opens right away, and
                    // because this screen is not finished, it stays on the back stack.
                    Thread thread = new Thread(passwordTask);
                    thread.start();
                    intent.setClass(this, AdvancedActivity.class);
                    this.startActivity(intent);
                } else {
                    showPromptRes(R.string.login_Internetwrong);
                }
            }
            break;
        default:
            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.me_advanced_password);
        // The title bar uses title_retutn_ok rather than title_retutn, and btnOk is looked up from
        // the window just below.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_ok);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.lb_advanced_password);
        titleView.setTypeface(arialFont);
        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);
        okButton = (ImageButton) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        oldPasswordField = (EditText) findViewById(R.id.edAdvancedPasswordOld);
        // All three password fields use the deckerFont typeface inherited from BaseActivity.
        oldPasswordField.setTypeface(deckerFont);
        newPasswordField = (EditText) findViewById(R.id.edAdvancedPasswordNew);
        newPasswordField.setTypeface(deckerFont);
        confirmPasswordField = (EditText) findViewById(R.id.edAdvancedPasswordEnter);
        confirmPasswordField.setTypeface(deckerFont);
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
