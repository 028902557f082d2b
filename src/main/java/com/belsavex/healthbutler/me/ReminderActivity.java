/*
 * Shows the reminders screen: a back button that finishes it and a button that opens
 * ReminderNewActivity. onCreate puts a custom title bar in place and applies two fonts loaded from
 * the app's assets to the title, the two text lines and the button.
 */
package com.belsavex.healthbutler.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

/**
 * 1、设置提醒
 *
 */
public class ReminderActivity extends Activity implements View.OnClickListener{
    private TextView titleView, firstText,secondText;
    private ImageButton backButton;
    private Button  newReminderButton;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnReturn:
                this.finish();
                break;
            case R.id.bbtnNewReminder:
                // This activity stays on the back stack beneath the new-reminder screen.
                intent.setClass(this, ReminderNewActivity.class);
                startActivity(intent);
                break;

        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and set after it, or the window
        // throws.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.me_reminders);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
        
        // Both fonts are read from assets on every onCreate. Typeface.createFromAsset throws a
        // RuntimeException if a font file is missing.
        Typeface arialFont = Typeface.createFromAsset(this.getAssets(), "fonts/Arial.ttf");
        Typeface deckerFont = Typeface.createFromAsset(this.getAssets(), "fonts/Decker.ttf");
        
        titleView = (TextView) this.findViewById(R.id.tvTitle);
        titleView.setText(R.string.un_reminders);
        titleView.setTypeface(arialFont);
        
        backButton = (ImageButton) findViewById(R.id.btnReturn);
        backButton.setOnClickListener(this);
        
        firstText =(TextView) this.findViewById(R.id.tvLinkDevicesText1);
        firstText.setTypeface(deckerFont);
        secondText =(TextView) this.findViewById(R.id.tvLinkDevicesText2);
        secondText.setTypeface(deckerFont);
        newReminderButton = (Button) findViewById(R.id.bbtnNewReminder);
        newReminderButton.setOnClickListener(this);
        newReminderButton.setTypeface(deckerFont);
    }

}
