package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import android.graphics.drawable.Drawable;

/**
 * Told on the UI thread when an image ImageLoader fetched has arrived; d is null when it failed.
 */
public interface ImageCallback {

	void imageLoaded(Drawable d, String url);
}
