/*
 * Callback MyListView invokes through notifyRefresh whenever a refresh starts.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

public interface OnRefreshListener {
	void onRefresh();
}
