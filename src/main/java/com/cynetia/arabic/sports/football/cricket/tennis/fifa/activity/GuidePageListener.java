/*
 * Keeps the guide pager and its indicator dots in step: the selected page's dot gets the selected
 * drawable and every other dot the default one.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.support.v4.view.ViewPager;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

final class GuidePageListener implements ViewPager.OnPageChangeListener {

	final CynetiaGuideActivity activity;

	GuidePageListener(CynetiaGuideActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		activity.pager.setCurrentItem(position);
		// For 3 dots and position 1, dots 0 and 2 end as default and dot 1 as selected; position
		// must be an index within dots.
		for (int i = 0; i < activity.dots.length; i++) {
			
			activity.dots[position].setBackgroundResource(R.drawable.icon_dot_select);
			if (position!= i){
				activity.dots[i].setBackgroundResource(R.drawable.icon_dot_default);
			}
		}
	}
}
