/*
 * Loads the app list on a background thread and shows it in CynetiaMenuAppActivity's list view.
 * onPreExecute shows the spinner, doInBackground calls loadList, and onPostExecute passes the
 * result to showList on the UI thread. A successful result replaces the adapter and marks the load
 * complete. A null result hides the spinner and shows the failure text if the network is still
 * down.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.AppListAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.RssContentApi;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;

import java.util.LinkedList;

public class AppLoadTask extends
        AsyncTask {

    final CynetiaMenuAppActivity activity;

    public AppLoadTask(CynetiaMenuAppActivity activity) {
        this.activity = activity;
    }

    protected LinkedList loadList(final String... params) {
        LinkedList appList = null;
        // Offline, the fetch is skipped and null is returned straight away.
        if (NetworkUtil
                .isNetworkAvailable(activity.getApplicationContext())) {
            appList = RssContentApi.getAppList();
            // An empty list becomes null so showList handles "nothing fetched" and "no network"
            // through one branch.
            if (appList == null || appList.size() <= 0)
                appList = null;
        }

        return appList;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return loadList();
    }

    protected void updateProgress(final Integer... progress) {
    }

    @Override
    protected void onPostExecute(final Object result) {
        showList((LinkedList) result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        // The spinner appears only while the list has no rows, so a reload over existing rows
        // leaves them in view without it.
        if (activity.listView.getCount() == 0) {
            activity.loadingProgress
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onProgressUpdate(final Object... values) {
        updateProgress((Integer[]) values);
    }

    protected void showList(final LinkedList aList) {
        if (null != aList && aList.size() > 0) {

            activity.loadingProgress
                    .setVisibility(View.GONE);
            activity.adapter = new AppListAdapter(
                    activity.getApplicationContext(),
                    activity.listView, aList);
            activity.listView.setAdapter(activity.adapter);
            // Data row count and page size are both set to the list size, so the whole list counts
            // as one full page.
            activity.listView.setDataRow(aList.size());
            activity.listView.setPageSize(aList.size());
            activity.listView.onLoadComplete();

        } else {
            if (activity.loadingProgress
                    .getVisibility() == View.VISIBLE) {
                activity.loadingProgress
                        .setVisibility(View.GONE);
            }
            // The network is checked again here, so the failure text shows only if the device is
            // still offline; an online but empty fetch only hides the spinner.
            if (!NetworkUtil
                    .isNetworkAvailable(activity.getApplicationContext())) {
                activity.failText
                        .setVisibility(View.VISIBLE);
            }
        }

    }
}
