package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the video WebViews built by DetailLoadTask: keeps navigation inside the view.
 */
class ContentWebViewClient extends WebViewClient {

	final DetailLoadTask host;

	ContentWebViewClient(DetailLoadTask mHost) {
		this.host = mHost;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
