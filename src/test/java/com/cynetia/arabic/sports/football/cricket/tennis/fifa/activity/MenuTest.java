/*
 * Checks the tab menu. Each radio button selects its tab, Back with a confirm finishes the menu
 * and its tab activities, and the next launch reopens the last tab. It also checks the ad
 * parameters on screen and the interstitial load. Tab activities come from AndroidHost's
 * LocalActivityManager shadow, which builds one activity per tab tag and reports the current one.
 * That is why assertSame can compare instances.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void theFourRadioButtonsSwitchTheTabs() throws Exception {
		CynetiaMenuActivity menu = AppSupport.openMenu();
		// The three arrays are read in step by index. "all" comes last, so the loop also returns
		// from another tab to the default one.
		int[] buttons = { R.id.tab_hot, R.id.tab_favor, R.id.tab_more, R.id.tab_all };
		String[] tags = { "hot", "favor", "more", "all" };
		Class<?>[] types = { CynetiaMenuHotActivity.class, CynetiaMenuFavorActivity.class, CynetiaMenuAppActivity.class,
				CynetiaMenuAllActivity.class };
		for (int i = 0; i < tags.length; i++) {
			Activity tab = AppSupport.openTab(menu, buttons[i], tags[i]);
			assertEquals(tags[i], menu.getTabHost().getCurrentTabTag());
			assertSame(tab, menu.getLocalActivityManager().getCurrentActivity());
			assertSame(types[i], tab.getClass());
		}
	}

	@Test
	public void backAsksToLeaveAndYesFinishesEveryActivityAndTheNextStartOpensTheSameTab() throws Exception {
		CynetiaMenuActivity menu = AppSupport.openMenu();
		// Looks up the all tab's activity while the menu is still on it, before switching away.
		Activity all = menu.getLocalActivityManager().getActivity("all");
		Activity hot = AppSupport.openTab(menu, R.id.tab_hot, "hot");
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's answer finish the menu and the child tab activities before checking
		// them.
		AndroidHost.settle();
		assertTrue(menu.isFinishing() && all.isFinishing() && hot.isFinishing());

		// Launching again is expected to go straight to the menu, showing the tab open before
		// leaving.
		CynetiaMenuActivity next = (CynetiaMenuActivity) AppSupport.launch();
		assertEquals("hot", next.getTabHost().getCurrentTabTag());
	}

	@Test
	public void menuAndDetailBannersShowTheirParametersAndTheMenuLoadsTheInterstitial() throws Exception {
		CynetiaMenuActivity menu = AppSupport.openMenu();
		// screenText gathers only visible, non-empty texts, so the parameter must actually be
		// shown.
		assertTrue(AndroidHost.screenText(menu).contains("ad: YOUR_AD_PARAM"));
		// The first log line under that tag must be the interstitial load with its parameter.
		assertEquals("load YOUR_INTERSTITIAL_AD_PARAM", ShadowLog.getLogsForTag("InterstitialAdLoader").get(0).msg);
		CynetiaMenuAllActivity all = (CynetiaMenuAllActivity) menu.getLocalActivityManager().getCurrentActivity();
		// Waits for the list to fill before clicking position 1, which needs a loaded item.
		assertTrue(AndroidHost.waitFor(() -> all.items.size() > 0));
		all.listView.performItemClick(null, 1, all.listView.getItemIdAtPosition(1));
		// The detail screen's banner shows a different parameter from the menu's.
		assertTrue(AndroidHost.screenText(AndroidHost.follow()).contains("ad: MGL_APP_AR"));
	}
}
