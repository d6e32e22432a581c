/*
 * Pages the menu list. onScroll records a row position in the activity. When scrolling stops, a
 * network is available and that position equals the adapter's count, the next page is requested
 * with MenuAllLoadTask.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.widget.AbsListView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;

class InfiniteScrollListener implements AbsListView.OnScrollListener {

	final CynetiaMenuAllActivity activity;

	InfiniteScrollListener(CynetiaMenuAllActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible,
			int visibleCount, int totalCount) {

		// For example, firstVisible 8 and visibleCount 10 give 16, which triggers a load once the
		// adapter holds 16 rows.
		activity.lastVisibleRow = firstVisible - 2 + visibleCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		boolean hasNetwork = NetworkUtil
				.isNetworkAvailable(activity.getApplicationContext());
		if (hasNetwork) {
			if (activity.lastVisibleRow == activity.adapter.getCount()) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					++activity.page;
					new MenuAllLoadTask(activity, activity.page, false)
							.execute();
				}
			}
		}
	}
}
