/*
 * Covers GCM registration at menu start and the push server's side of it. startMenuAndRegister
 * opens the menu, runs the service the menu started, and waits until that service stops itself. It
 * then reads the id GCMRegistrar stored. AppSupport.server.refusePush makes the server refuse ids,
 * and AppSupport.server.pushIds holds the ids it accepted. The tests reset refusePush in finally
 * blocks so later tests see an accepting server. Later menu starts do their server work in
 * menu.task, and the tests wait for that field to clear before checking.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.GCMIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	/**
	 * The application context shares GCMRegistrar's and the app's stored preferences with the code
	 * under test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts the menu with no id and runs the GCM registration it asks for; returns the id. */
	private String startMenuAndRegister() throws Exception {
		AppSupport.openMenu();
		Service service = AndroidHost.followService();
		// The service works in the background; once it stops itself, registration and the server
		// call are done.
		assertTrue(AndroidHost.waitFor(() -> shadowOf(service).isStoppedBySelf()));
		return GCMRegistrar.getRegistrationId(context);
	}

	@Test
	public void firstMenuStartRegistersWithGcmAndTheCallbackRegistersTheIdOnThePushServer() throws Exception {
		String id = startMenuAndRegister();
		assertTrue(GCMRegistrar.isRegisteredOnServer(context));
		assertTrue(AppSupport.server.pushIds.contains(id));
	}

	@Test
	public void storedIdNotYetOnTheServerIsRegisteredAtTheNextMenuStart() throws Exception {
		String id;
		try {
			// With the server refusing, the id is stored on the device but not marked as
			// registered on the server.
			AppSupport.server.refusePush = true;
			id = startMenuAndRegister();
		} finally {
			AppSupport.server.refusePush = false;
		}
		assertFalse(GCMRegistrar.isRegisteredOnServer(context));
		CynetiaMenuActivity menu = AppSupport.openMenu();
		// The cleared task field marks the end of the second start's server call.
		assertTrue(AndroidHost.waitFor(() -> menu.task == null));
		assertTrue(GCMRegistrar.isRegisteredOnServer(context));
		assertTrue(AppSupport.server.pushIds.contains(id));
		// The app keeps its own copy of the id under these preference keys, and it must match
		// GCMRegistrar's.
		assertEquals(id, context.getSharedPreferences("preferenceUuid", 0).getString("preferenceGcmRegId", ""));
	}

	@Test
	public void storedIdTheServerRefusesIsUnregisteredFromGcm() throws Exception {
		try {
			AppSupport.server.refusePush = true;
			startMenuAndRegister();
			CynetiaMenuActivity menu = AppSupport.openMenu();
			// The server still refuses, so this start should lead the app to request
			// unregistration.
			assertTrue(AndroidHost.waitFor(() -> menu.task == null));
			// Runs the unregister service that the refusal started.
			AndroidHost.followService();
			assertTrue(AndroidHost.waitFor(() -> GCMRegistrar.getRegistrationId(context).isEmpty()));
		} finally {
			AppSupport.server.refusePush = false;
		}
	}

	@Test
	public void storedIdAlreadyOnTheServerIsNotSentAgain() throws Exception {
		String id = startMenuAndRegister();
		// Removing the id on the server side only, while GCMRegistrar still counts it as
		// registered, shows whether the next start resends it.
		AppSupport.server.pushIds.remove(id);
		CynetiaMenuActivity menu = AppSupport.openMenu();
		assertTrue(AndroidHost.waitFor(() -> menu.task == null));
		assertFalse(AppSupport.server.pushIds.contains(id));
	}

	@Test
	public void gcmUnregisterCallbackAsksThePushServerToForgetTheId() throws Exception {
		String id = startMenuAndRegister();
		// Delivers the GCM unregistration callback as an intent: the REGISTRATION action with an
		// unregistered extra naming the package.
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTRATION").setClass(context, GCMIntentService.class)
				.putExtra("unregistered", context.getPackageName()));
		AndroidHost.followService();
		assertTrue(AndroidHost.waitFor(() -> !GCMRegistrar.isRegisteredOnServer(context)));
		assertFalse(AppSupport.server.pushIds.contains(id));
	}
}
