/*
 * Starts the next comment page when a new touch-down after a drag finds the detail ScrollView at
 * its bottom. It also needs the last page to have held at least 15 comments and the loading footer
 * to be hidden.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollLoadListener implements View.OnTouchListener {

	final CynetiaDetailActivity activity;

	ScrollLoadListener(CynetiaDetailActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			++activity.moveCount;
			break;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& activity.moveCount > 0) {
			activity.moveCount = 0;
			ScrollView scrollView = (ScrollView) v;
			int viewHeight = scrollView.getChildAt(0).getMeasuredHeight();
			// For example, content 2000 high, scrollY 1200 and view height 800 give 2000 <= 2000,
			// so the end is reached.
			if (viewHeight <= scrollView.getScrollY() + scrollView.getHeight()) {
				if (activity.lastPageSize >= 15) {
					if (activity.footerLayout.getVisibility() == View.GONE) {
						++activity.requestCode;
						new CommentListTask(activity, activity.requestCode)
								.execute();

					}
				}
			}
		}
		return false;
	}
}
