/*
 * Holds the child views of one inflated app row, stored as the row's tag, so a recycled row skips
 * findViewById.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder {
	ImageView icon;
	ImageView newBadge;
	TextView underline;
	TextView title;
	TextView desc;
	final AppListAdapter owner;
	
	public AppViewHolder(AppListAdapter owner){
		this.owner = owner;
	}
}
