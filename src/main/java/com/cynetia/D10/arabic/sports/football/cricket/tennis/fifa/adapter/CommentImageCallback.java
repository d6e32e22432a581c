/*
 * Sets a loaded drawable on the ImageView in the adapter's container whose tag is the url followed
 * by the row position; for example, "a.png" and 3 give "a.png3". Missing views and null drawables
 * are ignored.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.ImageCallback;

class CommentImageCallback implements ImageCallback {
	final CommentListAdapter owner;
	private final int position;

	CommentImageCallback(CommentListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void imageLoaded(Drawable d, String url) {
		ImageView img = (ImageView) owner.container.findViewWithTag(url + position);
		if (img != null) {
			if (d != null) {
				img.setImageDrawable(d);
			}
		}
	}
}
