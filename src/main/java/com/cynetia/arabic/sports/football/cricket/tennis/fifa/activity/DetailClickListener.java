/*
 * Routes clicks from the detail screen's back, share, favor and write-comment buttons to the
 * matching activity method, choosing by the clicked view's id; clicks on any other view do
 * nothing.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.view.View;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

public class DetailClickListener implements View.OnClickListener {

	final CynetiaDetailActivity activity;

	public DetailClickListener(CynetiaDetailActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.detail_btn_back:
			activity.returnToMenu();
			break;
		case R.id.detail_share:
			activity.shareArticle();
			break;
		case R.id.detail_favor:
			activity.handleFavorResult();
			break;
		case R.id.detail_comment_write:
			activity.openComment();
			break;
		default:
			break;
		}
	}
}
