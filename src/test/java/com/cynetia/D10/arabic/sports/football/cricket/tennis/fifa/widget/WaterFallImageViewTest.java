/*
 * Loads an image URL that keeps failing and drives the main looper by hand. After each failure a
 * retry is pending in the future, and advancing the clock one second runs it. After the third
 * retry the view shows the default icon scaled CENTER_INSIDE and hides the loading view.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView.ScaleType;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidHost;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WaterFallImageViewTest {

	@Test
	public void aLoadThatKeepsFailingIsRetriedThreeTimesAndThenShowsThePlaceholder() {
		StandInServer.start();
		Context app = RuntimeEnvironment.getApplication();
		WaterFallImageView image = new WaterFallImageView(app);
		View loading = new View(app);
		image.loadImage("http://img.newsfeed.example/gone/480.jpg", 100, false, 0, ScaleType.FIT_XY, loading);
		for (int retry = 0; retry < 3; retry++) {
			// A retry is pending once the main looper's next task lies ahead of the current
			// uptime. waitFor allows for the failure arriving asynchronously.
			assertTrue(AndroidHost.waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis()));
			assertNull(image.getDrawable());
			// One second of looper time is enough to run the pending retry.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// After the third retry fails there is no fourth, and the placeholder drawable is set.
		assertTrue(AndroidHost.waitFor(() -> image.getDrawable() != null));
		assertEquals(R.drawable.cynetia_icon_default, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(ScaleType.CENTER_INSIDE, image.getScaleType());
		assertEquals(View.GONE, loading.getVisibility());
	}
}
