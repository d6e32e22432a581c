/*
 * Forwards each tap on a row of the app list to CynetiaMenuAppActivity.openItem, passing the list
 * and the tapped position. The tapped view and row id are not used.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener {

    final CynetiaMenuAppActivity activity;

    AppItemClickListener(final CynetiaMenuAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view,
                            final int position, final long id) {
        activity.openItem(parent, position);
    }
}
