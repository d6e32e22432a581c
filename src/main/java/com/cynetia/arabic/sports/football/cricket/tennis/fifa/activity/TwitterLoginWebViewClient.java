package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the sign-in pages inside the WebView and reads the token and verifier from the callback
 * URL once that page finishes loading.
 */
class TwitterLoginWebViewClient extends WebViewClient {

    final CynetiaTwitterLoginActivity activity;

    TwitterLoginWebViewClient(CynetiaTwitterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // the callback URL carries the token and verifier as query parameters
        if (url != null && url.indexOf("oauth_token") != -1 && url.indexOf("oauth_verifier") != -1) {

            // Only the first two query parameters are checked, and each value is the text after
            // the first '='. Example: "?oauth_token=abc&oauth_verifier=xyz" stores abc in
            // oauthToken and xyz in oauthVerifier.
            String[] params = url.split("\\?")[1].split("&");
            if (params[0].startsWith("oauth_token")) {
                activity.oauthToken = params[0].split("=")[1];
            } else if (params[1].startsWith("oauth_token")) {
                activity.oauthToken = params[1].split("=")[1];
            }
            if (params[0].startsWith("oauth_verifier")) {
                activity.oauthVerifier = params[0].split("=")[1];
            } else if (params[1].startsWith("oauth_verifier")) {
                activity.oauthVerifier = params[1].split("=")[1];
            }


            TwitterAccessTokenTask task = new TwitterAccessTokenTask(activity);
            task.execute("");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("-Login-", "开始加载页面：" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every redirect inside this view.
        view.loadUrl(url);
        return true;
    }


}
