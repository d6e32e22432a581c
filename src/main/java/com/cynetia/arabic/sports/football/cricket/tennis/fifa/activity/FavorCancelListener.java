/*
 * Handles a tap on the favourite-removal dialog. It deletes the favourite by id through
 * DetailFetcher. On success it closes the dialog, removes the row from the adapter, shows a toast,
 * and swaps the list for the empty text when no rows are left. If the delete fails, nothing
 * changes and the dialog stays open.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.rss.DetailFetcher;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.DialogUtil;

class FavorCancelListener implements View.OnClickListener
{
	final CynetiaMenuFavorActivity activity;
	private final AdapterView view;
	private final int position;
	private final AlertDialog dialog;

	FavorCancelListener(CynetiaMenuFavorActivity activity, AdapterView view, int position, AlertDialog dialog)
	{
		this.activity = activity;
		this.view = view;
		this.position = position;
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		// The entry is looked up at tap time, at the position captured when the dialog was opened.
		Article entry = (Article) view.getItemAtPosition(position);
		String aid = entry.getId();
		DetailFetcher fetcher = new DetailFetcher(activity.getApplicationContext());
		if (fetcher.deleteFavorite(aid))
		{
			if (dialog.isShowing())
				dialog.dismiss();
			activity.adapter.removeById(aid);
			DialogUtil.showToast(activity.getApplicationContext(), R.string.detail_favor_cancel, Toast.LENGTH_SHORT);
			// hide listview and show empty text
			if (activity.adapter.getCount() <= 0)
			{
				activity.listView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			}
		}
	}
}
