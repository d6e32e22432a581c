/*
 * A retry click resets the page counter to 1 and reloads that page with MenuAllLoadTask, passing
 * true as its flag.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final CynetiaMenuAllActivity activity;

	RetryClickListener(CynetiaMenuAllActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(View v) {
		activity.page = 1;
		new MenuAllLoadTask(activity, activity.page, true).execute();
	}
}
