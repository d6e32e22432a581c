/*
 * Covers Twitter sign-in from the comment screen. A successful sign-in stores the account in the
 * "twitter" preferences, shows the user and enables sending. A wrong verifier shows the failure
 * toast and keeps the login screen open. An unusable request-token URL closes the login screen
 * with a toast. The CommentTest helpers open the detail, the comment screen and the login screen,
 * and the test reads results through preferences, views and the latest toast.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class TwitterSignInTest {

	@Test
	public void signInStoresTheAccountAndTheCommentScreenShowsTheUserWithSendEnabled() throws Exception {
		CynetiaCommentActivity comment = CommentTest.write(CommentTest.openDetail());
		TextView name = (TextView) comment.findViewById(R.id.comment_user_name);
		// Before sign-in, the user name is hidden and the send button is disabled.
		assertEquals(View.GONE, name.getVisibility());
		assertFalse(comment.writeButton.isEnabled());

		CynetiaTwitterLoginActivity login = CommentTest.signIn(comment);
		// The web view is sent to the authorize page with a request token in the query.
		assertTrue(shadowOf(login.webView).getLastLoadedUrl().startsWith("http://api.twitter.example/oauth/authorize?oauth_token=rt"));
		assertEquals(CommentTest.shaped(R.string.oauth_success), ShadowToast.getTextOfLatestToast());
		SharedPreferences account = comment.getSharedPreferences("twitter", 0);
		// The token, name and icon URL expected below are all derived from this id; for id 7 they
		// are "7-at7", "fan7" and a path containing user7.
		long id = account.getLong("twitterUserId", 0);
		assertTrue(account.getBoolean("twitterConnStatus", false));
		assertEquals(id + "-at" + id, account.getString("twitterOauthToken", null));
		assertEquals("fan" + id, name.getText().toString());
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("http://img.newsfeed.example/img/user" + id + "/48x48.png", comment.userIconView.getTag());
		// Keeps the drawable shown first, so the wait can tell when the downloaded icon replaces
		// it.
		Drawable placeholder = comment.userIconView.getDrawable();
		assertTrue(AndroidHost.waitFor(() -> comment.userIconView.getDrawable() != placeholder && comment.userIconView.getDrawable() != null));
		assertTrue(comment.writeButton.isEnabled());
	}

	@Test
	public void aRefusedAccessTokenShowsTheFailureToastAndKeepsTheLoginScreen() throws Exception {
		CynetiaCommentActivity comment = CommentTest.write(CommentTest.openDetail());
		CynetiaTwitterLoginActivity login = CommentTest.openLogin(comment);
		WebView web = login.webView;
		// Reads the request token from the authorize URL so the callback below can hand it back.
		String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("oauth_token");
		// Calls the client's onPageFinished directly with the callback URL the authorize page
		// would redirect to, carrying a verifier the server rejects.
		shadowOf(web).getWebViewClient().onPageFinished(web, "oauth://twitter?oauth_token=" + token + "&oauth_verifier=wrong");
		String fail = CommentTest.shaped(R.string.oauth_fail);
		// The token exchange runs asynchronously, so the test polls for the failure toast.
		assertTrue(AndroidHost.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		// A failed exchange leaves the stored connection flag false.
		assertFalse(comment.getSharedPreferences("twitter", 0).getBoolean("twitterConnStatus", false));
	}

	@Test
	public void withoutAnAuthorizationUrlTheLoginScreenShowsAToastAndCloses() throws Exception {
		// twitter4j reads this setting from system properties; the current value is saved so the
		// finally block can put it back.
		String requestTokenUrl = System.getProperty("twitter4j.oauth.requestTokenURL");
		// Points the request-token call at an address that yields no token, so no authorization
		// URL can be built.
		System.setProperty("twitter4j.oauth.requestTokenURL", "http://api.twitter.example/oauth/unavailable");
		try {
			CommentTest.write(CommentTest.openDetail());
			// Waits until the comment screen has asked for the login activity before starting it.
			assertTrue(AndroidHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
			CynetiaTwitterLoginActivity login = (CynetiaTwitterLoginActivity) AndroidHost.follow();
			// The login screen finishes by itself once it has no URL to load.
			assertTrue(AndroidHost.waitFor(login::isFinishing));
			assertEquals(CommentTest.shaped(R.string.oauth_webview_fail), ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("twitter4j.oauth.requestTokenURL", requestTokenUrl);
		}
	}
}
