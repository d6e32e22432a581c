package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import android.app.WallpaperManager;
import android.os.Environment;
import android.util.Log;

/**
 * Saves an image into the pictures folder, or sets it as the wallpaper, off the UI thread.
 */
public class ImageSaver {

	/**
	 * The file is named after the URL's path, so images that share a file name ("480.jpg") do not
	 * overwrite each other.
	 */
	public void saveImage(final String url) {
		new Thread() {
			public void run() {
				try {
					File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					dir.mkdirs();
					String name = new URL(url).getPath().replaceFirst("^/+", "").replace('/', '_');
					InputStream in = new URL(url).openStream();
					FileOutputStream out = new FileOutputStream(new File(dir, name));
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					Log.e("ImageSaver", "saveImage():" + e.toString());
				}
			}
		}.start();
	}

	public void setWallpaper(final String url) {
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					WallpaperManager.getInstance(AppInitializer.context).setStream(in);
					in.close();
				} catch (Exception e) {
					Log.e("ImageSaver", "setWallpaper():" + e.toString());
				}
			}
		}.start();
	}
}
