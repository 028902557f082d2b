/*
 * Loads each link the about page's WebView navigates to inside that same view; returning true
 * tells WebView the navigation is handled here.
 */
package com.belsavex.healthbutler.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient{
	final AdvancedAboutActivity activity;
	
	AboutWebViewClient(AdvancedAboutActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
