/*
 * Keeps each link opened from the help manual inside the same WebView instead of handing it to
 * another app.
 */
package com.belsavex.healthbutler.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpManualWebClient extends WebViewClient {
	final HelpS1ManualActivity activity;
	
	HelpManualWebClient(HelpS1ManualActivity helpS1ManualActivity) {
       activity = helpS1ManualActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the load as handled here, after loading the URL into this same
        // view.
        return true;
    }
}
