/*
 * Drives the favourites tab of the menu. It checks paging, removal through a long press and its
 * confirm dialog, and that releasing a long press asks to remove the favourite instead of opening
 * it. Each test stores its favourites first, through DetailFetcher.toggleFavor or the detail
 * screen's favour button, and only then opens the tab. That way the tab's first load already sees
 * them. openFavourites waits for the tab's adapter because it appears only after the tab has
 * loaded.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.DetailFetcher;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * Switches the menu to the favor tab and polls for up to 10 s until its adapter exists,
	 * failing the test if it never does.
	 */
	private static CynetiaMenuFavorActivity openFavourites(CynetiaMenuActivity menu) {
		CynetiaMenuFavorActivity favor = (CynetiaMenuFavorActivity) AppSupport.openTab(menu, R.id.tab_favor, "favor");
		assertTrue(AndroidHost.waitFor(() -> favor.adapter != null));
		return favor;
	}

	@Test
	public void favouritesTabPagesTheStoredFavouritesFifteenAtATimeUntilAnEmptyPageAndATapOpensTheDetail() throws Exception {
		CynetiaMenuActivity menu = AppSupport.openMenu();
		CynetiaMenuAllActivity all = AllTabTest.openAll(menu);
		// Stored before the fifteen All-tab articles, so the test expects it to come last: at
		// index 15, alone on the second page.
		Article older = new Article();
		older.setId("100");
		older.setTitle("x");
		older.setType("1");
		new DetailFetcher(menu).toggleFavor(older);
		// Counting down stores All-tab item 0 last. The assertions below expect it first, so the
		// list runs newest first.
		for (int i = 14; i >= 0; i--)
			new DetailFetcher(menu).toggleFavor((Article) all.adapter.getItem(i));
		CynetiaMenuFavorActivity favor = openFavourites(menu);
		// One page holds 15 favourites, so the sixteen stored fill the first page exactly.
		assertEquals(15, favor.adapter.getCount());
		// Flinging to the end of a full page loads the next page, which holds only article 100: 15
		// + 1 = 16.
		AllTabTest.flingToEnd(favor.listView);
		assertTrue(AndroidHost.waitFor(() -> favor.adapter.getCount() == 16));
		assertEquals("100", ((Article) favor.adapter.getItem(15)).getId());
		// The next fling finds an empty page, so the footer goes but the list stays visible with
		// its 16 rows.
		AllTabTest.flingToEnd(favor.listView);
		assertTrue(AndroidHost.waitFor(() -> favor.listView.getFooterViewsCount() == 0));
		assertEquals(View.VISIBLE, favor.listView.getVisibility());
		// List position 1 is the first favourite here, as in the other tests, so the detail that
		// follow() starts should carry 101.
		favor.listView.performItemClick(null, 1, 0);
		assertEquals("101", ((CynetiaDetailActivity) AndroidHost.follow()).articleId);
	}

	@Test
	public void longPressConfirmRemovesTheFavouriteWithAToastAndTheEmptyTextShowsWhenNoneIsLeft() throws Exception {
		DetailTest.openDetail("101", false).favorButton.performClick();
		CynetiaMenuFavorActivity favor = openFavourites(AppSupport.openMenu());
		assertEquals(1, favor.adapter.getCount());
		// getChildAt counts only rows on screen, so the list position is shifted by the first
		// visible position.
		favor.listView.getChildAt(1 - favor.listView.getFirstVisiblePosition()).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.favor_cancel_text).performClick();
		assertEquals(CommentTest.shaped(R.string.detail_favor_cancel), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, favor.emptyText.getVisibility());
		assertEquals(View.GONE, favor.listView.getVisibility());
		// After the removal, the store no longer reports 101 as a favourite.
		assertFalse(new DetailFetcher(favor).isFavorite("101", 4, true));
	}

	@Test
	public void releasingALongPressOnAFavouriteAsksToRemoveItWithoutOpeningIt() throws Exception {
		DetailTest.openDetail("101", false).favorButton.performClick();
		CynetiaMenuFavorActivity favor = openFavourites(AppSupport.openMenu());
		// Clears any activity starts queued while the menu opened, so the final null check sees
		// only what the touch caused.
		shadowOf(favor.getApplication()).clearNextStartedActivities();
		View row = favor.listView.getChildAt(1 - favor.listView.getFirstVisiblePosition());
		// Touches the middle of the row so both events hit it.
		float y = row.getTop() + row.getHeight() / 2f;
		favor.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Running the main looper for a full second between down and up lets the long-press
		// timeout fire while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The up event's time of 1000 ms matches the second that was idled away.
		favor.listView.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, y, 0));
		AndroidHost.settle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(favor.getApplication()).getNextStartedActivity());
	}
}
