/*
 * Passes a tap on a row of the hot list to the activity's openItem with the adapter view and
 * position; the row view and id are not used.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;
import android.widget.AdapterView;

class HotItemClickListener implements AdapterView.OnItemClickListener {

    final CynetiaMenuHotActivity activity;

    HotItemClickListener(CynetiaMenuHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {

        activity.openItem(parent, position);
    }
}
