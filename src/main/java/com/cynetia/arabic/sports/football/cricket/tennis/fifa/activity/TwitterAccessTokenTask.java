/*
 * Completes the Twitter login. It exchanges TwitterHelper.requestToken for an access token using
 * the verifier TwitterLoginWebViewClient took from the callback URL, then looks up the user's name
 * and profile image. It saves these, with the token and secret, in the "twitter" preferences, sets
 * RESULT_OK, closes the login activity and returns "OK". Any other result shows the failure toast.
 * It reads the client and request token from TwitterHelper's static fields.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.TwitterHelper;

import twitter4j.TwitterException;
import twitter4j.User;

class TwitterAccessTokenTask extends AsyncTask<String, Void, String> {

    final CynetiaTwitterLoginActivity activity;

    TwitterAccessTokenTask(CynetiaTwitterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {

        return requestAccessToken(params);
    }

    @Override
    protected void onPostExecute(String result) {

        showLoginResult(result);
    }

    protected String requestAccessToken(String... params) {

        String twitterOauthToken = activity.oauthToken;
        String twitterOauthVerifier = activity.oauthVerifier;

        String result = "";

        // Both values must be present; if either is null, the result stays empty and the login
        // counts as failed.
        if (twitterOauthToken != null && twitterOauthVerifier != null) {

            try {
                // Only the verifier is passed here; the token from the URL is checked for null but
                // not sent.
                TwitterHelper.accessToken = TwitterHelper.twitter
                        .getOAuthAccessToken(TwitterHelper.requestToken,
                                twitterOauthVerifier);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("getOAuthAccessToken()",
                        "getOAuthAccessToken():" + e.toString());
                // Without an access token the login fails: the empty result shows the failure toast.
                return result;
            }

            String twitterUserName = activity.twitterHelper.getUserName();

            long twitterUserId = TwitterHelper.accessToken.getUserId();
            String twitterUserIcon = "";
            // A failed user lookup leaves the icon as an empty string and does not stop the login.
            try {

                User user = TwitterHelper.twitter.showUser(twitterUserId);
                twitterUserIcon = user.getProfileImageURL().toString();
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            SharedPreferences preferences = activity.getSharedPreferences(
                    "twitter", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // CommentShareTask reads these same key names to build its client when sharing.
            editor.putString("twitterOauthToken", TwitterHelper.accessToken.getToken());
            editor.putString("twitterOauthTokenSecret",
                    TwitterHelper.accessToken.getTokenSecret());
            editor.putBoolean("twitterConnStatus", true);
            editor.putLong("twitterUserId", TwitterHelper.accessToken.getUserId());
            editor.putString("twitterUserName", twitterUserName);
            editor.putString("twitterUserIcon", twitterUserIcon);
            editor.commit();

            Intent intent = new Intent();
            intent.setClass(activity, CynetiaCommentActivity.class);
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
            result = "OK";
            // This flag is set after finish is called; the success toast appears later, in
            // onPostExecute.
            activity.loginFinished = true;
        }
        return result;
    }

    protected void showLoginResult(String result) {
        super.onPostExecute(result);

        // Only the exact string "OK" counts as success, so an empty result shows oauth_fail.
        if (result.equals("OK")) {
            DialogUtil.showToast(activity.getApplicationContext(),
                    R.string.oauth_success, Toast.LENGTH_SHORT);
        } else {
            DialogUtil.showToast(activity.getApplicationContext(),
                    R.string.oauth_fail, Toast.LENGTH_SHORT);
        }
    }

}
