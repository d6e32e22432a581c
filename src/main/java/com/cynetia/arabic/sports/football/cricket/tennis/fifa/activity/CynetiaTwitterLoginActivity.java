/*
 * Runs a login flow in a WebView. startLogin shows a progress dialog, turns on JavaScript, starts
 * TwitterAuthUrlTask and installs the WebView and Chrome clients that handle the pages. While
 * loginFinished is false, Back closes the dialog and steps back through the WebView's history, and
 * finishes the activity when there is no history left.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.TwitterHelper;

public class CynetiaTwitterLoginActivity extends CynetiaBaseActivity
{
	WebView webView;
	AlertDialog progressDialog;
	String authUrl = "", oauthToken = "", oauthVerifier = "";
	TwitterHelper twitterHelper;
	/**
	 * No line in this class sets it. Once it is true, onKeyDown leaves every key to the default
	 * handling.
	 */
	boolean loginFinished = false;

	private void startLogin()
	{
		progressDialog = DialogUtil.createProgressDialog(this, R.string.oauth_progress_message);
		if (progressDialog != null)
		{
			if (!progressDialog.isShowing())
				progressDialog.show();
		}
		webView = (WebView) findViewById(R.id.webview_twitter_login);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.requestFocus();
		twitterHelper = new TwitterHelper(this);
		TwitterAuthUrlTask task = new TwitterAuthUrlTask(this, this);
		task.execute("login");

		webView.setWebViewClient(new TwitterLoginWebViewClient(this));
		webView.setWebChromeClient(new TwitterLoginChromeClient(this));
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_twitter_login);
		startLogin();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (!loginFinished)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				if (progressDialog != null)
				{
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				}
				if (webView.canGoBack())
				{
					webView.goBack();
					return true;
				}
				// With no history left, finish is called and the key event still goes on to super.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
