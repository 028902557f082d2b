/*
 * Loads every link followed in the about-us WebView back into that same view.
 */
package com.belsavex.healthbutler.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutUsWebViewClient extends WebViewClient {
	final AboutUsActivity activity;

	AboutUsWebViewClient(AboutUsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled here, so the WebView does not load it a second
		// time.
		return true;
	}
}
