/*
 * LinearLayout that builds every row up front from a CommentListAdapter instead of recycling views
 * as a ListView would. setAdapter stores the adapter and immediately calls populate, and the
 * overridden setOnClickListener only remembers a listener for those rows. The listener must
 * therefore be set before setAdapter, or the rows get none.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter.CommentListAdapter;

public class MyLinearLayout extends LinearLayout {
	private CommentListAdapter adapter;
	private OnClickListener clickListener = null;

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void populate() {
		int counter = adapter.getCount();
		for (int i = 0; i < counter; i++) {
			// A null convertView makes the adapter create a fresh view for every row.
			View view = adapter.getView(i, null, null);
			view.setOnClickListener(clickListener);
			// Existing children are not removed first, so each call inserts another full set at
			// the front.
			addView(view, i);
		}
	}

	public CommentListAdapter getAdapter() {
		return adapter;
	}

	public OnClickListener getOnClickListener() {
		return clickListener;
	}

	public void setAdapter(CommentListAdapter adapter) {
		this.adapter = adapter;
		populate();
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

}
