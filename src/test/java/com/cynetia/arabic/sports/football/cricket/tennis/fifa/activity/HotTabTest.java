/*
 * Checks the hot tab. It opens on the weekly list, the month title swaps in the monthly list, a
 * fling pages through a full list, and each period's list saved online comes back offline. WEEKLY
 * and MONTHLY give the expected article order. ids() renders the adapter in the same
 * space-separated form, so a whole list compares as one string. openHot and tapMonth poll the UI
 * thread until the asynchronous load they triggered has shown up.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class HotTabTest {

	/**
	 * Eight ids, fewer than a page of 15, so this list shows no loading footer.
	 */
	static final String WEEKLY = "108 104 103 105 102 107 101 106";
	/**
	 * Exactly 15 ids, a full page, so this list keeps its footer and can be paged.
	 */
	static final String MONTHLY = "108 110 104 103 114 117 105 102 116 107 113 101 109 111 115";

	static CynetiaMenuHotActivity openHot(CynetiaMenuActivity menu) {
		CynetiaMenuHotActivity hot = (CynetiaMenuHotActivity) AppSupport.openTab(menu, R.id.tab_hot, "hot");
		assertTrue(AndroidHost.waitFor(() -> hot.adapter != null));
		return hot;
	}

	/**
	 * Waiting for 15 rows works because the weekly list has 8; the count reaches 15 only once the
	 * monthly list has replaced it.
	 */
	static CynetiaMenuHotActivity tapMonth(CynetiaMenuHotActivity hot) {
		hot.findViewById(R.id.hot_title_text_month).performClick();
		assertTrue(AndroidHost.waitFor(() -> hot.adapter.getCount() == 15));
		return hot;
	}

	/**
	 * Joins the ids with single spaces and no leading space, for example "108 104".
	 */
	static String ids(CynetiaMenuHotActivity hot) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < hot.adapter.getCount(); i++)
			ids.append(i > 0 ? " " : "").append(((Article) hot.adapter.getItem(i)).getId());
		return ids.toString();
	}

	@Test
	public void opensOnTheWeeklyListAndTheMonthTitleLoadsTheMonthlyList() throws Exception {
		CynetiaMenuHotActivity hot = openHot(AppSupport.openMenu());
		assertEquals(WEEKLY, ids(hot));
		assertEquals(0, hot.listView.getFooterViewsCount());
		// Takes the row at index 7 to check its shaped title and its hidden new marker.
		View recent = AllTabTest.row(hot.listView, 7);
		assertEquals(AllTabTest.shaped("ريال مدريد يحسم الكلاسيكو بثلاثية أمام برشلونة"), ((TextView) recent.findViewById(R.id.list_item_title)).getText().toString());
		assertEquals(View.GONE, recent.findViewById(R.id.list_item_new).getVisibility());
		tapMonth(hot);
		assertEquals(MONTHLY, ids(hot));
		assertEquals(View.VISIBLE, hot.monthLine.getVisibility());
		assertEquals(View.INVISIBLE, hot.weekLine.getVisibility());
		// A full monthly page keeps the footer.
		assertEquals(1, hot.listView.getFooterViewsCount());
	}

	@Test
	public void flingToTheEndOfAFullPageAppendsTheNextAShortPageRemovesTheFooterAndEachPeriodPagesFromOne() throws Exception {
		CynetiaMenuHotActivity hot = openHot(AppSupport.openMenu());
		AllTabTest.flingToEnd(hot.listView);
		// The weekly list was short, so the fling loads nothing and the page number stays 1.
		assertEquals(1, hot.page);
		// The second pass shows that switching period restarts paging from one: the monthly list
		// again loads page two and again appends the same two ids.
		for (int twice = 0; twice < 2; twice++) {
			tapMonth(hot);
			AllTabTest.flingToEnd(hot.listView);
			// The second monthly page holds two items, 15 + 2 = 17. Being short, it removes the
			// footer.
			assertTrue(AndroidHost.waitFor(() -> hot.adapter.getCount() == 17));
			assertEquals(MONTHLY + " 112 106", ids(hot));
			assertEquals(0, hot.listView.getFooterViewsCount());
			hot.findViewById(R.id.hot_title_text_week).performClick();
			assertTrue(AndroidHost.waitFor(() -> hot.adapter.getCount() == 8));
		}
	}

	@Test
	public void offlineEachPeriodShowsItsListSavedOnline() throws Exception {
		tapMonth(openHot(AppSupport.openMenu()));
		// Both periods were visited online above, so each has a saved list to show now.
		AppSupport.goOffline();
		CynetiaMenuHotActivity hot = openHot(AppSupport.openMenu());
		assertEquals(WEEKLY, ids(hot));
		assertEquals(MONTHLY, ids(tapMonth(hot)));
		// Offline, even the full monthly page shows no footer.
		assertEquals(0, hot.listView.getFooterViewsCount());
	}
}
