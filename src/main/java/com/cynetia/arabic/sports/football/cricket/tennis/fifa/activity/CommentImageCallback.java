/*
 * Puts a loaded drawable on the comment activity's user icon view, but only while that view has a
 * tag; the url argument is not used.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.graphics.drawable.Drawable;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.ImageCallback;

class CommentImageCallback implements ImageCallback
{
	final CynetiaCommentActivity activity;

	CommentImageCallback(CynetiaCommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void imageLoaded(Drawable drawable, String url)
	{
		if (activity.userIconView.getTag() != null)
		{
			activity.userIconView.setImageDrawable(drawable);
		}

	}
}
