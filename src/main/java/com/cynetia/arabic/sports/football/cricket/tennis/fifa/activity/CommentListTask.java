/*
 * Loads one page of an article's comments off the UI thread and shows it in the detail activity's
 * comment list. The mode passed in selects the behaviour: -1 refreshes, 0 is the first load, and a
 * positive value is the page number that ScrollLoadListener takes from the activity's requestCode.
 * loadComments runs in the background and returns null when offline or when the page is empty.
 * showComments then runs on the UI thread, creates, replaces or appends to the shared
 * commentAdapter, and toggles the progress bar and footer.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.CommentListAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.RssContentApi;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;

import java.util.LinkedList;

public class CommentListTask extends AsyncTask<String, Integer, LinkedList> {

	final CynetiaDetailActivity activity;

	LinkedList items = new LinkedList();

	/**
	 * Holds -1, 0 or a page number above zero, and both phases of the task read it.
	 */
	int mode = 0;

	public CommentListTask(CynetiaDetailActivity mActivity, int pageNum) {
		this.activity = mActivity;
		this.mode = pageNum;
	}

	protected LinkedList loadComments(String... params) {
		LinkedList comments = null;
		boolean hasNetwork = NetworkUtil.isNetworkAvailable(activity.getApplicationContext());
		int pageNum = this.mode;

		// Refresh and first load both fetch page 1; for example, mode -1 becomes pageNum 1.
		if (pageNum <= 0)
			pageNum = 1;

		if (hasNetwork) {
			comments = RssContentApi.getCommentList(activity.articleId, pageNum);
			if (comments != null && comments.size() > 0)
				return comments;
		}

		return null;
	}

	protected void showComments(LinkedList result) {

		if (result != null && result.size() > 0) {
			// ScrollLoadListener only asks for another page while this is at least 15, so a
			// shorter page ends paging.
			activity.lastPageSize = result.size();

			if (mode == -1) {// 重新刷新评论

				items = result;
				// With no adapter yet, the refresh builds one the way the first load would, and
				// shows the container if it was hidden.
				if (activity.commentAdapter == null) {
					if (activity.commentContainer.getVisibility() == View.GONE) {
						activity.commentContainer.setVisibility(View.VISIBLE);
					}
					activity.commentAdapter = new CommentListAdapter(
							activity.getApplicationContext(),
							activity.commentList, items);
					activity.commentList.setAdapter(activity.commentAdapter);
				} else {
					activity.commentAdapter.replaceComments(result);
				}
			} else if (mode == 0) {// 第一次加载评论

				items = result;
				activity.commentAdapter = new CommentListAdapter(
						activity.getApplicationContext(), activity.commentList,
						items);
				activity.commentList.setAdapter(activity.commentAdapter);
				if (activity.progressBar.getVisibility() == View.VISIBLE)
					activity.progressBar.setVisibility(View.GONE);
			} else {// 加载更多评论

				// This branch expects an earlier load to have created commentAdapter already.
				activity.commentAdapter.appendComments(result);
			}

			if (activity.footerLayout.getVisibility() == View.VISIBLE)
				activity.footerLayout.setVisibility(View.GONE);

		} else {

			if (activity.progressBar.getVisibility() == View.VISIBLE)
				activity.progressBar.setVisibility(View.GONE);
			// A later page that failed or came back empty hides the footer (the busy flag) again,
			// and the next touch at the bottom asks for the same page.
			if (mode > 0) {
				activity.footerLayout.setVisibility(View.GONE);
				--activity.requestCode;
			}

			boolean hasNetwork = NetworkUtil
					.isNetworkAvailable(activity.getApplicationContext());
			if (!hasNetwork) {
				// The toast appears only for pages above 1, so a failed first load, refresh or
				// page 1 stays silent.
				if (mode > 1) {
					DialogUtil.showToast(activity.getApplicationContext(),
							R.string.sys_network_error, Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@Override
	protected LinkedList doInBackground(String... params) {
		return loadComments(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(LinkedList result) {
		showComments(result);
	}

	@Override
	protected void onPreExecute() {

		// The visible footer doubles as the busy flag that ScrollLoadListener checks. showComments
		// hides it again when the page is done.
		if (mode > 0) {
			activity.footerLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected void updateProgress(Integer... values) {

	}

}
