/*
 * Checks the first-launch guide. It is a three-page ViewPager whose last page opens the menu
 * either through its begin button or through a long left drag. Later launches go straight to the
 * menu. follow() starts whatever activity the guide requested.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsTheGuideWhoseLastPageOpensTheMenuAndLaterStartsGoStraightToTheMenu() throws Exception {
		Activity guide = AppSupport.launch();
		assertTrue(guide instanceof CynetiaGuideActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPagerGuide);
		// Jumps to the last page, index 2 of 3, and settles so its view is laid out.
		pager.setCurrentItem(2);
		AndroidHost.settle();
		assertEquals(3, pager.getAdapter().getCount());
		View begin = null;
		// The pager keeps several page views. The loop picks the one whose begin button is
		// visible; if none is visible, begin stays null and the click throws.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(R.id.item_btn_begin).getVisibility() == View.VISIBLE)
				begin = pager.getChildAt(i).findViewById(R.id.item_btn_begin);
		begin.performClick();
		assertTrue(guide.isFinishing());
		assertTrue(AndroidHost.follow() instanceof CynetiaMenuActivity);

		// The guide has been passed once, so this launch opens the menu directly.
		assertTrue(AppSupport.launch() instanceof CynetiaMenuActivity);
	}

	@Test
	public void aLongLeftDragOnTheLastGuidePageOpensTheMenuOnce() throws Exception {
		Activity guide = AppSupport.launch();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPagerGuide);
		pager.setCurrentItem(2);
		AndroidHost.settle();
		// The drag moves left from x 300 to 150 to 100, 200 px in two steps at 10 ms and 20 ms.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
		assertTrue(guide.isFinishing());
		assertTrue(AndroidHost.follow() instanceof CynetiaMenuActivity);
		// Both moves passed the threshold, but only one menu start may be queued, so a second
		// follow() finds nothing.
		assertNull(AndroidHost.follow());
	}
}
