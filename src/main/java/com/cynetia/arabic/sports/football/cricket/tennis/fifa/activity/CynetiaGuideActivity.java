package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CynetiaGuideActivity extends CynetiaBaseActivity implements View.OnTouchListener {

	// image ids store
	private Integer[] guideImages = { R.drawable.new_feature_1, R.drawable.new_feature_2, R.drawable.new_feature_3 };

	ViewPager pager;
	// adapter store UI object
	private List pageViews;
	private LayoutInflater inflater;

	// lin layout store dot
	private LinearLayout indicatorGroup;

	// dot image store (display count point)
	ImageView[] dots = null;
	private ImageView dot = null;

	// pager touch X value
	private int touchStartX = 0;

	private void initViews() {

		pager = (ViewPager) findViewById(R.id.viewPagerGuide);
		indicatorGroup = (LinearLayout) findViewById(R.id.layoutGuideGroup);
		pageViews = new ArrayList();

		// add view store pageView
		for (int index = 0; index < guideImages.length; index++) {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_guide, null);

			ImageView guideImage = (ImageView) view.findViewById(R.id.item_image_Guide);
			ImageView beginButton = (ImageView) view.findViewById(R.id.item_btn_begin);

			guideImage.setImageResource(guideImages[index]);
			// Only the last page shows the begin button, though every page gets a click listener.
			if (index == guideImages.length - 1) {
				beginButton.setVisibility(View.VISIBLE);
			} else {
				beginButton.setVisibility(View.GONE);
			}
			beginButton.setOnClickListener(new GuideMenuClickListener(this));
			pageViews.add(view);
		}

		// one dot per page
		dots = new ImageView[pageViews.size()];

		// add dots
		for (int i = 0; i < pageViews.size(); i++) {
			dot = new ImageView(this);
			dot.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
			dot.setPadding(10, 10, 10, 10);
			dots[i] = dot;

			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.icon_dot_select);
			} else {
				dots[i].setBackgroundResource(R.drawable.icon_dot_default);
			}

			indicatorGroup.addView(dots[i]);
		}

		pager.setAdapter(new ViewPagerAdapter(pageViews));
		pager.setOnPageChangeListener(new GuidePageListener(this));
		pager.setOnTouchListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen and no-title must be set before setContentView, since requesting a window
		// feature after content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cynetia_guide);

		// set guide flag true
		SharedPreferences preferences = getSharedPreferences("preferenceExit", Context.MODE_PRIVATE);
		SharedPreferences.Editor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean("preferenceIsShowGuide", true);
		preferenceEditor.commit();

		// initviews
		initViews();

	}

	/**
	 * A leftward drag of more than 100 pixels from the touch-down point, made on the last page,
	 * opens the menu and finishes, once: later move events of the same drag find it finishing.
	 * Returning false lets the pager still handle every touch.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchStartX = (int) event.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			if (!isFinishing() && (touchStartX - event.getX()) > 100 && pager.getCurrentItem() == guideImages.length - 1) {
				// jump to menu activity
				Intent intent = new Intent();
				intent.setClass(this, CynetiaMenuActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
		return false;
	}

}
