package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;

/**
 * Click handler for one image row, with the row's label.
 */
class ContentClickListener implements View.OnClickListener {

	private final int label;
	private final String link;
	private final String imageUrl;

	final DetailLoadTask host;

	ContentClickListener(DetailLoadTask mHost, int mLabel, String mLink,
			String mImageUrl) {
		this.host = mHost;
		this.label = mLabel;
		this.link = mLink;
		this.imageUrl = mImageUrl;
	}

	@Override
	public void onClick(View v) {

		// Label 4 opens link in an external viewer and does nothing if link is empty. Any other
		// label opens CynetiaDetailImage with the 480.jpg URL.
		if (this.label == 4) {
			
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
