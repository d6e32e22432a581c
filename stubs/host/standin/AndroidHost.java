/*
 * Plain stand-in for the device's part of running the app under Robolectric: it starts activities the
 * way the system would, lets the UI thread and the app's background work run, and reads a screen's
 * texts. Robolectric's own TabActivity, TabHost and TabSpec shadows are fakes, so the empty shadows below
 * let the real framework code run, and the LocalActivityManager shadow builds each tab's activity.
 * The WallpaperManager shadow keeps the wallpaper the app sets.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.Service;
import android.app.TabActivity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public class AndroidHost {

	/** Starts an activity as the system would and shows it. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the activity the app asked for last, or returns null when it asked for none. */
	public static Activity follow() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null)
			return null;
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Runs the service the app started last with its intent, or returns null when it started none. */
	public static Service followService() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent == null)
			return null;
		Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		settle();
		return service;
	}

	/** Runs the UI thread until it and the app's background work have been quiet for a moment. */
	public static void settle() {
		int quiet = 0;
		for (int i = 0; i < 500 && quiet < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			pause();
		}
	}

	/** Runs the UI thread until the condition holds (10 s at most); returns whether it held. */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			pause();
		}
		return false;
	}

	/** The texts a person sees on the activity's screen, one per line, top to bottom. */
	public static String screenText(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), text);
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	/** The device's wallpaper: Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and fails under SDK 35. */
	@Implements(WallpaperManager.class)
	public static class WallpaperManagerShadow {
		/** The wallpaper set last. */
		public static Bitmap wallpaper;

		@Implementation
		protected int setStream(InputStream data, Rect visibleCrop, boolean allowBackup, int which) {
			wallpaper = BitmapFactory.decodeStream(data);
			return 1;
		}
	}

	/** Builds each tab's activity as a child of the tab activity and keeps it per tab id. */
	@Implements(LocalActivityManager.class)
	public static class LocalActivityManagerShadow {
		@RealObject
		LocalActivityManager real;
		private final Map<String, Activity> activities = new HashMap<String, Activity>();
		private String currentId;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Activity activity = activities.get(id);
			if (activity == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
				shadowOf(controller.get()).setParent((Activity) ReflectionHelpers.getField(real, "mParent"));
				activity = controller.create().start().postCreate(null).resume().get();
				activities.put(id, activity);
			}
			currentId = id;
			return activity.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return activities.get(currentId);
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}

		@Implementation
		protected Window destroyActivity(String id, boolean finish) {
			Activity activity = activities.remove(id);
			return activity == null ? null : activity.getWindow();
		}
	}
}
