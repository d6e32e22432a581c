// Plain stand-in for the ad service's full-screen ad loader: it only logs the request.
package com.cynetia.ads.widget;

import android.app.Activity;
import android.util.Log;

public class InterstitialAdLoader {

	private final String adParam;

	public InterstitialAdLoader(Activity activity, String adParam) {
		this.adParam = adParam;
	}

	public void load() {
		Log.i("InterstitialAdLoader", "load " + adParam);
	}
}
