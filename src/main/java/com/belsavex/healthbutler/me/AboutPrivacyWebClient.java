/*
 * Keeps each link opened from the privacy page inside the same WebView instead of handing it to
 * another app.
 */
package com.belsavex.healthbutler.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutPrivacyWebClient extends WebViewClient {
	final AboutPravicyActivity activity;
	
	AboutPrivacyWebClient(AboutPravicyActivity aboutPravicyActivity) {
       activity = aboutPravicyActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the load as handled here, after loading the URL into this same
        // view.
        return true;
    }
}
