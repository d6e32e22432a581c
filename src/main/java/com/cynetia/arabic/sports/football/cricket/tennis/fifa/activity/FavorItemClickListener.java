/*
 * Passes each tap on a row of the favorites list to CynetiaMenuFavorActivity.openItem with the
 * list and the tapped position, so the opening logic stays in the activity.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;
import android.widget.AdapterView;

class FavorItemClickListener implements AdapterView.OnItemClickListener {

    final CynetiaMenuFavorActivity activity;

    FavorItemClickListener(final CynetiaMenuFavorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view,
                            final int position, final long id) {
        activity.openItem(parent, position);
    }
}
