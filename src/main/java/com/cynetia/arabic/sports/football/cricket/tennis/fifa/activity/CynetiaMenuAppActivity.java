/*
 * Shows a list filled by AppLoadTask, with its progress bar visible from the start and a failure
 * text view for the task to use. A click opens the entry's source link in an outside viewer when
 * the entry is flagged as a link. The task and the click listener reach the activity through its
 * package fields.
 */
package com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.AppListAdapter;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.MyListView;

public class CynetiaMenuAppActivity extends CynetiaBaseActivity
{
	MyListView listView;
	ProgressBar loadingProgress;
	TextView failText;
	AppListAdapter adapter;

	private void initViews()
	{
		listView = (MyListView) findViewById(R.id.app_listView);
		loadingProgress = (ProgressBar) findViewById(R.id.app_list_progress);
		loadingProgress.setVisibility(View.VISIBLE);
		failText = (TextView) findViewById(R.id.app_loading_fail);

		listView.setDivider(null);
		listView.setOnItemClickListener(new AppItemClickListener(this));
	}

	final void openItem(AdapterView l, int position)
	{
		Article entry = (Article) l.getItemAtPosition(position);
		// The cover field is read as a numeric flag. A nonzero flag with a non-empty source opens
		// the source with ACTION_VIEW. A flag of 0, or an empty source, does nothing. For example,
		// cover "1" opens the source, and cover "0" ignores the click.
		int isAppLink = Integer.parseInt(entry.getCover());
		String link = entry.getSource();
		if (isAppLink != 0 && !(CommonUtil.isEmpty(link)))
		{
			Intent choiceIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			startActivity(choiceIntent);
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list_more_app);
		initViews();
		AppLoadTask loadTask = new AppLoadTask(this);
		loadTask.execute();
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

}
