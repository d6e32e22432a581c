/*
 * Click handler for the MyListView refresh header: a tap starts loading and notifies the refresh
 * listener, but does nothing while a load is already running.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final MyListView listView;

	RefreshClickListener(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View paramView) {
		if (this.listView.refreshState != MyListView.REFRESH_STATE_LOADING) {
			this.listView.showLoading();
			this.listView.notifyRefresh();
		}
	}
}
