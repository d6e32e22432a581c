/*
 * Passes list row clicks to the menu activity's openItem with the row position, ignoring any row
 * whose id is -1.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final CynetiaMenuAllActivity activity;

	ItemClickListener(CynetiaMenuAllActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (id != -1L) {
			activity.openItem(parent, position);
		}
	}
}
