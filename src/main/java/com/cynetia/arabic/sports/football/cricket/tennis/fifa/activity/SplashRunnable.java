/*
 * Chooses the screen shown after the splash: the guide opens unless the preferenceIsShowGuide flag
 * in the preferenceExit preferences is true, and otherwise the menu opens. A missing flag counts
 * as false, so a first run shows the guide, and the splash finishes either way.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class SplashRunnable implements Runnable {

	final CynetiaMainActivity activity;

	SplashRunnable(CynetiaMainActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void run() {

		SharedPreferences share = activity.getSharedPreferences(
				"preferenceExit", Context.MODE_PRIVATE);

		boolean isShowGuide = share.getBoolean("preferenceIsShowGuide", false);

		if (!isShowGuide) {
			Intent intent = new Intent();
			intent.setClass(activity, CynetiaGuideActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			
			Intent intent = new Intent();
			intent.setClass(activity, CynetiaMenuActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
