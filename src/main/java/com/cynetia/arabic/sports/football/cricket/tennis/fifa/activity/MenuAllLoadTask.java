/*
 * Runs one load for CynetiaMenuAllActivity. onPreExecute shows spinners and the footer's loading
 * text, doInBackground calls loadList, and onPostExecute hands the result to showList, which
 * updates the activity's adapter, list view and footer. The result is positional: item 0 is a
 * ChannelData whose image holds a status number, and item 1 is the LinkedList of rows. A page
 * holds 15 rows, so a full page keeps the footer and a shorter one removes it.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.ContentListAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.ChannelData;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.DetailFetcher;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.RssContentApi;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Loads the channel list for CynetiaMenuAllActivity and applies it according to mode. Mode -1
 * replaces the adapter items. Mode 0 builds a new adapter and saves the list. Mode 1 is a refresh.
 * Any mode above 1 appends one more page.
 */
public class MenuAllLoadTask extends
        AsyncTask {

    final CynetiaMenuAllActivity activity;

    /**
     * When false, onPreExecute resets the footer to its loading text; when true, showList calls
     * onLoadComplete after a successful load.
     */
    boolean loadMore = false;
    int mode = 0;
    /**
     * Set by loadList when it falls back to stored items, so showList does not save those items
     * back again.
     */
    boolean fromLocal = false;
    private boolean networkAvailable = false;

    public MenuAllLoadTask(CynetiaMenuAllActivity activity, final int mode,
                           final boolean loadMore) {
        this.activity = activity;
        this.mode = mode;
        this.loadMore = loadMore;
        // Checked once here, and loadList and showList both use this stored value, so a change in
        // connectivity during the load does not affect the outcome.
        networkAvailable = NetworkUtil
                .isNetworkAvailable(activity.getApplicationContext());
    }

    protected ArrayList loadList(final String... params) {
        ArrayList itemList = null;
        // Modes -1, 0 and 1 all ask for page 1, while a mode above 1 is itself the page, for
        // example mode 3 fetches page 3.
        int page = mode > 0 ? mode : 1;
        if (networkAvailable) {
            itemList = RssContentApi.getContentList(page);
            // An empty fetch becomes null so showList takes its failure branch.
            if (itemList == null || itemList.size() <= 0)
                itemList = null;
        } else {
            fromLocal = true;
            // Offline, mode -1 returns null, while other modes build the same two-item shape as a
            // network result: an empty ChannelData first, then DetailFetcher's stored list for 1
            // and this page.
            if (mode != -1) {
                itemList = new ArrayList();
                itemList.add(new ChannelData());
                itemList.add(new DetailFetcher(
                        activity.getApplicationContext()).loadList(
                        1, page));
            }
        }

        return itemList;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return loadList();
    }

    protected void updateProgress(final Integer... progress) {
    }

    @Override
    protected void onPostExecute(final Object result) {
        showList((ArrayList) result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        activity.loadingProgress.setVisibility(View.VISIBLE);
        // Only a refresh swaps the refresh button for its spinner, and showList swaps them back.
        if (mode == 1) {
            activity.refreshButton.setVisibility(View.GONE);
            activity.refreshProgress.setVisibility(View.VISIBLE);
        }

        // A fresh load resets the footer's text and spinner to the loading state.
        if (!loadMore) {
            TextView textView = (TextView) activity.footerView
                    .findViewById(R.id.list_footer_more);
            String ms = activity.getString(R.string.list_refresh_loading);
            try {
                // ICU ArabicShaping with LETTERS_SHAPE converts the letters to their joined
                // presentation forms; if shaping throws, the unshaped string is shown instead.
                ms = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(ms);
            } catch (ArabicShapingException e) {
                e.printStackTrace();
            }
            textView.setText(ms);
            textView.setVisibility(View.VISIBLE);

            ProgressBar progressBar = (ProgressBar) activity.footerView
                    .findViewById(R.id.list_footer_progress);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onProgressUpdate(final Object... values) {
        updateProgress((Integer[]) values);
    }

    protected void showList(final ArrayList aList) {
        // Both spinners are hidden before the result is checked, so they disappear on success and
        // on failure alike.
        if (activity.loadingProgress != null) {
            if (activity.loadingProgress
                    .getVisibility() == View.VISIBLE) {
                activity.loadingProgress
                        .setVisibility(View.GONE);
            }
        }
        if (activity.refreshProgress != null) {
            // The refresh button comes back only when its spinner was showing, which holds only
            // after onPreExecute ran with mode 1.
            if (activity.refreshProgress
                    .getVisibility() == View.VISIBLE) {
                activity.refreshProgress
                        .setVisibility(View.GONE);
                activity.refreshButton
                        .setVisibility(View.VISIBLE);
            }
        }
        if (null != aList && aList.size() > 0) {
            ChannelData channelData = (ChannelData) aList
                    .get(0);
            int channelStatus = 0;
            // A null image leaves the status at 0; a non-numeric one throws NumberFormatException
            // here.
            if (channelData.getImage() != null)
                channelStatus = Integer
                        .parseInt(channelData.getImage());
            // A status above zero switches the more tab to its "new" icon; zero leaves the current
            // icon unchanged.
            if (channelStatus > 0
                    && activity.moreTabButton != null) {
                activity.moreTabButton
                        .setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.menu_button_more_new, 0,
                                0);
            }
            LinkedList tempList = (LinkedList) aList
                    .get(1);

            int pSize = tempList.size();

            // The footer is added only when online, when at least 15 rows arrived, and when no
            // footer is attached yet, which prevents a second copy.
            if (networkAvailable && pSize >= 15
                    && activity.listView.getFooterViewsCount() == 0) {
                activity.listView
                        .addFooterView(activity.footerView);
            }
            // Mode -1 replaces the rows of the existing adapter without creating a new one or
            // touching the page settings.
            if (mode == -1) {
                activity.adapter
                        .setItems(tempList);
            } else if (mode == 0) {
                activity.items = tempList;
                // Only network results are saved, as list 1, so that next time loadList can fall
                // back to them while offline.
                if (!fromLocal) {
                    DetailFetcher detailFetcher = new DetailFetcher(
                            activity.getApplicationContext());
                    detailFetcher
                            .saveList(activity.items,
                                    1);
                }
                activity.adapter = new ContentListAdapter(
                        activity.getApplicationContext(),
                        activity.items, 1);
                activity.listView
                        .setAdapter(activity.adapter);
                activity.listView
                        .setDataRow(activity.items.size());
                // Page size stays 15 whatever the row count, matching the threshold used for the
                // footer.
                activity.listView
                        .setPageSize(15);
            } else if (mode == 1) {

                activity.items = tempList;
                // A refresh reuses the adapter if there is one; otherwise it creates one as mode 0
                // does, but without saving the list.
                if (activity.adapter != null) {
                    activity.adapter
                            .setItems(activity.items);
                } else {
                    activity.adapter = new ContentListAdapter(
                            activity.getApplicationContext(),
                            activity.items, 1);
                    activity.listView
                            .setAdapter(activity.adapter);
                }
                activity.listView
                        .setDataRow(activity.items.size());
                activity.listView
                        .setPageSize(15);
            } else {
                // Modes above 1 append the new page below the rows already in the adapter.
                activity.adapter
                        .appendItems(tempList);
            }

            if (loadMore) {
                activity.listView.onLoadComplete();
            }
            // A page under 15 rows means the end is reached, so the footer goes; for example, 9
            // rows on page 3 removes it.
            if (pSize < 15
                    && activity.listView.getFooterViewsCount() > 0) {
                activity.listView
                        .removeFooterView(activity.footerView);
            }

        } else {
            // onLoadComplete runs on failure as well, so the list leaves its loading state.
            activity.listView.onLoadComplete();
            // A later page that failed is asked again at the next scroll to the end.
            if (mode > 1)
                --activity.page;

            // Offline, only a failed later page shows the network error. Online, only a refresh
            // with mode -1 or 1 shows the empty notice, and a failed mode 0 load shows no toast.
            if (!networkAvailable && mode > 1) {
                DialogUtil
                        .showToast(
                                activity.getApplicationContext(),
                                R.string.sys_network_error, Toast.LENGTH_SHORT);
            }
            if (networkAvailable
                    && (mode == -1 || mode == 1)) {
                DialogUtil
                        .showToast(
                                activity.getApplicationContext(),
                                R.string.list_refresh_empty, Toast.LENGTH_SHORT);
            }
        }
    }
}
