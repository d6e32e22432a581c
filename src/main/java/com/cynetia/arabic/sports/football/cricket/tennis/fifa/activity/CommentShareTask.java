/*
 * Sends a comment off the main thread. It always posts activity.post through
 * RssContentApi.addComment. When the share box is ticked, it also builds a Twitter client from the
 * stored access token and posts the comment with the activity's suffix in front. A result of "OK"
 * shows a success toast and closes the activity with RESULT_OK; any other string only shows a
 * failure toast. showShareResult needs activity.dialog to exist, so the dialog must be created
 * before execute.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.RssContentApi;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.TwitterHelper;

import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

class CommentShareTask extends AsyncTask<String, Void, String> {

    final CynetiaCommentActivity activity;

    CommentShareTask(
            CynetiaCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {

        return shareToTwitter(params);
    }

    @Override
    protected void onPostExecute(String result) {

        showShareResult(result);
    }

    protected String shareToTwitter(String... params) {

        String result = "";
        boolean share_web_comment = RssContentApi.addComment(activity.post);
        // With the box unticked, the outcome is the web comment's result. With it ticked, the
        // outcome comes from the Twitter update.
        if (!activity.shareCheckBox.isChecked()) {
            if (share_web_comment) {
                result = "OK";
            } else {
                result = "FAIL";
            }
            return result;
        } else {

            ConfigurationBuilder cb = new ConfigurationBuilder();

            cb.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
            cb.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");

            // The token and secret are read from the preferences under the same key names the
            // login task writes; a missing key gives an empty string.
            cb.setOAuthAccessToken(activity.preferences.getString("twitterOauthToken",
                    ""));
            cb.setOAuthAccessTokenSecret(activity.preferences.getString("twitterOauthTokenSecret",
                    ""));

            Configuration conf = cb.build();
            // Stores the new client in the static TwitterHelper.twitter field, which the login
            // tasks also read.
            TwitterHelper.twitter = new TwitterFactory(conf).getInstance();

            try {
                if (activity.twitterHelper == null) {
                    activity.twitterHelper = new TwitterHelper(activity);
                }
                // The suffix goes in front of the text, and commentText keeps the combined value
                // afterwards.
                activity.commentText = activity.suffix + activity.commentText;

                if (activity.twitterHelper.updateStatus(
                        activity.commentText, null, null))
                    result = "OK";
                else
                    result = "FAIL";
            } catch (Exception e) {
                // Any exception gives an empty result, which showShareResult treats as a failure.
                result = "";
                Log.e("CynetiaCommentActivity",
                        "TWITTER_SHARE():" + e.toString());
            }
        }
        return result;
    }

    protected void showShareResult(String result) {
        super.onPostExecute(result);

        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        if (result.equals("OK")) {
            DialogUtil.showToast(activity.getApplicationContext(),
                    R.string.comment_send_success, Toast.LENGTH_SHORT);

            Intent intent = new Intent();
            intent.setClass(activity, CynetiaDetailActivity.class);
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        } else {
            DialogUtil.showToast(activity.getApplicationContext(),
                    R.string.comment_send_fail, Toast.LENGTH_LONG);
        }
    }
}
