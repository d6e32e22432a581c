/*
 * Mirrors a content WebView's loading progress on the detail activity's progress bar, which it
 * reaches through the DetailLoadTask that created it: the bar is shown for any value below 100 and
 * hidden at 100.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ContentChromeClient extends WebChromeClient{

	final DetailLoadTask host;
		
	ContentChromeClient(DetailLoadTask mHost) {
		this.host = mHost;
	}

    @Override
    public void onHideCustomView() {
		super.onHideCustomView();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The visibility checks skip setVisibility when the bar is already in the wanted state.
        if (newProgress != 100) {
        	if (host.activity.progressBar.getVisibility() == View.GONE)
            	host.activity.progressBar.setVisibility(View.VISIBLE);
        } else {
	       	if (host.activity.progressBar.getVisibility() == View.VISIBLE)
	        	host.activity.progressBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
}
