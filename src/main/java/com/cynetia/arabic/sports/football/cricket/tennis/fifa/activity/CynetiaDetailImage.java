/*
 * Viewer for one image whose URL arrives as the icon extra, with back, save and set-wallpaper
 * buttons in a custom title bar. onCreate picks one of three states. With no network, only the
 * network error text shows. With an empty or missing URL, only the load-failure text shows.
 * Otherwise the image view loads the URL sized to the screen width. Save and wallpaper each hand
 * the stored URL to a new ImageSaver.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.ImageSaver;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.NetworkUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.WaterFallImageView;

public class CynetiaDetailImage extends CynetiaBaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private Button saveButton;
	private Button wallpaperButton;
	private WaterFallImageView imageView;
	private String imageUrl;
	private TextView networkErrorView;
	private TextView loadFailView;

	private void saveImage() {
		new ImageSaver().saveImage(imageUrl);

	}

	private void setWallpaper() {
		new ImageSaver().setWallpaper(imageUrl);
	}

	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids that match no case do nothing.
		switch (v.getId()) {
		case R.id.detail_image_btn_setWallPaper:
			setWallpaper();
			break;
		case R.id.detail_image_btn_back:
			finish();
			break;
		case R.id.detail_image_btn_save:
			saveImage();
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout is set
		// with setFeatureInt only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.detail_image);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_detail_image);
		backButton = (ImageView) findViewById(R.id.detail_image_btn_back);
		saveButton = (Button) findViewById(R.id.detail_image_btn_save);
		wallpaperButton = (Button) findViewById(R.id.detail_image_btn_setWallPaper);
		imageView = (WaterFallImageView) findViewById(R.id.detail_imageview);
		networkErrorView = (TextView) findViewById(R.id.detail_image_network_error);
		loadFailView = (TextView) findViewById(R.id.detail_image_loading_fail);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		wallpaperButton.setOnClickListener(this);

		if (!NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
			imageView.setVisibility(View.GONE);
			loadFailView.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.VISIBLE);
		} else {
			// imageUrl is assigned only in this branch, where a network was found.
			imageUrl = getIntent().getStringExtra(JsonKeys.iconKey);
			if (imageUrl == null || "".equals(imageUrl)) {
				imageView.setVisibility(View.GONE);
				networkErrorView.setVisibility(View.GONE);
				loadFailView.setVisibility(View.VISIBLE);
			} else {
				// The image view is tagged with the URL it is about to load.
				imageView.setTag(imageUrl);
				// Subtracting 20 allows for the 10-pixel left and right margins set below; for
				// example, a 480-pixel display gives 460.
				int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth() - 20;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				layoutParams.setMargins(10, 10, 10, 10);
				layoutParams.gravity = Gravity.CENTER;
				imageView.setLayoutParams(layoutParams);
				// The URL is loaded at the computed width and stretched to fill the view with
				// FIT_XY.
				imageView.loadImage(imageUrl, screenWidth, false, 0, ImageView.ScaleType.FIT_XY, null);
				imageView.invalidate();
			}
		}
	}
}
