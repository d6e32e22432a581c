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
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.DetailFetcher;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.RssContentApi;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;

import java.util.LinkedList;

/**
 * Loads the weekly or monthly hot list for CynetiaMenuHotActivity. It reads from RssContentApi if
 * the network was up when the task was built, and otherwise from lists DetailFetcher saved
 * earlier. loadMode sets the behaviour: -1 replaces the adapter's items; 0 clears the list, builds
 * a new ContentListAdapter and saves an online result; 1 adds nothing; larger values append the
 * next page. When showFooter is true, onPreExecute skips the footer's loading text and showData
 * calls onLoadComplete after rows arrive.
 */
public class HotLoadTask extends AsyncTask<String, Integer, LinkedList> {

    final CynetiaMenuHotActivity activity;
    /**
     * A value of 1 selects the weekly source and store slot 2; any other value selects the monthly
     * source and slot 3.
     */
    private int tabType;
    int loadMode = 0;
    boolean showFooter = false;
    boolean isNetworkAvailable = false;
    boolean usedLocalCache = false;
    private DetailFetcher store = null;

    public HotLoadTask(CynetiaMenuHotActivity activity, int tabType, int loadMode, boolean showFooter) {
        this.activity = activity;
        this.tabType = tabType;
        this.loadMode = loadMode;
        this.showFooter = showFooter;
        // The network state is read once here, so a change during the load does not switch the
        // source.
        isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity.getApplicationContext());
        store = new DetailFetcher(activity.getApplicationContext());
    }

    @Override
    protected LinkedList doInBackground(String... params) {

        return loadData(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(LinkedList result) {

        showData(result);
    }

    @Override
    protected void onPreExecute() {

        // A fresh load empties the adapter and removes the footer before fetching, so old rows are
        // not left beside the new list.
        if (loadMode == 0) {
            if (activity.listView.getCount() > 0) {
                activity.adapter.clearItems();

                if (activity.listView.getFooterViewsCount() > 0)
                    activity.listView.removeFooterView(activity.footerView);
            }
        }
        // The full-screen progress appears only when the list has no rows.
        if (activity.listView.getCount() == 0) {
            activity.loadingProgress.setVisibility(View.VISIBLE);
        }

        if (!showFooter) {

            TextView more = (TextView) activity.footerView
                    .findViewById(R.id.list_footer_more);
            String loading_string = activity.getString(R.string.list_refresh_loading);
            try {
                loading_string = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(loading_string);
            } catch (ArabicShapingException e) {
                e.printStackTrace();
            }
            more.setText(loading_string);
            more.setVisibility(View.VISIBLE);

            ProgressBar progress = (ProgressBar) activity.footerView
                    .findViewById(R.id.list_footer_progress);
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        updateProgress(values);
    }

    protected LinkedList loadData(String... params) {

        // The mode also serves as the page number: -1, 0 and 1 all fetch page 1, and 2 fetches
        // page 2.
        int pageNo = this.loadMode;
        if (pageNo <= 0) {
            pageNo = 1;
        }
        LinkedList list = null;

        if (isNetworkAvailable) {

            if (tabType == 1) {
                list = RssContentApi.getWeeklyHot(pageNo);
            } else {
                list = RssContentApi.getMonthlyHot(pageNo);
            }
            // An empty online result becomes null so that showData takes its failure branch.
            if (list == null || list.size() <= 0) {
                list = null;
            }
        } else {
            // offline: fall back to the locally stored lists
            usedLocalCache = true;

            // Offline, a refresh returns null without reading the cache.
            if (loadMode == -1) {
                list = null;
            } else {
                if (tabType == 1) {
                    list = store.loadList(2,
                            pageNo);
                } else {
                    list = store.loadList(3,
                            pageNo);
                }
            }
        }

        return list;
    }

    protected void showData(LinkedList result) {

        if (activity.loadingProgress.getVisibility() == View.VISIBLE) {
            activity.loadingProgress.setVisibility(View.GONE);
        }

        if (result != null && result.size() > 0) {

            int count = result.size();
            // The footer is added only when the list came from the network and the page holds at
            // least 15 items.
            if (isNetworkAvailable) {
                if (count >= 15) {
                    if (activity.listView.getFooterViewsCount() == 0)
                        activity.listView.addFooterView(activity.footerView);
                }
            }

            if (loadMode == -1) {
                activity.adapter.setItems(result);
            } else {
                if (loadMode == 0) {
                    activity.items = result;

                    // Only network results are saved, so a list read from the cache is never
                    // written back.
                    if (!usedLocalCache) {
                        if (tabType == 1) {
                            store.saveList(result,
                                    2);
                        } else {
                            store.saveList(result,
                                    3);
                        }
                    }
                    activity.adapter = new ContentListAdapter(
                            activity.getApplicationContext(), activity.items,
                            3);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setDataRow(activity.items.size());
                    activity.listView
                            .setPageSize(15);
                    activity.listView.onLoadComplete();
                }

                // page 1 is already shown by the first load
                else if (loadMode == 1) {

                } else {
                    // Pages 2 and up are appended to the adapter created by the mode-0 load.
                    activity.adapter.appendItems(result);
                }
            }

            if (showFooter) {
                activity.listView.onLoadComplete();
            }

            // A page with fewer than 15 rows removes the footer. Example: 9 rows on page 3 remove
            // it.
            if (count < 15
                    && activity.listView.getFooterViewsCount() > 0) {
                activity.listView.removeFooterView(activity.footerView);
            }

        } else {
            activity.listView.onLoadComplete();
            // A later page that failed is asked again at the next scroll to the end.
            if (loadMode > 1)
                --activity.page;
            // Offline, only a later page shows the network error toast; an offline first load
            // stays silent.
            if (!isNetworkAvailable) {
                if (loadMode > 1) {
                    DialogUtil.showToast(
                            activity.getApplicationContext(),
                            R.string.sys_network_error,
                            Toast.LENGTH_SHORT);
                }
            }

            if (isNetworkAvailable) {
                // Online, an empty refresh in mode -1 shows the list_refresh_empty toast.
                if (loadMode == -1) {
                    DialogUtil
                            .showToast(activity.getApplicationContext(),
                                    R.string.list_refresh_empty,
                                    Toast.LENGTH_SHORT);
                }
            }
        }
    }

    protected void updateProgress(Integer... values) {

    }

}
