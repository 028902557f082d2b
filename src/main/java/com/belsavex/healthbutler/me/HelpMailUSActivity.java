/*
 * Builds a support request email and hands it to an email app. onCreate fills the sender line from
 * the local user table and the device and app version lines from Build and string resources. A
 * Send tap joins the typed text with those two version lines into the body and fires
 * ACTION_SENDTO. Both Cancel and Send close the form.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.db.HealthDatabase;

public class HelpMailUSActivity extends BaseActivity implements OnClickListener {

	private TextView titleView;

	private TextView cancelButton;
	private TextView sendButton;

	private TextView senderAddressView;
	private TextView mobileVersionView;
	private TextView appVersionView;

	private EditText contentEdit;

	private String mailtoUri;
	private String mailSubject;
	private String mailBody;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btnCancel :
				this.finish();
				break;
			case R.id.btnSend :
				// On each Send the recipient address, subject and body are rebuilt from the
				// current resources and view text.
				this.mailtoUri = "mailto:"
						+ this.getResources().getString(
								R.string.lb_mail_recipients_address);
				this.mailSubject = this.getResources().getString(
						R.string.lb_mail_requests);
				// Example: text "Hi", model "X1" and release "9" give "Hi", a newline, the mobile
				// label followed by "X1  9", a newline, then the app-version line. The sender line
				// is not put into the body.
				this.mailBody = this.contentEdit.getText().toString() + "\n"
						+ this.mobileVersionView.getText().toString() + "\n"
						+ this.appVersionView.getText().toString();

				// ACTION_SENDTO with a mailto: URI limits the handlers to apps that accept mailto
				// links.
				intent.setAction(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse(this.mailtoUri));
				intent.putExtra(Intent.EXTRA_SUBJECT, this.mailSubject);
				intent.putExtra(Intent.EXTRA_TEXT, this.mailBody);
				this.startActivityWithAnim(intent);
				// The form finishes right after the mail app is started, so going back does not
				// return to it.
				this.finish();
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.me_helpmail);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_cancel_send);

		this.titleView = (TextView) findViewById(R.id.tvTitle);
		this.titleView.setText(R.string.lb_mail_requests);
		this.titleView.setTypeface(this.arialFont);

		this.cancelButton = (TextView) findViewById(R.id.btnCancel);
		this.cancelButton.setOnClickListener(this);
		this.sendButton = (TextView) findViewById(R.id.btnSend);
		this.sendButton.setOnClickListener(this);

		this.senderAddressView = (TextView) findViewById(R.id.tvSenderAddress);
		this.mobileVersionView = (TextView) findViewById(R.id.tvMobileVersion);
		this.appVersionView = (TextView) findViewById(R.id.tvAppVersion);
		this.contentEdit = (EditText) findViewById(R.id.etEmailContent);

		HealthDatabase db = new HealthDatabase();
		// Reads the user row whose userId equals AppConfig.dataIndex. If there is no such row, the
		// sender view keeps its layout text.
		Cursor cursor = db.query("select * from m_sys_user where userId="
				+ AppConfig.dataIndex, null);
		if (cursor.moveToFirst()) {
			this.senderAddressView.setText(cursor.getString(cursor
					.getColumnIndex("userName")));
		}
		// The cursor is closed before db.refreshDatabase() is called.
		cursor.close();
		db.refreshDatabase();

		// Two spaces separate the model from the Android release, for example "X1  9". The app
		// version comes from a string resource, not from the package info.
		this.mobileVersionView.setText(this.getResources().getString(
				R.string.lb_mail_mobile_version)
				+ Build.MODEL + "  " + Build.VERSION.RELEASE);
		this.appVersionView.setText(this.getResources().getString(
				R.string.lb_mail_app_version)
				+ this.getResources().getString(R.string.lb_advanced_version));
	}

}
