package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

/**
 * Launcher: shows the app icon as a splash, then SplashRunnable opens the guide or the menu.
 */
public class CynetiaMainActivity extends CynetiaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setImageResource(R.drawable.cynetia_icon);
		splash.setScaleType(ImageView.ScaleType.CENTER);
		setContentView(splash);
		new Handler().postDelayed(new SplashRunnable(this), 1500);
	}
}
