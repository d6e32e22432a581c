package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

	/** The server's time text, e.g. "2013-05-02 18:30:00". */
	private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The device id AppInitializer loaded; "" before it ran.
	 */
	public static String getUuid() {
		return AppInitializer.uuid;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.equals("");
	}

	/**
	 * Shows the server's time text without seconds; text that does not parse is shown as it is.
	 */
	public static String formatDate(String time) {
		if (time == null)
			return "";
		try {
			Date date = new SimpleDateFormat(SERVER_TIME).parse(time);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * True when the item went online less than 24 hours ago.
	 */
	public static boolean isNew(String onlineTime) {
		if (onlineTime == null)
			return false;
		try {
			long age = System.currentTimeMillis() - new SimpleDateFormat(SERVER_TIME).parse(onlineTime).getTime();
			return age < 24 * 60 * 60 * 1000L;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * The video frame: the smaller screen side less a 10-pixel margin each side, at 4:3.
	 */
	public static int[] getVideoSize(int screenW, int screenH) {
		int w = Math.min(screenW, screenH) - 20;
		return new int[] { w, w * 3 / 4 };
	}
}
