package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * Tells the push app server about this device's registration id.
 */
public class PushRegistrar {

	public static final String SERVER_URL = "http://c.example";

	/**
	 * Returns whether the server took the id; GCMRegistrar's on-server flag is set when it did.
	 */
	public static boolean register(Context context, String regId) {
		boolean success = !"NETWORKEXCEPTION".equals(post(SERVER_URL + "/register", regId));
		if (success)
			GCMRegistrar.setRegisteredOnServer(context, true);
		return success;
	}

	public static void unregister(Context context, String regId) {
		post(SERVER_URL + "/unregister", regId);
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	private static String post(String url, String regId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		return HttpUtil.post(url, params);
	}
}
