/*
 * Switches the hot list between the week and month tabs. Each tap resets the page to 1, records
 * the period, moves the underline to the chosen tab, and starts a fresh HotLoadTask in mode 0.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

class HotTabClickListener implements View.OnClickListener {

    final CynetiaMenuHotActivity activity;

    HotTabClickListener(CynetiaMenuHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.page = 1;
        switch (v.getId()) {
            case R.id.hot_title_text_week:
                activity.period = 1;
                activity.weekLine.setVisibility(View.VISIBLE);
                activity.monthLine.setVisibility(View.INVISIBLE);
                // The period value is also passed as tabType, so 1 loads the weekly list and 2 the
                // monthly one.
                new HotLoadTask(activity, 1, 0, true).execute();
                break;
            case R.id.hot_title_text_month:
                activity.period = 2;
                activity.monthLine.setVisibility(View.VISIBLE);
                activity.weekLine.setVisibility(View.INVISIBLE);
                new HotLoadTask(activity, 2, 0, true).execute();
                break;
        }
    }
}
