package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.widget.AbsListView;

class FavorScrollListener implements AbsListView.OnScrollListener {

    final CynetiaMenuFavorActivity activity;

    FavorScrollListener(final CynetiaMenuFavorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView view,
                         final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        // Index of the last visible row before the footer. For example, first row 10 with 7 visible
        // gives 15: the footer after 15 rows is in view.
        activity.lastVisibleRow = firstVisibleItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
                                     final int scrollState) {
        int totalCount = this.activity.adapter.getCount();
        // When scrolling stops and that index equals the adapter count, page is increased and the
        // next page is loaded.
        if (this.activity.lastVisibleRow == totalCount
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.activity.page += 1;
            new FavorLoadTask(this.activity,
                    this.activity.page).execute();
        }
    }
}
