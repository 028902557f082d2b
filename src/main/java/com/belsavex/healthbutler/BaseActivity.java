/*
 * Base for the app's screens. On creation each one registers with IchoiceApplication and loads two
 * asset fonts. Both onCreateView overrides pass every inflated tag to applyFont, so plain
 * TextView, EditText and Button tags get those fonts. Starting an activity or going back plays a
 * fade transition. The overridden startActivity also finishes the current screen, while
 * startActivityWithAnim leaves it on the back stack. One static progress dialog is shared by all
 * subclasses, and onDestroy dismisses it only in the activity that owns it.
 */
package com.belsavex.healthbutler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class BaseActivity extends Activity {
	/**
	 * Loaded in onCreate; views inflated before that would get null typefaces, so subclasses must
	 * call super.onCreate before setContentView.
	 */
	protected Typeface arialFont, deckerFont;
	
	public Intent intent;
	/**
	 * Static, so one dialog is shared across all activities; each showLoadingDialog call replaces
	 * the reference, and onDestroy checks the owner before dismissing.
	 */
	public static ProgressDialog progressDialog;
	
	private int layoutMode = 0;
	
	/**
	 * Only the exact bare tag names match, so a layout tag such as android.widget.TextView, or a
	 * subclass tag, keeps the superclass result v. On a match, v is dropped and a new widget is
	 * built from the same attributes.
	 */
	protected View applyFont(String name, AttributeSet s, View v){
		View temp = null;
		if ("TextView".equals(name)) {
			temp = new TextView(this, s);
			((TextView) temp).setTypeface(deckerFont);
		}
		
		if ("EditText".equals(name)) {
			temp = new EditText(this, s);
			((EditText) temp).setTypeface(deckerFont);
		}
		
		if ("Button".equals(name)) {
			temp = new Button(this, s);
			((Button) temp).setTypeface(arialFont);

		}
		if (temp != null)
			return temp;
		return v;
	}
	
	protected void showLoadingDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		String str="loading......";
		progressDialog.setMessage(str);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	public void setLayoutMode(int mode){
		layoutMode = mode;
	}
	
	/**
	 * Unlike the startActivity override below, this does not finish the calling activity.
	 */
	public void startActivityWithAnim(Intent intent){
		super.startActivity(intent);
		applyTransition();
	}
	
	public void showPromptText(String msg )
	{
		LayoutInflater layoutinflater = getLayoutInflater();
		View layout = layoutinflater.inflate(R.layout.dlg_prompt_text,(ViewGroup) findViewById(R.id.lldlgPromptText));
		TextView tv = (TextView) layout.findViewById(R.id.tvPromptText);
		tv.setTypeface(deckerFont);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		// Pads the message with two spaces on each side.
		tv.setText("  "+msg+"  ");
		toast.show();
	}
	
	protected void applyTransition(){
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	public void showPromptRes(int resId )
	{
		LayoutInflater layoutinflater = getLayoutInflater();
		View layout = layoutinflater.inflate(R.layout.dlg_prompt_text,(ViewGroup) findViewById(R.id.lldlgPromptText));
		TextView tv = (TextView) layout.findViewById(R.id.tvPromptText);
		tv.setTypeface(deckerFont);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		tv.setText(resId);
		toast.show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		applyTransition();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy, so IchoiceApplication.finishAll reaches this
        // screen while it is alive.
        IchoiceApplication.getInstance().addActivity(this);
		// 取得字体
		arialFont = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
		deckerFont = Typeface.createFromAsset(getAssets(), "fonts/Decker.ttf");
		
	}
	
	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return applyFont(name, attrs, super.onCreateView(parent, name, context, attrs));
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return applyFont(name, attrs, super.onCreateView(name, context, attrs));
	}

	@Override
	protected void onDestroy() {
        // The owner check stops one activity from dismissing a dialog that another activity has
        // since put in the shared static field.
        if (progressDialog != null && progressDialog.getOwnerActivity() == this && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        IchoiceApplication.getInstance().removeActivity(this);
    }

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		applyTransition();
		// Every plain startActivity from a subclass closes the current screen after the
		// transition.
		finish();
	}
	
	
}
