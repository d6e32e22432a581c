package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import java.util.LinkedList;

import android.app.Activity;

/**
 * Keeps the app's open activities so that exit can finish them all.
 */
public class ActivityHelper {

	private static LinkedList<Activity> activities = new LinkedList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every activity added so far and forgets them.
	 */
	public static void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
