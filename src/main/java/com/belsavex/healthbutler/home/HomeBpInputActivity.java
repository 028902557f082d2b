/*
 * Lets the user enter one blood-pressure reading and, if it passes checks, stores it with a sync
 * record. On OK the three fields are trimmed, checked as numbers, parsed as int and range-checked;
 * any failure shows the input_error prompt and re-enables OK. A valid reading writes a row to
 * b_app_sync_info, reads back the highest id for this user and business type 4, writes the reading
 * to b_id_bp under that id, closes the database and opens the blood-pressure chart.
 */
package com.belsavex.healthbutler.home;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class HomeBpInputActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	private ImageButton backButton,okButton;
	
	private TextView bpSysLabel,bpDiaLabel,bpPulseLabel;
	
	private EditText sysInput,diaInput,pulseInput;	
  
  private SQLiteDatabase database;
  
  private ContentValues values;
  
  /**
   * Accepts an optional minus sign, digits and an optional fractional part: "120", "-5" and
   * "120.5" match, "" and "12a" do not.
   */
  public boolean isNumeric(String str){  
     return str.matches("-?\\d+(\\.\\d+)?");  
  }
	
	@Override
	public void onClick(View view) {
		new Intent();
		switch (view.getId()) {
		case R.id.btnOk:
			// Turned off at once so a second tap cannot start another save while this one runs;
			// every exit path turns it back on.
			okButton.setEnabled(false);
			
			String sysStr=sysInput.getText().toString().trim();
			String diaStr=diaInput.getText().toString().trim();
			String pulseStr=pulseInput.getText().toString().trim();
			
			if((isNumeric(sysStr)==false)||(isNumeric(diaStr)==false)||(isNumeric(pulseStr)==false)){
				showPromptRes(R.string.input_error);
				okButton.setEnabled(true);
				break;
			}
			
			int sysValue,diaValue,pulseValue;
			try{
				// A decimal like "120.5" passes isNumeric but makes Integer.valueOf throw, so the
				// catch below gives the same error prompt.
				sysValue=Integer.valueOf(sysStr);
				diaValue=Integer.valueOf(diaStr);
				pulseValue=Integer.valueOf(pulseStr);
			}catch(NumberFormatException e){
				showPromptRes(R.string.input_error);
				okButton.setEnabled(true);
				break;
			}
			// accepted ranges: diastolic 60-90, systolic 90-140, pulse 60-120
			if(diaValue<60||diaValue>90||sysValue<90||sysValue>140||pulseValue<60||pulseValue>120){
				showPromptRes(R.string.input_error);
				okButton.setEnabled(true);
				break;
			}
			
			// One timestamp string serves as both logDateTime and measureDateTime, so the sync row
			// and the reading share the same time.
			DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String dateString = df.format(new Date());
      
      // log a sync entry first, then store the reading under the id it was given
      database=SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir+ "/" + "cmn_db.db", null);      
      values=new ContentValues();
      values.put("businessType", 4);
      values.put("logDateTime", dateString);
      values.put("userId", AppConfig.dataIndex);
      values.put("linkId", UUID.randomUUID().toString());
      database.insert("b_app_sync_info", null, values);
      values.clear();
      
      // The highest id for this user and type 4 is read as the appSyncId that links the reading to
      // the sync row just inserted.
      Cursor cursor = database.rawQuery("SELECT max(id) FROM b_app_sync_info WHERE userid = "+AppConfig.dataIndex+" and BusinessType = 4", null);
      // If the query returns no row, no reading is stored, yet the chart below still opens.
      if(cursor.moveToFirst()){
    	  int appSyncId=cursor.getInt(0);
      
	      values=new ContentValues();
	      values.put("appSyncId", appSyncId);
	      values.put("measureDateTime", dateString);
	      values.put("deviceId", 1);
	      values.put("systolic", sysValue);
	      values.put("diastolic", diaValue);
	      values.put("pulseRate", pulseValue);
	      database.insert("b_id_bp", null, values);
	      values.clear();
      }
      cursor.close();

      // The database is opened and closed within each save, unlike the list screens that keep a
      // handle open.
      database.close();
  		
  		// OK is re-enabled only after the chart screen has been started.
  		startActivity(new app.chart.bp.BpChart().createIntent(this));
  		
  		okButton.setEnabled(true);
			break;		
		case R.id.btnReturn:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_bp_input);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_retutn_ok);
		
		titleView=(TextView)findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_bp_log);		
		titleView.setTypeface(arialFont);
		
		backButton=(ImageButton)findViewById(R.id.btnReturn);
		backButton.setOnClickListener(this);
		okButton=(ImageButton)findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);
		
		bpSysLabel=(TextView)findViewById(R.id.tvBpSysName);
		bpDiaLabel=(TextView)findViewById(R.id.tvBpDiaName);
		bpPulseLabel=(TextView)findViewById(R.id.tvBpPulseName);
		
		sysInput=(EditText)findViewById(R.id.edBpSysValue);
		diaInput=(EditText)findViewById(R.id.edBpDiaValue);
		pulseInput=(EditText)findViewById(R.id.edBpPulseValue);
	}
}
