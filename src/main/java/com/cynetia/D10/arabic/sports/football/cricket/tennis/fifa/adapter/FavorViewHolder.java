/*
 * Holds the image, title and date views of one favourite row, stored as its tag so FavorAdapter
 * can reuse recycled rows.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.WaterFallImageView;

public class FavorViewHolder {
	WaterFallImageView image;
	TextView title;
	TextView date;
	final FavorAdapter owner;

	public FavorViewHolder(FavorAdapter owner){
		this.owner = owner;
	}
}
