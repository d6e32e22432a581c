/*
 * Sends a push token to the app's server off the UI thread, and undoes the device's GCM
 * registration when PushRegistrar reports failure. Afterwards it clears the menu activity's task
 * field.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.PushRegistrar;

class GcmRegisterTask extends AsyncTask<Void, Void, Void> {

	final CynetiaMenuActivity activity;

	private final Context context;
	private final String token;

	GcmRegisterTask(CynetiaMenuActivity mActivity, Context mContext,
			String mToken) {
		this.activity = mActivity;
		this.context = mContext;
		this.token = mToken;
	}

	protected Void registerPush(Void... unused) {

		// drop the GCM registration when the server does not accept the token
		boolean registered = PushRegistrar.register(context, token);
		if (!registered) {
			GCMRegistrar.unregister(context);
		}
		return null;
	}

	protected void onRegistered(Void result) {
		// onPostExecute does not run for a cancelled AsyncTask, so a cancelled task leaves the
		// field set.
		activity.task = null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return registerPush(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onRegistered(result);
	}
}
