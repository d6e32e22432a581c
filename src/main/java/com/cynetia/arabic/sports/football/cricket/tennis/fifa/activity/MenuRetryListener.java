/*
 * On pull-to-refresh, resets the activity's page counter to 1 and starts MenuAllLoadTask with -1
 * as its page argument and true as its flag.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.OnRefreshListener;

class MenuRetryListener implements OnRefreshListener {

	final CynetiaMenuAllActivity activity;

	MenuRetryListener(CynetiaMenuAllActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		new MenuAllLoadTask(activity, -1, true).execute();
	}
}
