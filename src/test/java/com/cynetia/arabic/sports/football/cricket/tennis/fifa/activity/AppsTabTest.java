/*
 * Opens the menu's More tab, which lists apps loaded from the service. The tests check the three
 * listed rows, the badge and underline each row shows and the shaped description. Tapping a linked
 * app opens its link, an unlinked one starts nothing, and offline the failure text replaces the
 * list.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {

	/**
	 * The tab tagged "more" hosts the app list activity.
	 */
	static CynetiaMenuAppActivity openApps() throws Exception {
		return (CynetiaMenuAppActivity) AppSupport.openTab(AppSupport.openMenu(), R.id.tab_more, "more");
	}

	/** The row's title, whether its new badge and its underline show. */
	static String describe(CynetiaMenuAppActivity apps, int position) {
		View row = AllTabTest.row(apps.listView, position);
		return ((TextView) row.findViewById(R.id.app_list_item_title)).getText().toString().trim()
				+ (row.findViewById(R.id.app_list_item_new).getVisibility() == View.VISIBLE ? " new" : "")
				+ (row.findViewById(R.id.app_item_unline).getVisibility() == View.VISIBLE ? " underlined" : "");
	}

	@Test
	public void showsTheServiceAppsWithoutThisAppWithTheBadgeAndUnderlineTheirFieldsAskFor() throws Exception {
		CynetiaMenuAppActivity apps = openApps();
		assertTrue(AndroidHost.waitFor(() -> apps.adapter != null));
		// Rows are read at positions 1 to 3, because row() counts list positions and the app rows
		// start at 1.
		assertEquals(3, apps.adapter.getCount());
		assertEquals("نتائج مباشرة new", describe(apps, 1));
		assertEquals("أخبار الكريكيت", describe(apps, 2));
		assertEquals("عالم التنس underlined", describe(apps, 3));
		// Only the description is compared in shaped form. The titles above are compared unshaped
		// after trimming.
		assertEquals(AllTabTest.shaped("نتائج المباريات لحظة بلحظة."), ((TextView) AllTabTest.row(apps.listView, 1).findViewById(R.id.app_list_item_desc)).getText().toString());
	}

	@Test
	public void tappingALinkedAppOpensItsLinkAndAnUnlinkedOneNothing() throws Exception {
		CynetiaMenuAppActivity apps = openApps();
		assertTrue(AndroidHost.waitFor(() -> apps.adapter != null));
		Intent link = AllTabTest.tap(apps.listView, 2);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/app2", link.getDataString());
		// null because tapping an app without a link starts no activity.
		assertNull(AllTabTest.tap(apps.listView, 3));
	}

	@Test
	public void offlineShowsTheFailureText() throws Exception {
		AppSupport.goOffline();
		CynetiaMenuAppActivity apps = openApps();
		assertTrue(AndroidHost.waitFor(() -> apps.failText.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, apps.loadingProgress.getVisibility());
		// A failed load never creates the adapter.
		assertNull(apps.adapter);
	}
}
