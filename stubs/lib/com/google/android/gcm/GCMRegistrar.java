// Plain stand-in for Google's GCM client library (com.google.android.gcm), which this host cannot
// have: it makes a registration id itself and hands it to the app's GCMIntentService.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	public static void checkDevice(Context context) {
		// nothing to check on this host: the stand-in needs no push service on the device
	}

	public static void checkManifest(Context context) {
		// nothing to check on this host: the stand-in reaches GCMIntentService by its class name
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String id = "APA91" + UUID.randomUUID().toString().replace("-", "");
		context.startService(registration(context).putExtra("registration_id", id));
	}

	public static void unregister(Context context) {
		context.startService(registration(context).putExtra("unregistered", context.getPackageName()));
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean("onServer", flag).commit();
	}

	/** Stores the id and returns the one stored before. */
	static String setRegistrationId(Context context, String regId) {
		String old = getRegistrationId(context);
		preferences(context).edit().putString("regId", regId).commit();
		return old;
	}

	private static Intent registration(Context context) {
		return new Intent(ACTION_REGISTRATION).setClassName(context, context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
