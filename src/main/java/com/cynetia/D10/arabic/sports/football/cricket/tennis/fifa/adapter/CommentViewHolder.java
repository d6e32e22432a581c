package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for comment rows, kept in the row's tag.
 */
public class CommentViewHolder {
	ImageView icon;
	TextView name;
	TextView date;
	TextView desc;

	final CommentListAdapter owner;
	
	public CommentViewHolder(CommentListAdapter owner){
		this.owner = owner;
	}
}
