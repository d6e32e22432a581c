package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import java.io.File;

import android.app.Activity;
import android.util.Log;

import twitter4j.GeoLocation;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Holds the shared Twitter client and the tokens of the sign-in.
 */
public class TwitterHelper {

	private static final String CALLBACK_URL = "oauth://twitter";

	public static Twitter twitter;
	public static RequestToken requestToken;
	public static AccessToken accessToken;

	public TwitterHelper(Activity activity) {
		if (twitter == null) {
			ConfigurationBuilder cb = new ConfigurationBuilder();
			cb.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
			cb.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
			twitter = new TwitterFactory(cb.build()).getInstance();
		}
	}

	/**
	 * Gets a request token and returns the page that authorizes it, or "" when none can be had.
	 */
	public String getAuthorizationUrl() {
		try {
			requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
			return requestToken.getAuthorizationURL();
		} catch (Exception e) {
			Log.e("TwitterHelper", "getAuthorizationUrl():" + e.toString());
			return "";
		}
	}

	public String getUserName() {
		return accessToken.getScreenName();
	}

	/**
	 * Posts the status, with the media and location when they are given.
	 */
	public boolean updateStatus(String text, File media, GeoLocation location) {
		StatusUpdate update = new StatusUpdate(text);
		if (media != null)
			update.setMedia(media);
		if (location != null)
			update.setLocation(location);
		try {
			return twitter.updateStatus(update) != null;
		} catch (TwitterException e) {
			Log.e("TwitterHelper", "updateStatus():" + e.toString());
			return false;
		}
	}
}
