/*
 * Sets a loaded drawable on the ImageView in the adapter's list view that is tagged with its url.
 * If no view carries that tag any more, or the drawable is null, nothing changes.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.ImageCallback;

class AppListCallback implements ImageCallback {
	final AppListAdapter adapter;

	AppListCallback(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(Drawable d, String url) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(url);
		if (imageView != null) {
			if (d != null) {
				imageView.setImageDrawable(d);
			}
		}
	}
}
