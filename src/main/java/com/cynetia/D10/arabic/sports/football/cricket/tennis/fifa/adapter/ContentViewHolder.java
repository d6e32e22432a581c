/*
 * Holds the child views of one content row, kept as the row's tag so ContentListAdapter can refill
 * a recycled row without looking the views up again.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.WaterFallImageView;

public class ContentViewHolder {
	LinearLayout container;
	WaterFallImageView image;
	TextView title;
	TextView date;
	TextView num;
	ImageView newBadge;
	final ContentListAdapter owner;

	public ContentViewHolder(ContentListAdapter owner){
		this.owner = owner;
	}
}
