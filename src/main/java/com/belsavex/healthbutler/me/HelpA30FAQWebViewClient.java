/*
 * A WebView client for the HelpA30FAQActivity screen that opens every clicked link in the same
 * WebView.
 */
package com.belsavex.healthbutler.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpA30FAQWebViewClient extends WebViewClient {

	/** Instance var *************************************************************/
	final HelpA30FAQActivity activity;

	/** Constructor **************************************************************/
	HelpA30FAQWebViewClient(HelpA30FAQActivity activity2) {
		activity = activity2;
	}

	/** Override method **********************************************************/
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true marks the url as handled here. The loadUrl call then opens it in this
		// same view.
		view.loadUrl(url);
		return true;
	}
}
