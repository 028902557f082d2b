/*
 * Lets the user enter a body-fat value on a screen with a return button and an OK button. Return
 * finishes the screen, and OK starts the Intent returned by
 * FatChartBuilder.buildChartIntent(this).
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

public class HomeFatInputActivity extends com.belsavex.healthbutler.BaseActivity
  implements View.OnClickListener
{
  private ImageButton returnButton;
  private ImageButton okButton;
  private TextView titleView;
  private TextView fatNameView;
  private TextView fatUnitView;
  private EditText fatValueInput;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.home_fat_input);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_ok);

    this.titleView = ((TextView)findViewById(R.id.tvTitle));
    this.titleView.setText(R.string.un_fat_log);
    this.titleView.setTypeface(this.arialFont);

    this.returnButton = ((ImageButton)findViewById(R.id.btnReturn));
    this.returnButton.setOnClickListener(this);

    this.okButton = ((ImageButton)findViewById(R.id.btnOk));
    this.okButton.setOnClickListener(this);

    this.fatNameView = ((TextView)findViewById(R.id.tvFatName));
    this.fatUnitView = ((TextView)findViewById(R.id.tvFatUnit));
    this.fatValueInput = ((EditText)findViewById(R.id.edFatValue));
  }

  @Override
  public void onClick(View view) {
    // The fresh Intent is discarded on the OK path, where the target comes entirely from
    // FatChartBuilder.buildChartIntent(this).
    this.intent = new Intent();
    switch (view.getId()) {
    case R.id.btnReturn:
      // Finishing returns to whichever screen opened this one.
      finish();
      break;
    case R.id.btnOk:
      // The returned Intent overwrites the shared intent field and is started without finishing
      // this screen, so back returns here.
      this.intent = new b.a.b.a.a.FatChartBuilder().buildChartIntent(this);
      startActivity(this.intent);
      break;
    }
  }
}
