/*
 * Runs the authorization URL request for the login activity. The background step reads the URL
 * from twitterHelper, and the result step either loads it in the WebView or, for an empty string,
 * shows a toast and closes the activity.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;

/**
 * Fetches the authorization URL off the main thread, keeps it in activity.authUrl and opens it
 * in the WebView.
 */
class TwitterAuthUrlTask extends AsyncTask<String, Void, String> {

    final CynetiaTwitterLoginActivity activity;

    /**
     * The context argument is not stored; only the activity is kept.
     */
    public TwitterAuthUrlTask(CynetiaTwitterLoginActivity activity, Context context) {

        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {

        return fetchAuthUrl(params);
    }

    @Override
    protected void onPostExecute(String result) {

        showAuthUrl(result);
    }

    protected String fetchAuthUrl(String... params) {

        activity.authUrl = activity.twitterHelper.getAuthorizationUrl();

        return activity.authUrl;
    }

    protected void showAuthUrl(String result) {
        super.onPostExecute(result);

        // An empty URL ends the login screen with a toast instead of loading a blank page.
        if (!"".equals(result)) {
            activity.webView.loadUrl(result);
        } else {
            DialogUtil.showToast(activity.getApplicationContext(),
                    R.string.oauth_webview_fail, Toast.LENGTH_SHORT);
            activity.finish();
        }
    }

}
