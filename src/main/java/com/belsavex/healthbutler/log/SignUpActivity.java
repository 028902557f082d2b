/*
 * Sign-up screen. Tapping the sign-up button checks the network, validates the email and both
 * password fields, and writes default unit and time settings to AppConfig. It then shows a
 * progress dialog and runs SignUpTask on a new thread. The entered email and password, the request
 * array, the pending code and message, the dialog and the handler are package-private, so other
 * classes in this package can reach them. The handler is a SignUpErrorHandler created while the
 * activity is constructed, so it handles messages on the looper of the constructing thread.
 */
package com.belsavex.healthbutler.log;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面（Sign up interface）
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {
	// 注册按钮（Sign up button）
	private Button signUpButton;
	
	EditText emailEdit;
	// 密码输入框（Password input box）
	private EditText passwordEdit;

	// 确认密码输入框（Confirm password input box）
	private EditText confirmPasswordEdit;

	// 已有账号标签（Already have an account label）
	private LinearLayout loginLayout;

	String [] requestArgs;
	ProgressDialog progressDialog;
	Handler handler = new SignUpErrorHandler(this);
	int pendingCode;
	String pendingMessage;
	
	String email;
	String password;
	Runnable signUpRunnable = new SignUpTask(this);

	// 电子邮件格式（Email format）
	public static boolean isEmailValid(String email){
		boolean isValid = false;
	    String expression = "^[a-zA-Z\\d_\\-\\.]+@[a-zA-Z\\d_\\-]+(\\.[a-zA-Z\\d_\\-]+)+$";
	    CharSequence inputStr = email;
	    Pattern pattern = Pattern.compile(expression);
	    Matcher matcher = pattern.matcher(inputStr);
	    if(matcher.find())
	        isValid = true;
	    return isValid;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState){
		this.setLayoutMode(1);
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_sign_up);
		
		// 设置注册对话框（Setup Dialog Box）
		progressDialog = new ProgressDialog(SignUpActivity.this);
		progressDialog.setCancelable(true);	
		progressDialog.setMessage(getResources().getString(R.string.login_prompt_title));
		progressDialog.cancel();
		
		emailEdit = (EditText) findViewById(R.id.edEmail_signup);
		passwordEdit = (EditText) findViewById(R.id.edPassword_signup);
		confirmPasswordEdit = (EditText) findViewById(R.id.edReenterPassword);
		
		signUpButton = (Button) findViewById(R.id.bbtnSignUp);
		signUpButton.setOnClickListener(this);
		
		loginLayout = (LinearLayout) findViewById(R.id.linear_login);
		loginLayout.setOnClickListener(this);

	}

	@Override
	public void onBackPressed(){
		// Back opens the login screen instead of finishing. Because super is not called, this
		// activity stays in the back stack beneath it.
		startActivity(new Intent(SignUpActivity.this,LogInActivity.class));
	}
	
	@Override
	public void onClick(View v){
		intent = new Intent();
        switch (v.getId()) {
	    	case R.id.bbtnSignUp:
	    	{
	    		// 网络检查（Network Check）
				ConnectivityManager cm =
						(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();
				// With no active network, or one that is not available, the click stops here
				// before any field is read.
				if (ni == null || !ni.isAvailable()) {
					showPromptRes(R.string.login_Internetwrong);
					return;
				}
							
				// 电子邮件地址，密码，密码是否正确（Email address, password, password correct）
				email = emailEdit.getText().toString().trim();
				password = passwordEdit.getText().toString().trim();
				String confirmPassword = confirmPasswordEdit.getText().toString().trim();
				// The checks run in order, and the first failure shows its prompt and returns.
				// Inputs are trimmed first, so " abc12 " becomes "abc12", whose 5 characters fail
				// the 6-character minimum.
				if (email.length() == 0) {
					showPromptRes(R.string.signup_emailnull);
					return;
				}
				if (!isEmailValid(email)) {
					showPromptRes(R.string.signup_emailwrong);
					return;
				}
				if (password.length() == 0) {
					showPromptRes(R.string.signup_passwordnull);
					return;
				}
				if (password.length() < 6) {
					showPromptRes(R.string.signup_passwordlength);
					return;
				}
				if (confirmPassword.length() == 0) {
					showPromptRes(R.string.signup_passwordnull);
					return;
				}
				// Both values were trimmed, so spaces at either end of one field do not cause a
				// mismatch.
				if (!confirmPassword.equals(password)) {
					showPromptRes(R.string.signup_passwordwrong);
					return;
				}
				
				// Defaults written to the static config just before the task starts:
				// reminderEnabled and alarmEnabled become 1 and targetHoursPerDay becomes 24.
				AppConfig.reminderEnabled = 1;
				AppConfig.alarmEnabled = 1;
				AppConfig.targetHoursPerDay = 24;
				
				// 正在提交数据（Submitting data）
				progressDialog.show();
				(new Thread(signUpRunnable)).start();
	    	}
	    	break;
	    	
	    	case R.id.linear_login:
	    		startActivity(new Intent(SignUpActivity.this,LogInActivity.class));
	    	break;
	    	
	    	case R.id.btnReturn:
	    		onBackPressed();
	    	break;
	    
	    	default:
	    		break;	
    	
        }
	}
	
}
