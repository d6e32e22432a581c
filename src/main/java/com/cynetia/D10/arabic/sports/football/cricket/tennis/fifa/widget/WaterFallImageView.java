package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

import java.io.InputStream;
import java.net.URL;

/**
 * ImageView that downloads its bitmap in the background. Each load takes a new token; results
 * of an older load are dropped. A failed load is retried a few times through RetryHandler, then
 * the default icon is shown.
 */
public class WaterFallImageView extends ImageView {

	private static final Handler uiHandler = new Handler(Looper.getMainLooper());
	private static final int MAX_RETRIES = 3;

	String url;
	int width;
	volatile Bitmap bitmap;
	ScaleType scaleType;
	View loadingView;
	volatile long currentToken;
	private int retries;
	private RetryHandler retryHandler;

	/** Must be built on the UI thread, where RetryHandler takes its looper. */
	public WaterFallImageView(Context context) {
		super(context);
		retryHandler = new RetryHandler(this);
	}

	public WaterFallImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		retryHandler = new RetryHandler(this);
	}

	/**
	 * Loads url; the view then takes the given width and the bitmap's aspect ratio. The cache
	 * flag and position are not used.
	 */
	public void loadImage(String url, int width, boolean cache, int position, ScaleType scaleType, View loadingView) {
		this.url = url;
		this.width = width;
		this.scaleType = scaleType;
		this.loadingView = loadingView;
		retries = 0;
		currentToken++;
		fetch(currentToken);
	}

	/** Loads the image again if token is still the current one. */
	public void retryLoad(long token) {
		if (token == currentToken)
			fetch(token);
	}

	private void fetch(final long token) {
		final String src = url;
		new Thread() {
			@Override
			public void run() {
				Bitmap result = null;
				try {
					InputStream in = new URL(src).openStream();
					try {
						result = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (token != currentToken)
					return;
				if (result != null) {
					bitmap = result;
					uiHandler.post(new ImageLoadedRunnable(WaterFallImageView.this, token));
				} else if (retries++ < MAX_RETRIES) {
					retryHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					uiHandler.post(new PlaceholderRunnable(WaterFallImageView.this, token, R.drawable.cynetia_icon_default));
				}
			}
		}.start();
	}
}
