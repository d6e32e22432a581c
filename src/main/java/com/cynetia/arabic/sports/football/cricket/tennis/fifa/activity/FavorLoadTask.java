/*
 * Loads the favorites list one page at a time from DetailFetcher, off the main thread, and shows
 * it in the favorites activity. onPreExecute shows the loading text in the footer, plus the
 * full-screen progress while the list is empty. showResult builds a new FavorAdapter for page 0
 * and appends to the existing adapter for later pages. The footer is attached only when a page
 * holds at least 15 items.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.FavorAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.DetailFetcher;

import java.util.LinkedList;

public class FavorLoadTask extends AsyncTask<String, Integer, LinkedList> {

    /**
     * A value of 0 means the first load and selects the new-adapter branch in showResult; any
     * other value appends.
     */
    int pageNo = 0;
    final CynetiaMenuFavorActivity activity;

    public FavorLoadTask(CynetiaMenuFavorActivity activity, int pageNo) {
        this.activity = activity;
        this.pageNo = pageNo;
    }

    @Override
    protected LinkedList doInBackground(String... params) {

        return fetchFavors(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    @Override
    protected void onPostExecute(LinkedList result) {

        showResult(result);
    }
    @Override
    protected void onPreExecute() {

        if (activity.listView.getCount() == 0) {
            activity.loadingProgress.setVisibility(View.VISIBLE);
        }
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

        ProgressBar progress = (ProgressBar) activity.footerView.findViewById(R.id.list_footer_progress);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        updateProgress(values);
    }


    protected LinkedList fetchFavors(String... params) {

        int pageNo = this.pageNo;
        // Page 0 and negative pages both fetch page 1, while showResult still sees the unchanged
        // field. Example: pageNo 0 reads page 1 and builds a new adapter.
        if (pageNo <= 0) {
            pageNo = 1;
        }

        DetailFetcher store = new DetailFetcher(
                activity.getApplicationContext());
        // Runs on the background thread; a null return leads to one of the empty branches in
        // showResult.
        return store.loadList(4, pageNo);
    }

    protected void showResult(LinkedList result) {

        if (activity.loadingProgress.getVisibility() == View.VISIBLE) {
            activity.loadingProgress.setVisibility(View.GONE);
        }

        if (result != null && result.size() > 0) {
            if (activity.emptyText.getVisibility() == View.VISIBLE) {
                activity.emptyText.setVisibility(View.GONE);
            }
            if (activity.listView.getVisibility() == View.GONE) {
                activity.listView.setVisibility(View.VISIBLE);
            }

            // Example: a page of 15 items adds the footer once, and the getFooterViewsCount check
            // keeps a second full page from adding it again.
            if (result.size() >= 15) {
                if (activity.listView.getFooterViewsCount() == 0)
                    activity.listView.addFooterView(activity.footerView);
            }
            if (pageNo == 0) {
                activity.adapter = new FavorAdapter(activity.getApplicationContext(), result);
                activity.listView.setAdapter(activity.adapter);
                // The page size 15 is the same value as the footer threshold above, and setDataRow
                // gets the first page's row count.
                activity.listView.setDataRow(result.size());
                activity.listView.setPageSize(15);
                activity.listView.onLoadComplete();
            } else {
                // Later pages need the adapter created by the page-0 load.
                activity.adapter.addItems(result);
            }

        } else if (pageNo > 0) {

            // An empty later page is the end of the list: the footer goes and the list stays.
            activity.listView.removeFooterView(activity.footerView);
        } else {

            // A null or empty first page hides the list and shows the empty text instead.
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }

    }

    protected void updateProgress(Integer... values) {

    }
}
