/*
 * Shows one article. The title and date come from the intent extras, the body is loaded by
 * DetailLoadTask, and comments are listed below it, with ScrollLoadListener watching touches on
 * the scroll view. The share, favourite and comment buttons are disabled when no network is found
 * at startup. shareArticle, handleFavorResult and openComment all work from the shared article
 * field. Comment writing runs under request code 1; a RESULT_OK result raises the shown count and
 * reloads the comment list. WebViews held in webViews are stopped on pause and destroyed on
 * destroy.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.CommentListAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.DetailFetcher;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.MyLinearLayout;
import com.cynetia.ads.widget.CynetiaAdLayout;

import java.util.ArrayList;
import java.util.List;

public class CynetiaDetailActivity extends CynetiaBaseActivity {

	private String title;
	private String date;

	private ImageView backButton;
	private TextView titleView;
	private TextView dateView;

	String articleId;
	TextView commentCountView;

	// scroll view
	private ScrollView scrollView;
	LinearLayout contentLayout;
	ProgressBar progressBar;
	TextView loadFailView;

	// share, favor, comment button
	private ImageView shareButton;
	ImageView favorButton;
	private ImageView commentButton;

	// comment view
	FrameLayout commentContainer;
	MyLinearLayout commentList;
	CommentListAdapter commentAdapter;
	/**
	 * Local count of comments; the label starts at 0 and each successful comment adds one.
	 */
	int commentCount = 0;
	LinearLayout footerLayout;

	int requestCode = 1;
	int lastPageSize = 0;
	int moveCount = 0;
	Article article = new Article();
	/**
	 * Holds WebView instances; onPause and onDestroy cast each element to WebView.
	 */
	List webViews = new ArrayList();

	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.detail_btn_back);
		backButton.setOnClickListener(new DetailClickListener(this));
		// The intent must carry extras, because getExtras() is dereferenced directly.
		articleId = getIntent().getExtras().getString(JsonKeys.idKey);
		title = getIntent().getExtras().getString(JsonKeys.titleKey);
		date = getIntent().getExtras().getString(JsonKeys.onlineTimeKey);
		titleView = (TextView) findViewById(R.id.detail_title);
		dateView = (TextView) findViewById(R.id.detail_date);
		commentCountView = (TextView) findViewById(R.id.detail_comment_num);
		try {
			// The title field is overwritten with the shaped text, so later sharing uses the
			// shaped title.
			title = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(title);
		} catch (ArabicShapingException e1) {
			e1.printStackTrace();
		}
		titleView.setText(title);
		dateView.setText(CommonUtil.formatDate(date));
		// The comment label starts from the {num} placeholder filled with 0.
		String szContent = getResources().getString(R.string.detail_comment_num).replace("{num}", "0");
		try {
			szContent = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(szContent);
		} catch (ArabicShapingException e1) {
			e1.printStackTrace();
		}
		commentCountView.setText(szContent);
			
		// scroll view
		contentLayout = (LinearLayout) findViewById(R.id.detail_content);
		progressBar = (ProgressBar) findViewById(R.id.detail_progress);
		progressBar.setVisibility(View.VISIBLE);
		loadFailView = (TextView) findViewById(R.id.detail_loading_fail);

		// share, favor, comment button
		shareButton = (ImageView) findViewById(R.id.detail_share);
		favorButton = (ImageView) findViewById(R.id.detail_favor);
		commentButton = (ImageView) findViewById(R.id.detail_comment_write);
		shareButton.setOnClickListener(new DetailClickListener(this));
		favorButton.setOnClickListener(new DetailClickListener(this));
		commentButton.setOnClickListener(new DetailClickListener(this));
		// Network availability is checked once here; these buttons are not re-enabled in this
		// class.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			shareButton.setEnabled(false);
			favorButton.setEnabled(false);
			commentButton.setEnabled(false);
		}

		// content
		new DetailLoadTask(this).execute();

		// comment list
		commentContainer = (FrameLayout) findViewById(R.id.detail_comment);
		commentList = (MyLinearLayout) findViewById(R.id.list_comment);
		footerLayout = (LinearLayout) findViewById(R.id.list_footer);
		footerLayout.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.detail_scroll);
		// Touches on the scroll view go to ScrollLoadListener, which receives this activity.
		scrollView.setOnTouchListener(new ScrollLoadListener(this));

	}

	/**
	 * With any "jump_flag" extra present, the menu activity is started before this one finishes;
	 * without it, the activity only finishes.
	 */
	final void returnToMenu() {
		if (getIntent().getStringExtra("jump_flag") != null) {
			Intent intent = new Intent();
			intent.setClass(CynetiaDetailActivity.this, CynetiaMenuActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Sends the title as subject and body through a chooser. The body gets a space and the short
	 * link when the link is not empty; for example, title "Final" and link "x" give "Final x".
	 */
	final void shareArticle() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		String text = title;
		if (!CommonUtil.isEmpty(article.getShortLink())) {
			text = text + " " + article.getShortLink();
		}
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.detail_share)));

	}

	/**
	 * toggleFavor reports which way the state went. "favor_suc" shows the cancel icon with a
	 * success toast, "favor_cancel" restores the favour icon with a cancel toast, and any other
	 * result leaves the button unchanged.
	 */
	final void handleFavorResult()
	{
		DetailFetcher articleFetcher = new DetailFetcher(getApplicationContext());
		String result = articleFetcher.toggleFavor(article);
		if (!"".equals(result) && result.equals("favor_suc")) {
			favorButton.setImageResource(R.drawable.button_favor_cancel);
			DialogUtil.showToast(getApplicationContext(), R.string.detail_favor_success, Toast.LENGTH_SHORT);
		} else if (!"".equals(result) && result.equals("favor_cancel")) {
			favorButton.setImageResource(R.drawable.button_favor);
			DialogUtil.showToast(getApplicationContext(), R.string.detail_favor_cancel, Toast.LENGTH_SHORT);
		}
	}

	final void openComment() {
		Intent intent = new Intent();
		intent.setClass(CynetiaDetailActivity.this, CynetiaCommentActivity.class);
		intent.putExtra(JsonKeys.idKey, article.getId());
		intent.putExtra(JsonKeys.shortLinkKey, article.getShortLink());
		// Request code 1 ties the result back to onActivityResult below.
		startActivityForResult(intent, 1);

	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// The count is raised locally rather than fetched again; the list is then reloaded
				// by CommentListTask with -1.
				commentCount = commentCount + 1;
				String szContent = getResources().getString(R.string.detail_comment_num).replace("{num}", String.valueOf(commentCount));
				try {
					szContent = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(szContent);
				} catch (ArabicShapingException e1) {
					e1.printStackTrace();
				}
				commentCountView.setText(szContent);
				new CommentListTask(this, -1).execute();
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_item_detail);
		initViews();

		CynetiaAdLayout adLayout = (CynetiaAdLayout) findViewById(R.id.menu_ad_view);
		// The ad view is found after initViews, which has already set the content layout.
		adLayout.setAdParam("MGL_APP_AR");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each tracked WebView is destroyed once the activity goes away.
		if (webViews != null && webViews.size() > 0) {
			for (int i = 0; i < webViews.size(); i++) {
				((WebView) webViews.get(i)).destroy();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing stops any page loads still running in the tracked WebViews.
		if (webViews != null && webViews.size() > 0) {
			for (int i = 0; i < webViews.size(); i++) {
				((WebView) webViews.get(i)).stopLoading();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
