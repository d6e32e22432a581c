package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the application context for the utils and the device id, made and stored on the first
 * start.
 */
public class AppInitializer {

	static Context context;
	static String uuid = "";

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		SharedPreferences settings = context.getSharedPreferences("preferenceUuid", Context.MODE_PRIVATE);
		uuid = settings.getString("uuid", "");
		if (uuid.equals("")) {
			uuid = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("uuid", uuid);
			editor.commit();
		}
	}
}
