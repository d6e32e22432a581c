/*
 * Screen for writing a comment on an article, tied to a Twitter account. initViews reads the
 * article id and short link from the intent, shows how many characters remain once the link suffix
 * is counted, and wires the text watcher and click listeners. Connection status comes from the
 * "twitter" preferences. When not connected, the user views are hidden, writing is disabled and a
 * connect thread starts; otherwise refreshUserInfo shows the stored user. A result with request
 * code 1 and RESULT_OK re-reads the status and, if connected, enables writing and shows the user.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.ImageLoader;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.TwitterHelper;

public class CynetiaCommentActivity extends CynetiaBaseActivity
{
	private String articleId;
	String suffix;
	EditText commentInput;
	TextView maxSizeView;
	static int remainingChars = 0;
	private ImageView backButton;
	Button writeButton;
	CheckBox shareCheckBox;
	SharedPreferences preferences;
	private TextView userNameView;
	ImageView userIconView;
	boolean connected = false;
	Article post = new Article();
	TwitterHelper twitterHelper;
	String commentText;
	AlertDialog dialog;
	private void initViews()
	{
		articleId = getIntent().getStringExtra(JsonKeys.idKey);
		// The suffix is the short link followed by one space; its length is taken from the
		// 140-character budget below.
		suffix = getIntent().getStringExtra(JsonKeys.shortLinkKey) + " ";

		backButton = (ImageView) findViewById(R.id.comment_btn_back);
		writeButton = (Button) findViewById(R.id.comment_btn_write);
		userNameView = (TextView) findViewById(R.id.comment_user_name);
		userIconView = (ImageView) findViewById(R.id.comment_user_icon);
		commentInput = (EditText) findViewById(R.id.comment_text);
		shareCheckBox = (CheckBox) findViewById(R.id.comment_chk_share);
		maxSizeView = (TextView) findViewById(R.id.comment_text_maxsize);
		// Example: a 20-character link gives a 21-character suffix, leaving 119 characters for the
		// comment. The field is static, so every instance shares the value.
		remainingChars = 140 - suffix.length();
		// The resource text carries a {num} placeholder that is replaced by the remaining count.
		String szContent = getResources().getString(R.string.detail_comment_maxsize).replace("{num}",
				String.valueOf(remainingChars));

		try {
			// Shaping turns the letters into their joined presentation forms for display; on
			// failure the unshaped text is kept.
			szContent = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(szContent);
		} catch (ArabicShapingException e1) {
			e1.printStackTrace();
		}
		
		maxSizeView.setText(szContent);
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		backButton.setOnClickListener(new CommentClickListener(this));
		writeButton.setOnClickListener(new CommentClickListener(this));

		twitterHelper = new TwitterHelper(this);
		preferences = getSharedPreferences("twitter", Context.MODE_PRIVATE);
		// A missing key counts as not connected.
		connected = preferences.getBoolean("twitterConnStatus", false);
		if (!connected) {
			userNameView.setVisibility(View.GONE);
			userIconView.setVisibility(View.GONE);
			writeButton.setEnabled(false);
			// Writing stays disabled until a connection is reported back through onActivityResult.
			new TwitterConnectThread(this).start();
		} else {
			// Even when connected, an empty comment cannot be sent.
			if(commentInput.getText().length() == 0)
			{
				writeButton.setEnabled(false);
			}
			refreshUserInfo();
		}

	}

	/**
	 * Makes the user views visible if initViews hid them, then copies the stored Twitter user into
	 * post and onto the screen.
	 */
	private void refreshUserInfo() {
		if (userNameView.getVisibility() == View.GONE) {
			userNameView.setVisibility(View.VISIBLE);
			userIconView.setVisibility(View.VISIBLE);
		}
		// A missing user id becomes the string "0".
		String userId = String.valueOf(preferences.getLong("twitterUserId", 0L));
		String userName = preferences.getString("twitterUserName", "");
		String userIcon = preferences.getString("twitterUserIcon", "");

		// Article fields are reused as a record here: content holds the user id, date the user
		// name, icon the icon URL and url the string "1".
		post.setId(articleId);
		post.setContent(userId);
		post.setDate(userName);
		post.setIcon(userIcon);
		post.setUrl(String.valueOf(1));

		try {
			userName = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(userName);
		} catch (ArabicShapingException e1) {
			e1.printStackTrace();
		}
		userNameView.setText(userName);
		// The icon view is tagged with the URL it is about to show.
		userIconView.setTag(userIcon);
		ImageLoader imageLoader = new ImageLoader();
		Drawable cachedImage = imageLoader.loadDrawable(userIcon, new CommentImageCallback(this));
		// When loadDrawable returns null, the default icon is shown in its place.
		if (cachedImage == null) {
			userIconView.setImageResource(R.drawable.cynetia_icon_default);

		} else {
			userIconView.setImageDrawable(cachedImage);
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 marks the result of the Twitter connection step.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				connected = preferences.getBoolean("twitterConnStatus", false);
				if (connected) {
					writeButton.setEnabled(true);
					refreshUserInfo();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls look up views in it.
		setContentView(R.layout.comment_write);
		initViews();
		
	}
}
