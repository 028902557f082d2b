/*
 * Shows a form with four labelled text inputs under a title bar that has back and OK buttons.
 * onCreate binds each label and input and applies fonts loaded from the app's assets. Back
 * finishes the form, and OK starts ReminderActivity.
 */
package com.belsavex.healthbutler.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

/**
 * 1、进行闹钟设置
 *
 */
public class ReminderNewActivity extends Activity implements View.OnClickListener{
    private TextView titleView,remindLabel,everyLabel,onLabel,atLabel;
    private ImageButton backButton,okButton;
    private EditText remindInput,everyInput,onInput,atInput;
   
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnReturn:
                 // Finishing returns to whichever screen started this form.
                 finish();                
                break;
            case R.id.btnOk:
                // OK starts a new ReminderActivity without finishing this form, so the form stays
                // on the back stack beneath it.
                intent.setClass(this, ReminderActivity.class);
                startActivity(intent);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.me_reminders_new);
        // The title_retutn_ok title layout supplies both btnReturn and btnOk, which are looked up
        // below alongside the content views.
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_ok);
        // Both fonts are read from assets on each creation. A missing font file makes
        // createFromAsset throw.
        Typeface arialFont = Typeface.createFromAsset(this.getAssets(), "fonts/Arial.ttf");
        Typeface deckerFont = Typeface.createFromAsset(this.getAssets(), "fonts/Decker.ttf");
        
        titleView = (TextView) this.findViewById(R.id.tvTitle);
        titleView.setText(R.string.un_reminders);
        titleView.setTypeface(arialFont);
        backButton = (ImageButton) findViewById(R.id.btnReturn);
        backButton.setOnClickListener(this);
        okButton = (ImageButton) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);     
        
        // Each label and its matching input get the same Decker font.
        remindLabel = (TextView) findViewById(R.id.tvReminderNewRemind);
        remindLabel.setTypeface(deckerFont);
        everyLabel = (TextView) findViewById(R.id.tvReminderNewEvery);
        everyLabel.setTypeface(deckerFont);
        onLabel = (TextView) findViewById(R.id.tvReminderNewOn);
        onLabel.setTypeface(deckerFont);
        atLabel = (TextView) findViewById(R.id.tvReminderNewAt);
        atLabel.setTypeface(deckerFont);
        
        remindInput = (EditText) findViewById(R.id.edReminderNewRemind);
        remindInput.setTypeface(deckerFont);
        everyInput = (EditText) findViewById(R.id.edReminderNewEvery);
        everyInput.setTypeface(deckerFont);
        onInput = (EditText) findViewById(R.id.edReminderNewOn);
        onInput.setTypeface(deckerFont);
        atInput = (EditText) findViewById(R.id.edReminderNewAt);
        atInput.setTypeface(deckerFont);
    }

}
