/*
 * Opens article details by tapping them in the All tab, optionally going offline first. The tests
 * check the rendered title, date, text, link and image parts and the first comment page. A touch
 * at the scroll bottom loads the next comment page and retries after an offline failure. They also
 * cover an unknown article, a video part, the share chooser, favourite persistence across
 * reopenings and the disabled actions offline.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.LinkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/** From the app's start, taps the article (101-120) in the All tab and waits for its detail. */
	static CynetiaDetailActivity openDetail(String id, boolean offline) throws Exception {
		CynetiaMenuAllActivity all = AllTabTest.openAll(AppSupport.openMenu());
		if (offline)
			AppSupport.goOffline();
		// Position 0 is the refresh header, so article 104 sits at position 4. The assertion
		// checks that mapping before tapping.
		int position = Integer.parseInt(id) - 100;
		assertEquals(id, ((Article) all.listView.getItemAtPosition(position)).getId());
		// The item id is the position minus the one header row.
		all.listView.performItemClick(null, position, position - 1);
		CynetiaDetailActivity detail = (CynetiaDetailActivity) AndroidHost.follow();
		// The progress bar goes away when the load ends, whether it succeeded or failed, so
		// offline callers get their detail back as well.
		assertTrue(AndroidHost.waitFor(() -> detail.progressBar.getVisibility() == View.GONE));
		return detail;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int drawableId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailShowsTitleDateTextLinkImageAndFirstCommentsAndScrollingToTheBottomLoadsTheNextPage() throws Exception {
		CynetiaDetailActivity detail = openDetail("104", false);
		View screen = detail.getWindow().getDecorView();
		assertEquals(AllTabTest.shaped(detail.article.getTitle()), text(screen, R.id.detail_title));
		// The date shows the first 16 characters of the online time, down to the minute.
		assertEquals(detail.article.getOnlineTime().substring(0, 16), text(screen, R.id.detail_date));
		// Child 1 shows the title of the article's second link entry. Child 2 is the image entry,
		// with its download indicator hidden, and tapping it opens its link.
		assertEquals(3, detail.contentLayout.getChildCount());
		assertEquals(AllTabTest.shaped(((LinkInfo) detail.article.getLinks().get(1)).getTitle()), ((TextView) detail.contentLayout.getChildAt(1)).getText().toString());
		View link = detail.contentLayout.getChildAt(2);
		assertEquals(View.GONE, link.findViewById(R.id.item_image_download).getVisibility());
		link.findViewById(R.id.item_content_image).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.example.com/fifa/calendar", opened.getDataString());

		// The count says 18 while only 15 rows are listed. The bottom touch loads the remaining 3.
		assertEquals(AllTabTest.shaped("التعليقات (18)"), detail.commentCountView.getText().toString());
		assertEquals(15, detail.commentList.getChildCount());
		assertEquals("Adel", text(detail.commentList.getChildAt(0), R.id.comment_name));
		touchTheBottom(detail);
		assertTrue(AndroidHost.waitFor(() -> detail.commentList.getChildCount() == 18));
		assertEquals(AllTabTest.shaped("أحمد"), text(detail.commentList.getChildAt(17), R.id.comment_name));
	}

	/** A drag, then a new touch with the detail scrolled to its bottom: what asks for the next comment page. */
	private static void touchTheBottom(CynetiaDetailActivity detail) {
		ScrollView scroll = detail.findViewById(R.id.detail_scroll);
		// Scrolling by the content's full height goes past the end, and ScrollView clamps that to
		// the bottom.
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
		// at x 1, beside the comment rows, which take a touch that lands on them
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 10, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 10, 0));
	}

	@Test
	public void aCommentPageThatFailsOfflineIsAskedAgainOnceOnline() throws Exception {
		CynetiaDetailActivity detail = openDetail("104", false);
		ConnectivityManager manager = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connection can be put back after going offline.
		NetworkInfo network = manager.getActiveNetworkInfo();
		AppSupport.goOffline();
		touchTheBottom(detail);
		// A failed page hides the footer and raises the network error toast.
		assertTrue(AndroidHost.waitFor(() -> detail.footerLayout.getVisibility() == View.GONE));
		assertEquals(CommentTest.shaped(R.string.sys_network_error), ShadowToast.getTextOfLatestToast());
		// With the network restored, the same bottom touch asks for the page again and the list
		// reaches 18.
		shadowOf(manager).setActiveNetworkInfo(network);
		touchTheBottom(detail);
		assertTrue(AndroidHost.waitFor(() -> detail.commentList.getChildCount() == 18));
	}

	@Test
	public void anArticleTheServiceDoesNotHaveShowsTheFailView() throws Exception {
		// Builds an intent as if from outside the list, with id 999, which the service does not
		// have, plus a title and time.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), CynetiaDetailActivity.class).putExtra(JsonKeys.idKey, "999")
				.putExtra(JsonKeys.titleKey, "Gone").putExtra(JsonKeys.onlineTimeKey, "2013-05-19 09:05:00");
		CynetiaDetailActivity detail = AndroidHost.start(CynetiaDetailActivity.class, push);
		assertTrue(AndroidHost.waitFor(() -> detail.loadFailView.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, detail.progressBar.getVisibility());
		assertEquals(View.GONE, detail.contentLayout.getVisibility());
	}

	@Test
	public void detailPlaysAVideoPartInAWebViewAndBackClosesIt() throws Exception {
		CynetiaDetailActivity detail = openDetail("103", false);
		WebView video = (WebView) detail.contentLayout.getChildAt(1);
		// The video part is loaded into a WebView as HTML with an iframe pointing at the article's
		// embed URL.
		assertTrue(shadowOf(video).getLastLoadDataWithBaseURL().data.contains("<iframe src=\"http://www.example.com/embed/v103\""));
		detail.findViewById(R.id.detail_btn_back).performClick();
		assertTrue(detail.isFinishing());
		// Back only finishes the detail, so no next activity is queued.
		assertNull(AndroidHost.follow());
	}

	@Test
	public void shareOpensAChooserCarryingTheTitleAndTheShortLink() throws Exception {
		CynetiaDetailActivity detail = openDetail("101", false);
		detail.findViewById(R.id.detail_share).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the shaped title, a space and the article's short link.
		assertEquals(AllTabTest.shaped(detail.article.getTitle()) + " http://www.example.com/s/a101", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouriteButtonStoresTheArticleASecondPressRemovesItAndAReopenedDetailShowsTheStoredState() throws Exception {
		CynetiaDetailActivity detail = openDetail("101", false);
		detail.favorButton.performClick();
		assertEquals(R.drawable.button_favor_cancel, drawableId(detail.favorButton));
		assertEquals(CommentTest.shaped(R.string.detail_favor_success), ShadowToast.getTextOfLatestToast());
		detail.favorButton.performClick();
		assertEquals(R.drawable.button_favor, drawableId(detail.favorButton));
		assertEquals(CommentTest.shaped(R.string.detail_favor_cancel), ShadowToast.getTextOfLatestToast());
		// The third press stores the favourite again. The reopened detail must read that stored
		// state and show the cancel icon.
		detail.favorButton.performClick();
		detail.findViewById(R.id.detail_btn_back).performClick();
		assertEquals(R.drawable.button_favor_cancel, drawableId(openDetail("101", false).favorButton));
	}

	@Test
	public void offlineDetailShowsTheFailViewAndDisablesShareFavouriteAndComment() throws Exception {
		// Going offline after the list loads but before the tap makes the detail load fail.
		CynetiaDetailActivity detail = openDetail("101", true);
		assertEquals(View.VISIBLE, detail.loadFailView.getVisibility());
		assertEquals(View.GONE, detail.contentLayout.getVisibility());
		for (int id : new int[] { R.id.detail_share, R.id.detail_favor, R.id.detail_comment_write })
			assertFalse(detail.findViewById(id).isEnabled());
	}
}
