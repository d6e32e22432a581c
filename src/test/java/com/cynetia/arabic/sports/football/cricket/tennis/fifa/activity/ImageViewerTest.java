/*
 * Opens the full-size viewer from the first body image of article 101's detail screen. It checks
 * the loaded image, the save to Pictures, setting the wallpaper, the back button, and the two
 * failure texts. openViewer waits until the image row shows its download button before tapping,
 * optionally dropping the connection in between. follow() then starts the viewer activity the tap
 * asked for. The wallpaper check reads the bitmap that AndroidHost.WallpaperManagerShadow decoded
 * when the app set it.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

	/** Taps the body image of article 101 once it shows its download button; offline, the connection drops first. */
	private static CynetiaDetailImage openViewer(boolean offline) throws Exception {
		// Child 1 of the content layout is the first body image row.
		View row = DetailTest.openDetail("101", false).contentLayout.getChildAt(1);
		// The image view's tag carries the URL it loads, which the viewer is expected to open.
		assertEquals("http://img.newsfeed.example/img/a101/p1/480.jpg", row.findViewById(R.id.item_content_image).getTag());
		assertTrue(AndroidHost.waitFor(() -> row.findViewById(R.id.item_image_download).getVisibility() == View.VISIBLE));
		if (offline)
			AppSupport.goOffline();
		row.findViewById(R.id.item_content_image).performClick();
		return (CynetiaDetailImage) AndroidHost.follow();
	}

	@Test
	public void tappedBodyImageShowsAndSaveWritesItToPicturesAndWallpaperSetsItAndBackCloses() throws Exception {
		CynetiaDetailImage viewer = openViewer(false);
		ImageView image = viewer.findViewById(R.id.detail_imageview);
		assertTrue(AndroidHost.waitFor(() -> image.getDrawable() != null));
		// Width 480 matches the size named in the URL's last segment.
		assertEquals(480, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		viewer.findViewById(R.id.detail_image_btn_save).performClick();
		// Fetches the same URL directly to get the bytes the saved file must equal.
		byte[] served = new URL("http://img.newsfeed.example/img/a101/p1/480.jpg").openStream().readAllBytes();
		// The expected file name joins the URL's path segments with underscores:
		// img/a101/p1/480.jpg becomes img_a101_p1_480.jpg.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "img_a101_p1_480.jpg");
		// The save completes asynchronously, so the test first waits for the full length and then
		// compares every byte.
		assertTrue(AndroidHost.waitFor(() -> saved.length() == served.length));
		assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

		viewer.findViewById(R.id.detail_image_btn_setWallPaper).performClick();
		// The field stays null until the app passes an image stream to WallpaperManager.setStream.
		assertTrue(AndroidHost.waitFor(() -> AndroidHost.WallpaperManagerShadow.wallpaper != null));
		assertEquals(480, AndroidHost.WallpaperManagerShadow.wallpaper.getWidth());

		viewer.findViewById(R.id.detail_image_btn_back).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void viewerOpenedOfflineShowsTheNetworkErrorText() throws Exception {
		CynetiaDetailImage viewer = openViewer(true);
		// Offline, the viewer swaps the image for the network error text.
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.detail_image_network_error).getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.detail_imageview).getVisibility());
	}

	@Test
	public void viewerWithoutAnImageUrlShowsTheLoadFailText() throws Exception {
		AppSupport.openMenu();
		// An empty intent gives the viewer no image URL, which the test expects to end in the
		// load-fail text.
		CynetiaDetailImage viewer = AndroidHost.start(CynetiaDetailImage.class, new Intent());
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.detail_image_loading_fail).getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.detail_imageview).getVisibility());
	}
}
