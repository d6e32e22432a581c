/*
 * Drives the menu's All tab against the feed service. It covers first-page rendering, paging by a
 * fling to the end, refresh from the header and from the button, item taps, articles without
 * icons, an unreachable feed and an offline restart. The static helpers for rows, flings, taps and
 * shaping are also used by the apps, comment and detail tests.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.ContentListAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.MyListView;
import com.ibm.icu.text.ArabicShaping;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class AllTabTest {

	/**
	 * Titles and labels are displayed after ICU ArabicShaping, so expected strings go through the
	 * same shaping before they are compared.
	 */
	static String shaped(String text) throws Exception {
		return new ArabicShaping(8).shape(text);
	}

	/** Scrolls the list to show that position and returns its row. */
	static View row(ListView list, int position) {
		// Selecting the position makes the list lay that row out, and settle lets the layout run.
		list.setSelection(position);
		AndroidHost.settle();
		// A ListView keeps only its visible rows as children, so the child index is the position
		// minus the first visible one. Position 0 is the refresh header, so position 1 is the
		// first article.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A fling to the list's end: the last row shown, then the list reports its scroll states. */
	static void flingToEnd(MyListView list) {
		// Calls the list's own scroll-state callback directly, fling then idle, once the last row
		// is on screen, as a real fling would report.
		row(list, list.getCount() - 1);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static Intent tap(ListView list, int position) {
		// The started activity is popped from the application's queue, and null comes back when
		// the tap starts nothing.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static int drawableOf(TextView view) {
		// Index 0 of the compound drawables is the left one. getCreatedFromResId tells which
		// resource it was made from.
		return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	static CynetiaMenuAllActivity openAll(CynetiaMenuActivity menu) {
		CynetiaMenuAllActivity all = (CynetiaMenuAllActivity) AppSupport.openTab(menu, R.id.tab_all, "all");
		// The adapter is set only once the first page has arrived, which happens asynchronously.
		assertTrue(AndroidHost.waitFor(() -> all.adapter != null));
		return all;
	}

	@Test
	public void firstPageShowsShapedTitleDateClicksNewBadgeAndTypeIconAndTheChannelStatusMarksTheMoreTabNew() throws Exception {
		CynetiaMenuActivity menu = AppSupport.openMenu();
		CynetiaMenuAllActivity all = openAll(menu);
		assertEquals(15, all.adapter.getCount());
		View first = row(all.listView, 1);
		assertEquals(shaped("ريال مدريد يحسم الكلاسيكو بثلاثية أمام برشلونة"), ((TextView) first.findViewById(R.id.list_item_title)).getText().toString());
		TextView date = first.findViewById(R.id.list_item_date);
		// The list shows the date to the minute. The detail intent's onlinetime also has seconds.
		assertTrue(date.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("1520", ((TextView) first.findViewById(R.id.list_item_num)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.list_item_new).getVisibility());
		// The first article has no type icon, while rows 2 and 3 get the picture and video icons,
		// and row 4 has no new badge.
		assertNull(date.getCompoundDrawables()[0]);
		assertEquals(R.drawable.icon_list_picture, drawableOf(row(all.listView, 2).findViewById(R.id.list_item_date)));
		assertEquals(R.drawable.icon_list_video, drawableOf(row(all.listView, 3).findViewById(R.id.list_item_date)));
		assertEquals(View.GONE, row(all.listView, 4).findViewById(R.id.list_item_new).getVisibility());
		TextView more = menu.findViewById(R.id.tab_more);
		// Index 1 is the top drawable of the More tab, switched to its new variant by the channel
		// status.
		assertEquals(R.drawable.menu_button_more_new, shadowOf(more.getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void flingToTheEndLoadsPageTwoUnderTheFooterAndTheShortPageRemovesTheFooter() throws Exception {
		CynetiaMenuAllActivity all = openAll(AppSupport.openMenu());
		// A full first page of fifteen keeps the footer, since more pages may follow.
		assertEquals(1, all.listView.getFooterViewsCount());
		flingToEnd(all.listView);
		// The footer shows the loading text as soon as the fling ends, before page two arrives.
		assertEquals(shaped(all.getString(R.string.list_refresh_loading)), ((TextView) all.footerView.findViewById(R.id.list_footer_more)).getText().toString());
		// Page two adds five articles, giving 20. Being shorter than fifteen, it removes the
		// footer.
		assertTrue(AndroidHost.waitFor(() -> all.adapter.getCount() == 20));
		// With the header at position 0, position 20 is the twentieth and last article.
		assertEquals(shaped("صور: أبرز لقطات حفل جوائز الفيفا"), ((TextView) row(all.listView, 20).findViewById(R.id.list_item_title)).getText().toString());
		assertEquals(0, all.listView.getFooterViewsCount());
		flingToEnd(all.listView);
		// Without the footer a second fling asks for no page three.
		assertEquals(2, all.page);
	}

	@Test
	public void refreshByTheListHeaderAndByTheRefreshButtonLoadsPageOneAgain() throws Exception {
		CynetiaMenuAllActivity all = openAll(AppSupport.openMenu());
		flingToEnd(all.listView);
		assertTrue(AndroidHost.waitFor(() -> all.adapter.getCount() == 20));
		View header = row(all.listView, 0);
		// A header tap shows the loading text, reloads only page one (back to 15 items), restores
		// the touch prompt and brings the footer back.
		header.performClick();
		TextView headerText = header.findViewById(R.id.refresh_header_text);
		assertEquals(shaped(all.getString(R.string.list_refresh_loading)), headerText.getText().toString());
		assertTrue(AndroidHost.waitFor(() -> all.adapter.getCount() == 15));
		assertEquals(shaped(all.getString(R.string.list_refresh_header_touch)), headerText.getText().toString());
		assertEquals(1, all.listView.getFooterViewsCount());
		flingToEnd(all.listView);
		assertTrue(AndroidHost.waitFor(() -> all.adapter.getCount() == 20));
		// The refresh button hides itself behind the progress bar while page one reloads, and the
		// two swap back when it ends.
		all.refreshButton.performClick();
		assertEquals(View.VISIBLE, all.refreshProgress.getVisibility());
		assertTrue(AndroidHost.waitFor(() -> all.adapter.getCount() == 15));
		assertEquals(View.VISIBLE, all.refreshButton.getVisibility());
		assertEquals(View.GONE, all.refreshProgress.getVisibility());
	}

	@Test
	public void tappingAnItemOpensItsDetailWithItsExtrasAndALinkItemOpensItsImageLink() throws Exception {
		CynetiaMenuAllActivity all = openAll(AppSupport.openMenu());
		// Position 4 holds article 104. Each extra is passed as a string, counts included.
		Intent detail = tap(all.listView, 4);
		assertEquals(CynetiaDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("104", detail.getStringExtra("cid"));
		assertEquals("الفيفا يعلن مواعيد مباريات تصفيات كأس العالم 2014", detail.getStringExtra("ctitle"));
		assertEquals("4120", detail.getStringExtra("clicks"));
		assertEquals("260", detail.getStringExtra("favorites"));
		assertEquals("18", detail.getStringExtra("comments"));
		assertTrue(detail.getStringExtra("desc").startsWith("كشف الاتحاد الدولي"));
		assertTrue(detail.getStringExtra("onlinetime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("1", detail.getStringExtra("type"));
		// Position 6 is a link item, so the tap opens its image link in a viewer instead of the
		// detail screen.
		Intent link = tap(all.listView, 6);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/roland-garros", link.getDataString());
	}

	@Test
	public void anArticleWithoutAnIconIsListedInTheAllAndHotTabsAndTheOthersGetTheirThumbnails() throws Exception {
		// The server is static and shared by every test in this class, so the first article's icon
		// is removed here and put back in the finally block.
		List<Map<String, String>> articles = ReflectionHelpers.getField(AppSupport.server, "articles");
		String icon = articles.get(0).remove("icon");
		try {
			CynetiaMenuActivity menu = AppSupport.openMenu();
			CynetiaMenuAllActivity all = openAll(menu);
			assertEquals(15, all.adapter.getCount());
			CynetiaMenuHotActivity hot = HotTabTest.openHot(menu);
			for (ContentListAdapter adapter : new ContentListAdapter[] { all.adapter, hot.adapter })
				for (int i = 0; i < adapter.getCount(); i++) {
					Article article = (Article) adapter.getItem(i);
					// The edited article must have a null icon. Every other one has its thumbnail
					// built from its id, so id 102 gives .../img/a102/120x90.jpg.
					assertEquals(article.getId().equals(articles.get(0).get("id")) ? null : "http://img.newsfeed.example/img/a" + article.getId() + "/120x90.jpg",
							article.getIcon());
				}
		} finally {
			articles.get(0).put("icon", icon);
		}
	}

	@Test
	public void anUnreachableFeedEndsARefreshInTheEmptyBranchKeepingTheList() throws Exception {
		CynetiaMenuAllActivity all = openAll(AppSupport.openMenu());
		String port = System.getProperty("http.proxyPort");
		// The same closed-port trick as in the feed tests makes every proxied request fail.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			all.refreshButton.performClick();
			// The refresh button reappearing marks the end of the failed load.
			assertTrue(AndroidHost.waitFor(() -> all.refreshButton.getVisibility() == View.VISIBLE));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// The failure only raises the empty-refresh toast, and the fifteen listed items stay.
		assertEquals(shaped(all.getString(R.string.list_refresh_empty)), ShadowToast.getTextOfLatestToast());
		assertEquals(15, all.adapter.getCount());
	}

	@Test
	public void offlineTheEndAsksForNoPageAndARestartShowsTheListSavedByTheLastOnlineLoadWithoutFooter() throws Exception {
		CynetiaMenuAllActivity online = openAll(AppSupport.openMenu());
		AppSupport.goOffline();
		// Offline, the fling to the end leaves page at 1 and shows no toast.
		flingToEnd(online.listView);
		assertEquals(1, online.page);
		assertNull(ShadowToast.getLatestToast());
		// A fresh launch while still offline shows the fifteen items saved by the last online
		// load. Position 15 is the last of them, and there is no footer.
		CynetiaMenuAllActivity all = openAll(AppSupport.openMenu());
		assertEquals(15, all.adapter.getCount());
		assertEquals(shaped("جدول مباريات كأس القارات على موقع الفيفا"), ((TextView) row(all.listView, 15).findViewById(R.id.list_item_title)).getText().toString());
		assertEquals(0, all.listView.getFooterViewsCount());
	}
}
