/*
 * Turns push callbacks from the GCM client library into status-bar notifications. Registration
 * goes to PushRegistrar, and unregistration goes there only while GCMRegistrar still marks the
 * device as registered on the server. An incoming message passes through dispatchMessage, which
 * reads string extras, picks a target Intent by the numeric type extra and hands it to
 * showNotification; a deleted-messages callback goes to showSimpleNotification instead. Both
 * helpers post with notification id 0, so each new notification replaces the one before it.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.ibm.icu.util.VersionInfo;
import com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity.CynetiaDetailActivity;
import com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity.CynetiaMainActivity;
import com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity.CynetiaMenuActivity;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.PushRegistrar;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("GCMIntentService", "Received deleted messages notification");
		String message = "From GCM: server deleted " + total + " pending messages!";
		// The deleted-count notice opens the main activity, not the menu or detail screens that
		// message notifications use.
		showSimpleNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received error: " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("GCMIntentService", "Received message");
		dispatchMessage(context, intent);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		// The base class's answer decides whether registration is retried; this override only adds
		// logging.
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
		PushRegistrar.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device unregistered");
		// When the device is not marked as registered on the server, the callback is only logged
		// and the server is not contacted.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			PushRegistrar.unregister(context, registrationId);
		} else {
			Log.i("GCMIntentService", "Ignoring unregister callback");
		}
	}

	/**
	 * Builds the target Intent for one message and posts it. Any exception is caught below,
	 * logged, and leaves no notification; examples are a non-numeric appid or type, or a version
	 * string the version parser rejects. A missing appid becomes "-1", which is neither empty nor
	 * 10009, so such a message is dropped silently.
	 */
	private static void dispatchMessage(Context context, Intent intent) {
		try {
			// 应用的 id
			String appid = "-1";
			if (intent.getStringExtra("appid") != null) {
				appid = intent.getStringExtra("appid");
			}

			// This application
			if ("".equals(appid) || Integer.parseInt(appid) == 10009) {
				// A missing type becomes "-1" and is handled like type 1; a missing message leaves
				// the notification text empty.
				String type = "-1";
				if (intent.getStringExtra("type") != null) {
					type = intent.getStringExtra("type");
				}
				String message = "";
				if (intent.getStringExtra("message") != null) {
					message = intent.getStringExtra("message");
				}
				// 启动 Launcher
				Intent notificationIntent = null;
				// Types 1 and -1 open the menu screen, 2 the detail screen for one item, 3 a link
				// for an update, and any other number the menu screen. Type 2 without a non-empty
				// cId, or type 3 without a newer version and a link, returns with no notification.
				switch (Integer.parseInt(type)) {
				case -1:
				case 1:
					notificationIntent = new Intent(context, CynetiaMenuActivity.class);
					break;
				// 启动 Detail
				case 2:
					String cId = "";
					if (intent.getStringExtra("cId") != null) {
						cId = intent.getStringExtra("cId");
					}
					if (!"".equals(cId) && cId != null) {
						String cTitle = "";
						if (intent.getStringExtra("cTitle") != null) {
							cTitle = intent.getStringExtra("cTitle");
						}
						String onlineTime = "";
						if (intent.getStringExtra("onlineTime") != null) {
							onlineTime = intent.getStringExtra("onlineTime");
						}
						notificationIntent = new Intent(context, CynetiaDetailActivity.class);
						notificationIntent.putExtra(JsonKeys.idKey, cId);
						notificationIntent.putExtra(JsonKeys.titleKey, cTitle);
						notificationIntent.putExtra(JsonKeys.onlineTimeKey, onlineTime);
						// The detail activity receives the id, title and online time under the
						// JsonKeys names, plus jump_flag set to "notification".
						notificationIntent.putExtra("jump_flag", "notification");
					} else {
						return;
					}
					break;
				// 升级
				case 3:
					// Without a version extra the version stays 1.0, which is not newer than 1.8,
					// so no update notification is shown.
					VersionInfo version = VersionInfo.getInstance("1.0");
					if (intent.getStringExtra("version") != null) {
						version = VersionInfo.getInstance(intent.getStringExtra("version"));
					}
					// The versions are compared part by part, so "1.10" is newer than 1.8.
					VersionInfo currentVersion = VersionInfo.getInstance("1.8");
					String link = "";
					if (intent.getStringExtra("link") != null) {
						link = intent.getStringExtra("link");
					}
					// Example: version "2.0" with a non-empty link gives a VIEW intent for that
					// link. Version "1.8" compares equal to the current version, so the method
					// returns.
					if (version.compareTo(currentVersion) > 0 && link != null && !"".equals(link)) {
						notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					} else {
						return;
					}
					break;
				default:
					notificationIntent = new Intent(context, CynetiaMenuActivity.class);
				}

				showNotification(context, message, notificationIntent);
			}
		} catch (Exception e) {
			Log.e("GCMIntentService", "generateNotification():" + e.toString());

		}
	}

	/**
	 * Posts an auto-cancelling notification that is titled with the app name and opens the main
	 * activity.
	 */
	private static void showSimpleNotification(Context context, String message) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.cynetia_icon, message, when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, CynetiaMainActivity.class);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with flags 0 reuses any matching pending intent as it is; this intent
		// carries no extras, so nothing goes stale.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Id 0 is shared with showNotification, so this notice replaces any message notification
		// still on screen.
		notificationManager.notify(0, notification);
	}

	/**
	 * Posts a message notification with the default sound, using the app name as title and the
	 * message as text.
	 */
	private static void showNotification(Context context, String message, Intent notificationIntent) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.cynetia_icon, message, when);
		String title = context.getString(R.string.app_name);
		// exist notificationIntent or not,create a default intent.
		if (notificationIntent == null) {
			notificationIntent = new Intent(context, CynetiaMenuActivity.class);
		}
		// CLEAR_TOP finishes any activities above an existing instance of the target instead of
		// stacking a copy on top. The write-URI grant is added to every target, including the VIEW
		// intent for an update link.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		// All message notifications share request code 0, and intents that differ only in extras
		// match. Without FLAG_UPDATE_CURRENT a detail intent would keep an earlier message's
		// extras, such as its cId.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, flags);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(0, notification);
	}

}
