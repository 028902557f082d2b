/*
 * Shows the heart screen with a custom title bar carrying the heart title and a return button that
 * goes back like the system back key.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;

public class HomeHeartActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageButton returnButton;
    private Typeface typeface;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnReturn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and the custom title layout is
        // set only after the content.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.home_heart);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);

        titleView = (TextView) this.findViewById(R.id.tvTitle);
        titleView.setText(R.string.un_heart);
        // Unlike the other home screens, the title font here comes from this class's own typeface
        // field rather than arialFont.
        titleView.setTypeface(typeface);

        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);
    }
}
