/*
 * Collects an email address for password recovery, checks it locally and, if it passes, runs
 * sendTask on a new thread. The handler and runnable are both constructed with a reference to this
 * activity, and the send tap stores the trimmed address in the email field before the thread
 * starts.
 */
package com.belsavex.healthbutler.log;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPasswordActivity extends BaseActivity implements OnClickListener {

	Handler handler = new ForgotPasswordHandler(this);
	Runnable sendTask = new ForgotPasswordRunnable(this);
	boolean busy;
	String email;
	int counter;
	String token;
	String[] tokens;
	private EditText emailField;
	private Button sendButton;
	private LinearLayout backLayout;
	public static boolean isValidEmail(String email) {
        boolean isValid = false;

        String expression = "^[a-zA-Z\\d_\\-\\.]+@[a-zA-Z\\d_\\-]+(\\.[a-zA-Z\\d_\\-]+)+$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.find()) {
            isValid = true;
        }
        return isValid;

    }

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		setLayoutMode(1);
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forgotpwd);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		
		emailField = (EditText) findViewById(R.id.edEmail_login);
				
		this.sendButton = (Button) findViewById(R.id.bbtnSend);
		this.sendButton.setOnClickListener(this);
		this.backLayout = (LinearLayout) findViewById(R.id.linear_back);
		this.backLayout.setOnClickListener(this);
	}
	
	public void onClick(View v)
	{
		intent = new Intent();

		switch (v.getId())
		{
		case R.id.bbtnSend: //Send
			email = emailField.getText().toString().trim();
			// Input nullity and validity check
			if (email.length() == 0)
			{
				showPromptRes(R.string.login_emailnull);
				break;
			}

			if (!isValidEmail(email))
			{
				showPromptRes(R.string.login_emailwrong);
				break;
			}
			// Send the request on a background thread
			new Thread(this.sendTask).start();
			break;
		// Opens the login screen without finishing this one, so this screen stays on the back
		// stack.
		case R.id.linear_back:
			intent.setClass(ForgotPasswordActivity.this, LogInActivity.class);
			startActivity(intent);
			
			break;
		case R.id.btnReturn: // return
			finish();
			break;
		}
	}

}
