/*
 * Shows the stored favourite articles in a list. A click goes through FavorItemClickListener to
 * openItem, and a long click is handled by FavorItemLongClickListener. confirmRemove shows a
 * dialog whose text, when tapped, runs FavorCancelListener to delete the entry. FavorLoadTask
 * fills the list and works on the package fields such as adapter, listView, loadingProgress and
 * footerView.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.FavorAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.JsonKeys;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.MyListView;

/**
 * The favourites list. Unlike the other tabs it loads in onResume, so changes made while away show
 * up on return. lastVisibleRow and page track paging, with page starting at 1.
 */
public class CynetiaMenuFavorActivity extends CynetiaBaseActivity
{
	MyListView listView;
	ProgressBar loadingProgress;
	TextView emptyText;
	FavorAdapter adapter;
	int lastVisibleRow, page = 1;
	LinearLayout footerView;

	private void initViews()
	{
		listView = (MyListView) findViewById(R.id.list_normal_favor);
		listView.setDivider(null);

		loadingProgress = (ProgressBar) findViewById(R.id.list_favor_progress);
		// FavorCancelListener shows this text and hides the list once the last favourite is
		// removed.
		emptyText = (TextView) findViewById(R.id.favor_empty_text);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (LinearLayout) inflater.inflate(R.layout.menu_list_footer, null, false);
		listView.setOnScrollListener(new FavorScrollListener(this));
		listView.setOnItemClickListener(new FavorItemClickListener(this));
		listView.setOnItemLongClickListener(new FavorItemLongClickListener(this));
	}

	/**
	 * Unlike the other tabs there is no link case here. Every entry opens CynetiaDetailActivity
	 * with its fields passed as extras.
	 */
	final void openItem(AdapterView l, int position)
	{
		Article entry = (Article) l.getItemAtPosition(position);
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

	final void confirmRemove(final AdapterView l, final int position)
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// An AlertDialog sets up its own content when first shown. setContentView is therefore
		// called after show, or that setup would replace the custom layout.
		alertDialog.show();
		alertDialog.setContentView(R.layout.message_favor_cancel);
		// Looked up on the dialog only after its content is set, since the view does not exist
		// before then.
		TextView text = (TextView) alertDialog.findViewById(R.id.favor_cancel_text);
		// The listener keeps the adapter view and position. On a tap it removes whatever entry is
		// at that position.
		text.setOnClickListener(new FavorCancelListener(this, l, position, alertDialog));
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list_favor);
		// No load is started here. onResume runs after onCreate and starts it.
		initViews();

	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	public void onResume()
	{
		super.onResume();
		// Runs on every resume, including the first one after onCreate, and pages again from 1.
		page = 1;
		FavorLoadTask loadTask = new FavorLoadTask(this, 0);
		loadTask.execute();
	}

}
