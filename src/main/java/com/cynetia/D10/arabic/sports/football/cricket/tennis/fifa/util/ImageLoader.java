package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads images off the UI thread into a cache all loaders share.
 */
public class ImageLoader {

	private static final Map<String, SoftReference<Drawable>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the cached drawable, or null while it loads; the callback then gets it (or null on
	 * failure) on the UI thread.
	 */
	public Drawable loadDrawable(final String url, final ImageCallback callback) {
		SoftReference<Drawable> ref = cache.get(url);
		Drawable cached = ref == null ? null : ref.get();
		if (cached != null)
			return cached;
		new Thread() {
			public void run() {
				Drawable drawable = null;
				try {
					InputStream in = new URL(url).openStream();
					drawable = Drawable.createFromStream(in, "src");
					in.close();
					if (drawable != null)
						cache.put(url, new SoftReference<Drawable>(drawable));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Drawable result = drawable;
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(result, url);
					}
				});
			}
		}.start();
		return null;
	}
}
