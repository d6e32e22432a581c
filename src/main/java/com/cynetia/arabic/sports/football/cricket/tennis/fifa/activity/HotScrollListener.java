package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.widget.AbsListView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;

class HotScrollListener implements AbsListView.OnScrollListener {
    final CynetiaMenuHotActivity activity;

    HotScrollListener(CynetiaMenuHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Example: a first visible position of 10 with 7 items visible gives 15. With an adapter
        // of 15 items, the footer after them is in view: the bottom of the list.
        activity.lastVisibleRow = firstVisibleItem - 2 + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        boolean network_connected = NetworkUtil
                .isNetworkAvailable(activity.getApplicationContext());
        if (network_connected) {

            // reached the last item and stopped scrolling: load the next page
            if (activity.lastVisibleRow == activity.adapter.getCount()
                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                // The page number becomes the next task's loadMode. showData ignores 1 and appends
                // for values above 1.
                activity.page = activity.page + 1;

                HotLoadTask task = new HotLoadTask(
                        activity, activity.period, activity.page ,true);
                task.execute();
            }
        }
    }
}
