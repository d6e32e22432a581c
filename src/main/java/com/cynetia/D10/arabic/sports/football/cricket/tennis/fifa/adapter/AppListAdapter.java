/*
 * Fills a MyListView with rows built from Article objects held in a LinkedList. getView reuses
 * recycled rows through an AppViewHolder stored as the row's tag. It fills the text, toggles two
 * markers from numeric string fields and asks an ImageLoader for the icon. The icon view is tagged
 * with the icon url, so AppListCallback can later find it in the list view by that tag.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.ImageLoader;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.MyListView;

import java.util.LinkedList;

public class AppListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible so AppListCallback can search it for a tagged ImageView.
	 */
	MyListView listView;
	/**
	 * The caller's list itself, not a copy; getCount and getItem read it directly.
	 */
	private LinkedList apps;
	private ImageLoader imageLoader;

	public AppListAdapter(Context context, MyListView listView, LinkedList inArray) {
		this.context = context;
		this.listView = listView;
		this.apps = inArray;
		inflater = LayoutInflater.from(this.context);
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return apps != null ? apps.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return apps != null ? apps.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_app, null);
			holder = new AppViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_list_item_icon);
			holder.newBadge = (ImageView) convertView.findViewById(R.id.app_list_item_new);
			holder.underline = (TextView) convertView.findViewById(R.id.app_item_unline);
			holder.title = (TextView) convertView.findViewById(R.id.app_list_item_title);
			holder.desc = (TextView) convertView.findViewById(R.id.app_list_item_desc);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		Article appItem = (Article) getItem(position);
		// update title and des
		String desc = appItem.getDesc();
		try {
			// If shaping fails, the description read from the item is shown as it is.
			desc = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(desc);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		// The title line shows the article's date, not its title, wrapped in an HTML paragraph and
		// converted to styled text.
		Spanned title = Html.fromHtml("<p style=\"font-family:Helvetica Neue\">" + appItem.getDate() + "</p>");
		holder.title.setText(title);
		holder.desc.setText(desc);

		// getCover and getLink must hold integer strings, or NumberFormatException leaves getView.
		// A cover of "0" shows the underline, and a link above zero, such as "2", shows the new
		// badge.
		if (Integer.parseInt(appItem.getCover()) == 0) {
			holder.underline.setVisibility(View.VISIBLE);
		} else {
			holder.underline.setVisibility(View.GONE);
		}

		if (Integer.parseInt(appItem.getLink()) > 0) {
			holder.newBadge.setVisibility(View.VISIBLE);
		} else {
			holder.newBadge.setVisibility(View.GONE);
		}

		// The tag is set before loading so the callback can match this view. A recycled row gets
		// the new url, so a late image for the old url no longer finds it.
		holder.icon.setTag(appItem.getIcon());
		Drawable cachedImage = imageLoader.loadDrawable(appItem.getIcon(), new AppListCallback(this));
		// A null result shows the default icon until the callback, if the loader invokes it, sets
		// the real one.
		if (cachedImage == null) {
			holder.icon.setImageResource(R.drawable.cynetia_icon_default);
		} else {
			holder.icon.setImageDrawable(cachedImage);
		}
		return convertView;
	}

}
