/*
 * Loads each link the privacy page's WebView navigates to inside that same view; returning true
 * tells WebView the navigation is handled here.
 */
package com.belsavex.healthbutler.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
	final AdvancedPrivacyActivity activity;

	PrivacyWebViewClient(AdvancedPrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
