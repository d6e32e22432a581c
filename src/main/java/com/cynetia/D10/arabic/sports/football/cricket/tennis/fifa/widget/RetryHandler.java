/*
 * Handler that, for message code 1, makes the WaterFallImageView retry loading under its current
 * token and logs the URL; any other code is ignored.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RetryHandler extends Handler {
	final WaterFallImageView imageView;

	RetryHandler(WaterFallImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.imageView.retryLoad(this.imageView.currentToken);
			Log.w("重试载入", String.valueOf(imageView.url));
			break;
		default:
			break;
		}
	}

}
