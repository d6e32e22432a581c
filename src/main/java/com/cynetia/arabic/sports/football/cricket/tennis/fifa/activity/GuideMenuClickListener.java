/*
 * Any click on the guide screen opens the menu activity and finishes the guide, so Back from the
 * menu does not return to it.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Intent;
import android.view.View;

class GuideMenuClickListener implements View.OnClickListener {

	final CynetiaGuideActivity activity;

	GuideMenuClickListener(CynetiaGuideActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(activity, CynetiaMenuActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
