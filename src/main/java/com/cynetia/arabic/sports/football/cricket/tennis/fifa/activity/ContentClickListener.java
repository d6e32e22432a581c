package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;

/**
 * Click handler for one image row. position holds the row's label, not a list index.
 */
class ContentClickListener implements View.OnClickListener {

	private final int position;
	private final String link;
	private final String imageUrl;

	final DetailLoadTask host;

	ContentClickListener(DetailLoadTask mHost, int mPosition, String mLink,
			String mImageUrl) {
		this.host = mHost;
		this.position = mPosition;
		this.link = mLink;
		this.imageUrl = mImageUrl;
	}

	@Override
	public void onClick(View v) {

		// Label 4 opens link in an external viewer and does nothing if link is empty. Any other
		// label opens CynetiaDetailImage with the 480.jpg URL.
		if (this.position == 4) {
			
			if (!CommonUtil.isEmpty(link)) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(link));
				host.activity.startActivity(intent);
			}
			
		} else {

			Intent intent = new Intent();
			intent.setClass(host.activity, CynetiaDetailImage.class);
			intent.putExtra(JsonKeys.iconKey, imageUrl);
			host.activity.startActivity(intent);
		}
	}
}
