/*
 * Base for the app's activities that registers each new instance with ActivityHelper during
 * onCreate, after the framework call. The other lifecycle and key overrides only pass through to
 * Activity.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.ActivityHelper;

/**
 * Common base activity
 * 
 */
public class CynetiaBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// add the activity
		ActivityHelper.addActivity(this);

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
}
