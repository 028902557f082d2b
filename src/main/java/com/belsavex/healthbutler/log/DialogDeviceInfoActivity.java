/*
 * Shows a small confirm-style screen with next and cancel buttons under a custom title bar. Next
 * restyles its button and closes the screen; cancel restyles its button and, depending on the
 * static AppConfig.userProfile, opens either the Star or the Shark start screen while leaving this
 * one on the back stack.
 */
package com.belsavex.healthbutler.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.me.StartSharkActivity;
import com.belsavex.healthbutler.me.StartStarActivity;
import com.belsavex.healthbutler.util.AppConfig;

public class DialogDeviceInfoActivity extends BaseActivity implements OnClickListener
{			
	private Button cancelButton;
	private Button nextButton;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		// The custom title feature has to be requested before setContentView, and its layout set
		// after it; Android rejects a feature request made once content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.dlg_inquiry_to_continue);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		
		this.cancelButton = (Button) findViewById(R.id.btnCancel);
		this.cancelButton.setOnClickListener(this);
		this.nextButton = (Button) findViewById(R.id.btnNext);
		this.nextButton.setOnClickListener(this);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	public void onClick(View v)
	{
		intent = new Intent();

		switch (v.getId())
		{
		case R.id.btnNext: //next
			this.nextButton.setBackgroundResource(R.drawable.log_btn_selected);
			this.nextButton.setTextColor(this.nextButton.getResources().getColor(R.color.btn_font_selected));
			finish();
			break;
		case R.id.btnCancel: //Skip
			this.cancelButton.setBackgroundResource(R.drawable.log_btn_selected);
			this.cancelButton.setTextColor(this.cancelButton.getResources().getColor(R.color.btn_font_selected));
			// Only WalkStar and WalkShark open a screen; for any other profile the tap just
			// restyles the cancel button and nothing else happens.
			switch(AppConfig.userProfile)
			{
				case WalkStar:
					intent.setClass(DialogDeviceInfoActivity.this, StartStarActivity.class);
					startActivity(intent);
					break;
				case WalkShark:	
					intent.setClass(DialogDeviceInfoActivity.this, StartSharkActivity.class);
					startActivity(intent);
					break;
				 	default:
				 		break;
			}
			break;
				
		}
	}

}
