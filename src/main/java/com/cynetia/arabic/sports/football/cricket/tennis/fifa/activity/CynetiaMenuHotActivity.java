/*
 * Shows a list with two header titles, each given its own HotTabClickListener, plus scroll and
 * item-click listeners. onCreate builds the views and starts a HotLoadTask. The listeners and the
 * task share state through package fields such as page, period, items, adapter, lastVisibleRow and
 * footerView. openItem follows the same rule as the main list: type 4 opens the image field as an
 * outside link, and any other type opens the detail screen.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.ContentListAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.MyListView;

import java.util.LinkedList;

public class CynetiaMenuHotActivity extends CynetiaBaseActivity
{
	/**
	 * page and period both start at 1. The first HotLoadTask in onCreate is also given 1 as its
	 * first argument.
	 */
	int page = 1, period = 1;
	private TextView weekTitle;
	private TextView monthTitle;
	ImageView weekLine, monthLine;
	MyListView listView;
	ProgressBar loadingProgress;
	ContentListAdapter adapter;
	LinkedList items = new LinkedList();
	int lastVisibleRow;
	LinearLayout footerView;

	private void initViews()
	{
		// header title
		weekTitle = (TextView) findViewById(R.id.hot_title_text_week);
		monthTitle = (TextView) findViewById(R.id.hot_title_text_month);
		weekLine = (ImageView) findViewById(R.id.hot_title_week_line);
		monthLine = (ImageView) findViewById(R.id.hot_title_month_line);
		// Each title gets its own listener instance, both of the same class.
		weekTitle.setOnClickListener(new HotTabClickListener(this));
		monthTitle.setOnClickListener(new HotTabClickListener(this));
		listView = (MyListView) findViewById(R.id.list_normal_hot);
		listView.setDivider(null);
		loadingProgress = (ProgressBar) findViewById(R.id.list_progress);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and not attached in this class.
		footerView = (LinearLayout) inflater.inflate(R.layout.menu_list_footer, null, false);
		listView.setOnScrollListener(new HotScrollListener(this));
		listView.setOnItemClickListener(new HotItemClickListener(this));
	}

	final void openItem(AdapterView l, int position)
	{
		Article entry = (Article) l.getItemAtPosition(position);
		String type = entry.getType();
		// A null type counts as 0 and so opens the detail screen. Only a type of exactly 4 takes
		// the link branch, and an empty link does nothing.
		int t = (type != null) ? Integer.parseInt(type) : 0;
		if (t == 4)
		{
			String url = entry.getImage();
			if (!(CommonUtil.isEmpty(url)))
			{
				Intent choiceIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(choiceIntent);
			}
		} else
		{
			Intent listIntent = new Intent();
			listIntent.setClass(this, CynetiaDetailActivity.class);
			listIntent.putExtra(JsonKeys.idKey, entry.getId());
			listIntent.putExtra(JsonKeys.titleKey, entry.getTitle());
			listIntent.putExtra(JsonKeys.clicksKey, entry.getClicks());
			listIntent.putExtra(JsonKeys.favoritesKey, entry.getFavorites());
			listIntent.putExtra(JsonKeys.commentsKey, entry.getComments());
			listIntent.putExtra(JsonKeys.descKey, entry.getDesc());
			listIntent.putExtra(JsonKeys.onlineTimeKey, entry.getOnlineTime());
			listIntent.putExtra(JsonKeys.typeKey, entry.getType());
			startActivity(listIntent);
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list_hot);
		initViews();
		// Loads only when the activity is created. Returning to this tab keeps what is already
		// loaded.
		HotLoadTask loadTask = new HotLoadTask(this, 1, 0, true);
		loadTask.execute();
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

}
