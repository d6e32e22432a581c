/*
 * Follows the comment flow from article 105's detail screen. The write button opens the comment
 * screen, which asks for a login screen for result with request code 1. signIn does the WebView's
 * part by reading the login page, passing its link to onPageFinished and feeding the login result
 * back. The tests cover the character limit, posting, a refused post and sharing as a status.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.TwitterHelper;
import com.ibm.icu.text.ArabicShaping;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	/** The detail of article 105, tapped in the menu's all tab, once its comments are shown. */
	static CynetiaDetailActivity openDetail() throws Exception {
		TwitterHelper.twitter = null; // a new process starts without the client an earlier share left
		CynetiaMenuAllActivity all = (CynetiaMenuAllActivity) AppSupport.openTab(AppSupport.openMenu(), R.id.tab_all, "all");
		// items fills only after the first page has loaded.
		assertTrue(AndroidHost.waitFor(() -> all.items.size() > 0));
		// Starts past the header rows and walks forward to article 105, which must be among the
		// loaded items.
		int position = all.listView.getHeaderViewsCount();
		while (!"105".equals(((Article) all.listView.getItemAtPosition(position)).getId()))
			position++;
		// No row view is passed, so the item need not be scrolled into view first.
		all.listView.performItemClick(null, position, all.listView.getItemIdAtPosition(position));
		CynetiaDetailActivity detail = (CynetiaDetailActivity) AndroidHost.follow();
		// commentAdapter is set once the detail's first comment page has loaded.
		assertTrue(AndroidHost.waitFor(() -> detail.commentAdapter != null));
		return detail;
	}

	/** Taps the detail's write button and starts the comment screen it asks for. */
	static CynetiaCommentActivity write(CynetiaDetailActivity detail) throws Exception {
		detail.findViewById(R.id.detail_comment_write).performClick();
		return (CynetiaCommentActivity) AndroidHost.follow();
	}

	/** Starts the login screen the comment screen opens, once it has loaded its authorization page. */
	static CynetiaTwitterLoginActivity openLogin(CynetiaCommentActivity comment) throws Exception {
		assertTrue(AndroidHost.waitFor(() -> shadowOf(comment).peekNextStartedActivityForResult() != null));
		// Request code 1 identifies the login request. signIn later replays the login's result to
		// the comment screen.
		assertEquals(1, shadowOf(comment).peekNextStartedActivityForResult().requestCode);
		CynetiaTwitterLoginActivity login = (CynetiaTwitterLoginActivity) AndroidHost.follow();
		// The login WebView gets its URL asynchronously, after the authorization step starts.
		assertTrue(AndroidHost.waitFor(() -> shadowOf(login.webView).getLastLoadedUrl() != null));
		return login;
	}

	/** Signs in on the login screen the comment screen opens, doing the WebView's part, and returns it. */
	static CynetiaTwitterLoginActivity signIn(CynetiaCommentActivity comment) throws Exception {
		CynetiaTwitterLoginActivity login = openLogin(comment);
		WebView web = login.webView;
		// The shadow WebView renders nothing, so the page it was asked to load is fetched directly
		// over HTTP.
		String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), UTF_8);
		// The greedy leading .* makes the regex keep the last href in the page. onPageFinished
		// with that URL plays the browser reaching the link.
		shadowOf(web).getWebViewClient().onPageFinished(web, page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1"));
		// The login screen finishes itself once it has handled that URL.
		assertTrue(AndroidHost.waitFor(login::isFinishing));
		// Robolectric does not carry results between activities, so the login's result is handed
		// to the comment screen here.
		shadowOf(comment).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		return login;
	}

	static String shaped(String text) throws Exception {
		return new ArabicShaping(8).shape(text);
	}

	static String shaped(int res) throws Exception {
		return shaped(RuntimeEnvironment.getApplication().getString(res));
	}

	private static String remaining(int count) throws Exception {
		// Fills {num} in the limit label and shapes it, so it matches the counter view.
		return shaped(RuntimeEnvironment.getApplication().getString(R.string.detail_comment_maxsize).replace("{num}", String.valueOf(count)));
	}

	@Test
	public void remainingCharactersFollowTheTypingInputPastTheLimitIsCutAndEmptyTextCannotBeSent() throws Exception {
		CynetiaCommentActivity comment = write(openDetail());
		// A shared comment is prefixed with the short link and a space (as the status assertion
		// below shows). That prefix is 30 characters, so 140 - 30 = 110 are left for typing.
		int limit = 140 - "http://www.example.com/s/a105 ".length();
		assertEquals(remaining(limit), comment.maxSizeView.getText().toString());
		InputConnection keyboard = comment.commentInput.onCreateInputConnection(new EditorInfo());
		keyboard.commitText("Goal", 1);
		// Typing "Goal" uses 4 of them, leaving 106.
		assertEquals(remaining(limit - 4), comment.maxSizeView.getText().toString());
		assertTrue(comment.writeButton.isEnabled());
		// The x's fill the input exactly to the limit, so the extra "y" is cut and the counter
		// reads 0.
		keyboard.commitText("x".repeat(limit - 4), 1);
		keyboard.commitText("y", 1);
		assertEquals("Goal" + "x".repeat(limit - 4), comment.commentInput.getText().toString());
		assertEquals(remaining(0), comment.maxSizeView.getText().toString());
		// Deleting every character before the cursor empties the input, which disables the send
		// button.
		keyboard.deleteSurroundingText(limit, 0);
		assertFalse(comment.writeButton.isEnabled());
	}

	@Test
	public void sentCommentReachesTheServiceClosesTheScreenAndTheDetailCountsAndListsIt() throws Exception {
		CynetiaDetailActivity detail = openDetail();
		CynetiaCommentActivity comment = write(detail);
		signIn(comment);
		// nanoTime keeps the text unique, because the shared static server keeps comments posted
		// by earlier tests.
		String text = "What a finish " + System.nanoTime();
		comment.commentInput.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		// Read before sending so the count can be checked to grow by one.
		int count = detail.commentCount;
		comment.writeButton.performClick();
		assertTrue(AndroidHost.waitFor(comment::isFinishing));
		assertEquals(shaped(R.string.comment_send_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

		// Delivers the comment screen's result to the detail by hand, which is what updates its
		// count and list.
		shadowOf(detail).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		assertEquals(shaped(detail.getString(R.string.detail_comment_num).replace("{num}", String.valueOf(count + 1))),
				detail.commentCountView.getText().toString());
		// The new comment is listed first, with its text in the summary field.
		assertTrue(AndroidHost.waitFor(() -> text.equals(((Article) detail.commentAdapter.getItem(0)).getSummary())));
		Article posted = (Article) detail.commentAdapter.getItem(0);
		// The posted comment carries the signed-in user name in its date field and the user icon
		// in its icon field, both taken from the stored preferences.
		assertEquals(comment.preferences.getString("twitterUserName", null), posted.getDate());
		assertEquals(comment.preferences.getString("twitterUserIcon", null), posted.getIcon());
		assertTrue(AndroidHost.screenText(detail).contains(text));
	}

	@Test
	public void commentTheServiceRefusesShowsAToastAndKeepsTheText() throws Exception {
		CynetiaDetailActivity detail = openDetail();
		detail.findViewById(R.id.detail_comment_write).performClick();
		// the host delivers the write intent with an article id the service does not know
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Started directly with id 999 instead of followed, so the comment screen gets the unknown
		// article id.
		CynetiaCommentActivity comment = AndroidHost.start(CynetiaCommentActivity.class, intent.putExtra(JsonKeys.idKey, "999"));
		signIn(comment);
		comment.commentInput.onCreateInputConnection(new EditorInfo()).commitText("Lost comment", 1);
		String fail = shaped(R.string.comment_send_fail);
		comment.writeButton.performClick();
		// Wait for the failure toast itself, since the send ends asynchronously.
		assertTrue(AndroidHost.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast())));
		// A refused post leaves the screen open and the typed text in place for another try.
		assertFalse(comment.isFinishing());
		assertEquals("Lost comment", comment.commentInput.getText().toString());
	}

	@Test
	public void sharedCommentIsAlsoPostedAsAStatusAfterTheShortLink() throws Exception {
		CynetiaCommentActivity comment = write(openDetail());
		signIn(comment);
		String text = "Shared " + System.nanoTime();
		comment.commentInput.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		comment.shareCheckBox.performClick();
		comment.writeButton.performClick();
		assertTrue(AndroidHost.waitFor(comment::isFinishing));
		// The status is the short link, a space, then the comment text.
		assertTrue(AppSupport.server.statuses.contains("http://www.example.com/s/a105 " + text));
	}
}
