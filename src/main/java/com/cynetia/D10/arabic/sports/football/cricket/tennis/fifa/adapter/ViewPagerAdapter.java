/*
 * Serves a fixed list of page views to a ViewPager. instantiateItem adds the view for a position
 * to the container and returns that same view as the page key, so isViewFromObject can match keys
 * by identity. destroyItem removes that view again, so each view in the list is reused rather than
 * rebuilt. No pager state is saved or restored.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {

	// store UI object
	private List views = null;

	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));

	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);

		// The view itself is the page key, which is why isViewFromObject compares with ==.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
