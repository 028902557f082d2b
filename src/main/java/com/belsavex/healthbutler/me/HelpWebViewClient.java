/*
 * Loads each link the help page's WebView navigates to inside that same view; returning true tells
 * WebView the navigation is handled here.
 */
package com.belsavex.healthbutler.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
	final AdvancedHelpActivity activity;

	HelpWebViewClient(AdvancedHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
