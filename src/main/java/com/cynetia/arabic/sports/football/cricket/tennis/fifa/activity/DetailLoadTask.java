/*
 * Loads an article's detail in the background and builds its body inside the detail activity. The
 * constructor shows the progress bar and samples screen size and network state once. That
 * hasNetwork snapshot decides both whether loadDetail fetches and whether showDetail shows the
 * fail view. showDetail sets the favor icon and turns each link entry into a text, image or video
 * view appended to contentLayout. When the article has comments, it also shows their count and
 * starts CommentListTask in first-load mode.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.DetailFetcher;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.RssContentApi;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.LinkInfo;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.WaterFallImageView;

import java.io.File;
import java.util.LinkedList;

public class DetailLoadTask extends AsyncTask<String, Integer, Article> {

	final CynetiaDetailActivity activity;

	boolean hasNetwork = false;

	/**
	 * Read in the background from DetailFetcher and copied onto whichever Article loadDetail
	 * returns.
	 */
	private boolean favorite;

	/**
	 * Index handed to each image load; addContentItem raises it after each image, so the first
	 * image gets 0 and the second gets 1.
	 */
	private int imageCount = 0;
	int screenWidth = 0;
	int screenHeight = 0;

	public DetailLoadTask(CynetiaDetailActivity mActivity) {
		this.activity = mActivity;

		screenWidth = mActivity.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = mActivity.getWindowManager().getDefaultDisplay()
				.getHeight();

		if (activity.progressBar.getVisibility() == View.GONE)
			activity.progressBar.setVisibility(View.VISIBLE);
		hasNetwork = NetworkUtil.isNetworkAvailable(activity.getApplicationContext());

	}

	private View createImageItem(String url, int label, String link) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.item_content_image, null);
		WaterFallImageView displayImage = (WaterFallImageView) rootView
				.findViewById(R.id.item_content_image);
		ImageView button = (ImageView) rootView
				.findViewById(R.id.item_image_download);
		// An empty URL still returns the inflated row, just with no image load and no click
		// listener.
		if (CommonUtil.isEmpty(url))
			return rootView;

		// Builds the fixed-size image URL: 'a/b' and 'a/b/' both become 'a/b/480.jpg', since
		// File.separator is '/' on Android.
		if (!url.endsWith(File.separator)) {
			url += File.separator;
		}

		url += "480.jpg";
		displayImage.setTag(url);
		// Label 4 hides the download button and passes null in its place; other labels let the
		// image view use the button. The width is the screen width less 20, so 720 becomes 700.
		if (label == 4) {
			button.setVisibility(View.GONE);
			displayImage.loadImage(url, screenWidth - 20, false, imageCount,
					ImageView.ScaleType.FIT_XY, null);
		} else {
			displayImage.loadImage(url, screenWidth - 20, false, imageCount,
					ImageView.ScaleType.FIT_XY, button);
		}
		displayImage.invalidate();
		displayImage.setOnClickListener(new ContentClickListener(DetailLoadTask.this, label, link, url));
		return rootView;
	}

	private TextView createTextItem(String text) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView contentText = (TextView) inflater.inflate(R.layout.item_content_text, null);
		try {
			// Shapes the Arabic letters; if shaping throws, the unshaped text is shown.
			text = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}

		contentText.setText(text);

		return contentText;
	}

	private void addContentItem(LinkInfo item) {

		View view = null;
		// The link field holds the item kind as a number: 1 is text, 2 is an image, 3 is a video,
		// and 4 is an image whose click opens its type field as an external link. A non-numeric
		// value throws NumberFormatException, and any other number adds nothing.
		int label = Integer.parseInt(item.getLink());
		switch (label) {
		case 1:
			view = createTextItem(item.getTitle());
			activity.contentLayout.addView(view);
			break;
		case 2:
			view = createImageItem(item.getTitle(), label, item.getType());
			activity.contentLayout.addView(view);
			++imageCount;
			break;
		case 3:
			view = createVideoItem(item.getTitle());
			activity.contentLayout.addView(view);
			break;
		case 4:
			view = createImageItem(item.getTitle(), label, item.getType());
			activity.contentLayout.addView(view);
			++imageCount;
			break;
		}
	}

	private WebView createVideoItem(String url) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WebView webView = (WebView) inflater.inflate(R.layout.item_content_video, null);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		// The iframe takes the width and height that CommonUtil.getVideoSize derives from the
		// screen size.
		int[] size = CommonUtil.getVideoSize(screenWidth, screenHeight);
		StringBuilder html = new StringBuilder();
		html.append("<HTML><BODY><DIV>")
		.append("<div align=\"center\">")
		.append("<iframe src=\"").append(TextUtils.htmlEncode(String.valueOf(url)))
		.append("\" width=").append(size[0])
		.append(" height=").append(size[1])
		.append(" style=\"border:0px solid #FF0000;\" ")
		.append(" scrolling=\"no\"")
		.append(" marginwidth=\"0\" marginheight=\"0\" allowfullscreen></iframe>")
		.append("</div>")
		.append("</DIV></BODY></HTML>");
		// Every '?' in the page, including the query part of the iframe URL, is written as '%3f'
		// before loading.
		String htmlString = html.toString().replace("?", "%3f");
		webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
		webView.setWebChromeClient(new ContentChromeClient(DetailLoadTask.this));
		webView.setWebViewClient(new ContentWebViewClient(DetailLoadTask.this));
		// Each video view is also kept in the activity's webViews list.
		activity.webViews.add(webView);
		return webView;
	}

	protected Article loadDetail(String... params) {
		DetailFetcher fetcher = new DetailFetcher(activity.getApplicationContext());
		// The favorite flag is read even offline, so the favor icon is correct on the fail view
		// too.
		favorite = fetcher.isFavorite(activity.articleId, 4, true);
		Article article = new Article();
		if (hasNetwork) {
			article = RssContentApi.getContentDetail(activity.articleId);
			if (article != null) {
				article.setPinned(favorite);
				return article;
			}
			// A failed fetch falls back to an empty Article, so this method never returns null.
			article = new Article();
		}
		article.setPinned(favorite);
		return article;
	}

	protected void showDetail(Article result) {
		if (result != null) {
			activity.article = result;

			// handle favor button.
			if (activity.article.isPinned()) {
				activity.favorButton
						.setImageResource(R.drawable.button_favor_cancel);
			} else {
				activity.favorButton.setImageResource(R.drawable.button_favor);
			}

			// Offline, or when the fetch failed and the article is empty, the favor button is still
			// updated, but the body is replaced by the fail view.
			if (!hasNetwork || result.getComments() == null) {

				if (activity.progressBar.getVisibility() == View.VISIBLE)
					activity.progressBar.setVisibility(View.GONE);

				if (activity.contentLayout.getVisibility() == View.VISIBLE)
					activity.contentLayout.setVisibility(View.GONE);

				activity.loadFailView.setVisibility(View.VISIBLE);
			} else {

				if (result.getLinks() != null && result.getLinks().size() > 0) {
					LinkedList<LinkInfo> links = result.getLinks();
					for (int i = 0; i < links.size(); ++i) {
						LinkInfo item = links.get(i);
						addContentItem(item);
					}
				}

				// Throws NumberFormatException if the comment field is not a whole number.
				activity.commentCount = Integer.parseInt(result.getComments());
				// With no comments, the container is hidden and the progress bar stopped here,
				// because no CommentListTask will run to stop it.
				if (activity.commentCount == 0) {
					activity.commentContainer.setVisibility(View.GONE);

					if (activity.progressBar.getVisibility() == View.VISIBLE)
						activity.progressBar.setVisibility(View.GONE);
				} else {
					// The {num} placeholder in the string resource is replaced by the count, for
					// example 12.
					String comments = activity.getResources().getString(
							R.string.detail_comment_num).replace("{num}",
									String.valueOf(activity.commentCount));
					try {
						comments = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(comments);
					} catch (ArabicShapingException e) {
						e.printStackTrace();
					}
					activity.commentCountView.setText(comments);
					activity.commentContainer.setVisibility(View.VISIBLE);
					new CommentListTask(activity, 0).execute();
				}
			}

		}
	}

	@Override
	protected Article doInBackground(String... params) {
		return loadDetail(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Article result) {
		showDetail(result);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected void updateProgress(Integer... values) {

	}
}
