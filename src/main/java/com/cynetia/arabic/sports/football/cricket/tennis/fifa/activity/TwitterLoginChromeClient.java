/*
 * Closes the login activity's progress dialog once the WebView reports a page fully loaded
 * (progress 100); a missing or already hidden dialog is left alone.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TwitterLoginChromeClient extends WebChromeClient {

    final CynetiaTwitterLoginActivity activity;

    TwitterLoginChromeClient(CynetiaTwitterLoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (newProgress == 100) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
