/*
 * Runnable that shows a placeholder resource centred inside a WaterFallImageView and hides its
 * loading view, but only when the view's token still matches the one captured here, so an outdated
 * failure cannot overwrite newer content.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import android.view.View;
import android.widget.ImageView;

class PlaceholderRunnable implements Runnable {
	final WaterFallImageView imageView;
	private final int placeholderRes;
	private final long token;

	PlaceholderRunnable(WaterFallImageView imageView, long token, int placeholderRes) {
		this.imageView = imageView;
		this.token = token;
		this.placeholderRes = placeholderRes;
	}

	@Override
	public void run() {
		if (this.token == this.imageView.currentToken) {
			this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			this.imageView.setImageResource(this.placeholderRes);
			if (this.imageView.loadingView != null)
				this.imageView.loadingView.setVisibility(View.GONE);
		}
	}

}
