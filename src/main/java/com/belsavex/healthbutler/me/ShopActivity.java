/*
 * Shop screen with a custom title bar. The return button closes it, and the buy button passes a
 * fixed web address to whatever app handles ACTION_VIEW.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;

public class ShopActivity extends BaseActivity implements OnClickListener{
	
	private ImageButton btnReturn;
	private TextView tvTitle;
	private Button btnShopBuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// come after it to install title_retutn.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.me_shop);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		
		tvTitle	=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.un_shop);
		tvTitle.setTypeface(arialFont);
		
		btnReturn	=(ImageButton)findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		
		btnShopBuy  =(Button)findViewById(R.id.btnShopBuy);
		btnShopBuy.setOnClickListener(this);
	}

	/**
	 * 点击 跳转页面 立即购买按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnReturn:
			// finish returns to whichever screen opened the shop, without starting a new one.
			ShopActivity.this.finish();
			break;
        case R.id.btnShopBuy:
        	// ACTION_VIEW with an http URI lets the system choose a browser to show the page.
        	Intent intent = new Intent(Intent.ACTION_VIEW);
     		intent.setData(Uri.parse("http://www.sina.com.cn")); 
       		startActivity(intent);
			break;
		}
	}
}
