/*
 * Lets the user type a number and send it to the Bluetooth device through SearchStarActivity's
 * static helpers, or cancel and return to a start screen. onCreate wires the views and builds the
 * progress dialog, onResume starts a background EnterBtNumberFocusRunnable, and onClick handles
 * both buttons. The typed value is kept in the static btNumber and the dialog in the static
 * progressDialog, so other classes can reach them after a Next tap.
 */
package com.belsavex.healthbutler.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import java.util.ArrayList;

public class EnterBtNumberActivity extends Activity implements OnClickListener {

	private TextView enterNumberView1;
	private TextView enterNumberView2;
	private Button cancelButton;
	private Button nextButton;
	EditText btNumberInput;
	private ArrayList items = new ArrayList();
	private final String nameKey = "NAME";
	private final String uuidKey = "UUID";

	public static String pendingCode = null;
	public static String btNumber = null;

	public static ProgressDialog progressDialog;

	private boolean sessionActive = false;

	/**
	 * Cancel drops every connection through SearchStarActivity.disconnectAll() before leaving. It
	 * then picks the start screen from AppConfig.userProfile: WalkShark opens StartSharkActivity,
	 * WalkStar opens StartStarActivity, and any other profile opens nothing and stays on this
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnCancel:
			cancelButton.setBackgroundResource(R.drawable.log_btn_selected);
			cancelButton.setTextColor(this.cancelButton.getResources()
					.getColor(R.color.btn_font_selected));
			SearchStarActivity.disconnectAll();
			switch (AppConfig.userProfile) {
			case WalkShark:
				intent.setClass(this, StartSharkActivity.class);
				this.startActivity(intent);
				break;
			case WalkStar:
				intent.setClass(this, StartStarActivity.class);
				this.startActivity(intent);

			default:
				break;
			}

			break;
		case R.id.btnNext:
			// Both buttons are made unclickable before the command goes out, so a second tap
			// cannot send it twice; nothing in this class makes them clickable again or hides the
			// dialog.
			this.cancelButton.setClickable(false);
			this.nextButton.setClickable(false);
			this.nextButton.setBackgroundResource(R.drawable.log_btn_selected);
			this.nextButton.setTextColor(this.nextButton.getResources()
					.getColor(R.color.btn_font_selected));
			this.progressDialog.show();
			// The text is passed exactly as typed, with no trimming or check, so an empty field
			// passes an empty string to sendCommand.
			btNumber = this.btNumberInput.getText().toString();
			SearchStarActivity.sendCommand(btNumber);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.me_bt_number);

		Typeface arialFont = Typeface.createFromAsset(getAssets(),
				"fonts/Arial.ttf");
		Typeface decFont = Typeface.createFromAsset(getAssets(),
				"fonts/Decker.ttf");

		this.enterNumberView1 = (TextView) findViewById(R.id.tvEnterNumber1);
		this.enterNumberView1.setTypeface(decFont);

		this.enterNumberView2 = (TextView) findViewById(R.id.tvEnterNumber2);
		this.enterNumberView2.setTypeface(decFont);

		this.cancelButton = (Button) findViewById(R.id.btnCancel);
		this.cancelButton.setOnClickListener(this);
		this.cancelButton.setTypeface(arialFont);

		this.nextButton = (Button) findViewById(R.id.btnNext);
		this.nextButton.setOnClickListener(this);
		this.nextButton.setTypeface(arialFont);

		this.btNumberInput = (EditText) findViewById(R.id.edEnterBtCode);

		// The dialog is built here so that it exists before any Next click calls show(). Touches
		// outside it do not close it while the command is pending.
		this.progressDialog = new ProgressDialog(this);
		View dialogView = View.inflate(this, R.layout.progress_view, null);
		this.progressDialog.setView(dialogView);
		this.progressDialog.setMessage("loading........");
		this.progressDialog.setCanceledOnTouchOutside(false);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onResume() {
		// A new thread is started on every resume, not only the first one.
		new Thread(new EnterBtNumberFocusRunnable(this)).start();
		super.onResume();
	}
}
