package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import standin.AndroidHost;
import standin.StandInServer;

/** What the tests share: the app's start from its launcher, a tab, and going offline. */
class AppSupport {

	static final StandInServer server = StandInServer.start();

	/** Starts the launcher, lets the splash finish and follows the screen it opens. */
	static Activity launch() throws Exception {
		AndroidHost.start(CynetiaMainActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return AndroidHost.follow();
	}

	/** The app's start once the guide has been seen: the menu with its tabs. */
	static CynetiaMenuActivity openMenu() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("preferenceExit", 0).edit()
				.putBoolean("preferenceIsShowGuide", true).commit();
		return (CynetiaMenuActivity) launch();
	}

	/** The activity of the menu's tab with that tag (all, hot, favor, more), opened by its radio button. */
	static Activity openTab(CynetiaMenuActivity menu, int button, String tag) {
		menu.findViewById(button).performClick();
		AndroidHost.settle();
		return menu.getLocalActivityManager().getActivity(tag);
	}

	static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}
}
