/*
 * Runnable that applies a finished bitmap to a WaterFallImageView, but only while the view's
 * currentToken still equals the token captured when this runnable was made, so results of
 * superseded loads are dropped.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import android.view.View;
import android.widget.LinearLayout;

class ImageLoadedRunnable implements Runnable {
	final WaterFallImageView imageView;
	private final long token;

	ImageLoadedRunnable(WaterFallImageView imageView, long token) {
		this.imageView = imageView;
		this.token = token;
	}

	@Override
	public void run() {
		if (this.token == this.imageView.currentToken) {
			// Keeps the bitmap's aspect ratio at the view's width, in integer arithmetic: a
			// 400x300 bitmap shown 200 wide gives 300*200/400 = 150.
			int height = this.imageView.bitmap.getHeight() * this.imageView.width / this.imageView.bitmap.getWidth();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.imageView.width, height);
			// Only URLs containing "480.jpg" get a 10-pixel margin on every side.
			if (this.imageView.url.indexOf("480.jpg") != -1)
				params.setMargins(10, 10, 10, 10);
			this.imageView.setLayoutParams(params);
			this.imageView.setScaleType(this.imageView.scaleType);
			this.imageView.setImageBitmap(this.imageView.bitmap);
			if (this.imageView.loadingView != null)
				this.imageView.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
