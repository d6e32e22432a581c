/*
 * Builds comment rows from Article objects and adds them straight into a MyLinearLayout, so the
 * rows are real children of that container. appendComments and replaceComments grow or rebuild the
 * item list, call getView for each affected position, insert the result at the matching child
 * index and then notify observers. getView tags each icon with its url plus the position, which
 * CommentImageCallback uses to find the view when an image arrives.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.ImageLoader;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.MyLinearLayout;

import java.util.LinkedList;

public class CommentListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible so CommentImageCallback can search it by tag.
	 */
	MyLinearLayout container;
	private ImageLoader loader;
	private LinkedList items;
	/**
	 * Holds the last arguments passed to getView, which append and replace pass back in. getView
	 * stores its argument rather than the inflated row, so while these fields stay null every call
	 * inflates a new row.
	 */
	View convertView;
	ViewGroup parent;

	public CommentListAdapter(Context context, MyLinearLayout container, LinkedList inArray) {
		this.context = context;
		this.container = container;
		this.items = inArray;
		inflater = LayoutInflater.from(this.context);
		loader = new ImageLoader();
	}

	public void appendComments(LinkedList comments) {
		// Example: with 5 existing comments and 3 new ones, positions 5, 6 and 7 are added at
		// child indexes 5 to 7, so the container order matches the list.
		int dataSize = items.size();
		items.addAll(comments);
		int insertSize = comments.size();
		for (int i = 0; i < insertSize; i++) {
			View view = getView(dataSize + i, this.convertView, this.parent);
			container.addView(view, dataSize + i);
		}

		this.notifyDataSetChanged();
	}

	public void replaceComments(LinkedList comments) {
		// A fresh list is used, so the list passed in here or at construction is not changed.
		items = new LinkedList();
		items.addAll(comments);
		// Old rows are removed first, so after the loop child index i matches item i.
		container.removeAllViews();
		int dataSize = items.size();
		for (int i = 0; i < dataSize; i++) {
			View view = getView(i, this.convertView, this.parent);
			container.addView(view, i);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return items != null ? items.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.convertView = convertView;
		this.parent = parent;
		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment, null);
			holder = new CommentViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);
			holder.name = (TextView) convertView.findViewById(R.id.comment_name);
			holder.date = (TextView) convertView.findViewById(R.id.comment_date);
			holder.desc = (TextView) convertView.findViewById(R.id.comment_desc);
			convertView.setTag(holder);
			convertView.setId(position);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		Article item = (Article) getItem(position);
		String date = item.getDate();
		String desc = item.getSummary();
		// Both strings are shaped in one try block, so if shaping the date throws, the summary is
		// also left unshaped.
		try {
			date = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(date);
			desc = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(desc);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		// The name field shows the article's date string, the description field its summary, and
		// the date field the formatted category value.
		holder.name.setText(date);
		holder.desc.setText(desc);
		holder.date.setText(CommonUtil.formatDate(item.getCategory()));

		String iconUrl = item.getIcon();
		// Adding the position keeps tags distinct when several comments share an icon url, so each
		// callback updates only its own row.
		holder.icon.setTag(iconUrl + position);
		Drawable cache = loader.loadDrawable(iconUrl, new CommentImageCallback(this, position));
		if (cache == null) {
			holder.icon.setImageResource(R.drawable.cynetia_icon_default);
		} else {
			holder.icon.setImageDrawable(cache);
		}

		return convertView;
	}

}
