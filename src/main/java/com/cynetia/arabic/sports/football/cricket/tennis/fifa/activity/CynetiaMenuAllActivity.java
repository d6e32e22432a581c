/*
 * Shows the main article list with a refresh button, a refresh listener, a scroll listener and
 * item clicks. onCreate builds the views and starts a MenuAllLoadTask. The listener objects are
 * given this activity and work through its package-visible fields such as items, adapter, page,
 * footerView and the two progress bars. openItem decides for each clicked article whether to open
 * a link in an outside viewer or the in-app detail screen.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.ContentListAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.MyListView;

import java.util.LinkedList;

public class CynetiaMenuAllActivity extends CynetiaBaseActivity
{
	MyListView listView;
	ImageView refreshButton;
	ProgressBar loadingProgress, refreshProgress;
	int lastVisibleRow;
	LinkedList items = new LinkedList();
	ContentListAdapter adapter;
	RadioButton moreTabButton;
	/**
	 * Inflated here with no parent and not added to the list in this class. It is left for the
	 * listeners or tasks to attach.
	 */
	LinearLayout footerView;
	// current page
	int page = 1;

	private void initViews()
	{
		listView = (MyListView) findViewById(R.id.list_normal);
		listView.setDivider(null);

		loadingProgress = (ProgressBar) findViewById(R.id.list_progress);
		// Visible from the start, so the list shows progress before the first load task has run.
		loadingProgress.setVisibility(View.VISIBLE);

		refreshButton = (ImageView) findViewById(R.id.list_header_refresh);
		refreshProgress = (ProgressBar) findViewById(R.id.list_refresh_progress);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (LinearLayout) inflater.inflate(R.layout.menu_list_footer, null, false);
		refreshButton.setOnClickListener(new RetryClickListener(this));
		listView.setOnRefreshListener(new MenuRetryListener(this));
		listView.setOnScrollListener(new InfiniteScrollListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * A null type counts as 0. Type 4 is a link entry: its image field holds the URL, which is
	 * opened with ACTION_VIEW, and an empty URL does nothing. Any other type opens
	 * CynetiaDetailActivity, with the article's fields passed as extras under the JsonKeys names.
	 * For example, type "2" opens the detail screen and type "4" opens the link.
	 */
	final void openItem(AdapterView l, int position)
	{
		Article entry = (Article) l.getItemAtPosition(position);
		String type = entry.getType();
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
		setContentView(R.layout.menu_list_all);
		initViews();
		// Loads once for each creation. Coming back to this tab does not reload it, unlike the
		// favourites tab, which reloads in onResume.
		new MenuAllLoadTask(this, 0, true).execute();
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	protected void onResume()
	{
		super.onResume();
		// Looked up through CynetiaMenuActivity.instance on every resume, which throws if that
		// activity was never created.
		moreTabButton = ((RadioButton) CynetiaMenuActivity.instance.findViewById(R.id.tab_more));
	}

}
