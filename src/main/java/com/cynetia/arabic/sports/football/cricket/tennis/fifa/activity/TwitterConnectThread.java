package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Intent;

/**
 * Opens the Twitter sign-in screen for request code 1; CynetiaCommentActivity.onActivityResult
 * takes the result.
 */
class TwitterConnectThread extends Thread {

	final CynetiaCommentActivity activity;

	TwitterConnectThread(CynetiaCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, CynetiaTwitterLoginActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
