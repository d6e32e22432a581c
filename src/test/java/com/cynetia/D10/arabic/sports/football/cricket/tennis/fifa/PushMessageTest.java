/*
 * Robolectric tests that feed GCM push intents into GCMIntentService and check which notification,
 * if any, it posts and where tapping it leads. Each test goes through receive, which builds the
 * push, waits for the service to stop itself and reads the notification. target inspects a
 * notification's intent without sending it, while tap sends it and follows the opened activity.
 * Cases cover the menu, article and upgrade types, deleted-message notices, the app id filter,
 * malformed numbers and repeated pushes.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity.CynetiaMainActivity;
import com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity.CynetiaMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidHost;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	/**
	 * Started once for the class, before any test runs, and shared by them all.
	 */
	static final StandInServer server = StandInServer.start();
	private static final String LINK = "http://www.example.com/upgrade";
	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Runs a push for this app (extras as name, value pairs) through GCMIntentService; returns its notification or null. */
	private Notification receive(String... extras) throws Exception {
		// appid 10009 goes in first; an "appid" pair in extras replaces it, since putExtra
		// overwrites the key.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(context, GCMIntentService.class)
				.putExtra("appid", "10009");
		for (int i = 0; i < extras.length; i += 2)
			push.putExtra(extras[i], extras[i + 1]);
		// Clearing first lets a null from getNotification(0) mean this push posted nothing.
		notifications.cancelAll();
		context.startService(push);
		Service service = AndroidHost.followService();
		// The service stops itself when its work ends; waiting for that keeps the read below from
		// racing it.
		assertTrue(AndroidHost.waitFor(() -> shadowOf(service).isStoppedBySelf()));
		return shadowOf(notifications).getNotification(0);
	}

	private static Intent target(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	private static Activity tap(Notification notification) throws Exception {
		notification.contentIntent.send();
		return AndroidHost.follow();
	}

	@Test
	public void typeOneOrNoTypeGivesANotificationThatOpensTheMenu() throws Exception {
		assertEquals(CynetiaMenuActivity.class.getName(), target(receive("message", "x")).getComponent().getClassName());
		Notification notification = receive("type", "1", "message", "Final tonight");
		assertEquals("Final tonight", notification.tickerText.toString());
		assertTrue(tap(notification) instanceof CynetiaMenuActivity);
	}

	@Test
	public void detailPushOpensThatArticleWhoseBackLeadsToTheMenu() throws Exception {
		Activity detail = tap(receive("type", "2", "cId", "104", "cTitle", "Derby", "onlineTime", "2013-05-19 09:05:00"));
		TextView comments = (TextView) detail.findViewById(R.id.detail_comment_num);
		// The count is filled in after the screen opens, so the check polls instead of reading
		// once.
		assertTrue(AndroidHost.waitFor(() -> comments.getText().toString().contains("18")));
		assertTrue(AndroidHost.screenText(detail).contains("Derby"));
		detail.findViewById(R.id.detail_btn_back).performClick();
		assertTrue(detail.isFinishing());
		assertTrue(AndroidHost.follow() instanceof CynetiaMenuActivity);
	}

	@Test
	public void upgradePushWithANewerVersionAndALinkOpensTheLink() throws Exception {
		// 1.9 opens and 1.10 also counts as newer, so versions compare part by part: as decimals
		// 1.10 would be 1.1, below the 1.8 that shows nothing.
		receive("type", "3", "version", "1.9", "link", LINK).contentIntent.send();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse(LINK), opened.getData());
		assertNotNull(receive("type", "3", "version", "1.10", "link", LINK));
	}

	@Test
	public void deletedMessagesGiveANoticeThatOpensTheLauncher() throws Exception {
		Notification notice = receive("message_type", "deleted_messages", "total_deleted", "3");
		assertEquals("From GCM: server deleted 3 pending messages!", notice.tickerText.toString());
		assertTrue(tap(notice) instanceof CynetiaMainActivity);
	}

	@Test
	public void upgradeOrDetailPushesWithNothingToOpenShowNoNotification() throws Exception {
		// 1.8 is not newer; an upgrade without version or link, or a detail push without cId, has
		// nothing to open.
		assertNull(receive("type", "3", "version", "1.8", "link", LINK));
		assertNull(receive("type", "3", "link", LINK));
		assertNull(receive("type", "3", "version", "2.0"));
		assertNull(receive("type", "2", "cTitle", "Derby"));
	}

	@Test
	public void onlyThisAppsIdOrAnEmptyOneIsShownAndMalformedNumbersAreDropped() throws Exception {
		// An empty appid passes like 10009; another app's id or a non-number is dropped.
		assertNotNull(receive("appid", "", "type", "1"));
		assertNull(receive("appid", "10010", "type", "1"));
		assertNull(receive("appid", "ten"));
		assertNull(receive("type", "one"));
		assertNull(receive("type", "3", "version", "2.x", "link", LINK));
	}

	@Test
	public void anUnknownTypeOpensTheMenu() throws Exception {
		assertEquals(CynetiaMenuActivity.class.getName(), target(receive("type", "7")).getComponent().getClassName());
	}

	@Test
	public void theNotificationIntentCarriesTheLatestDetailPush() throws Exception {
		// The second push updates the shared pending intent, so the first notification now opens
		// cid 102.
		Notification first = receive("type", "2", "cId", "101");
		receive("type", "2", "cId", "102");
		assertEquals("102", target(first).getStringExtra("cid"));
	}
}
