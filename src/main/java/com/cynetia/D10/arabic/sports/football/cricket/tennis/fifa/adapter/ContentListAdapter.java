/*
 * Supplies list rows for Article items, each with an image, a shaped title, the formatted online
 * time, a click count and a type icon. setItems replaces the list with a copy, clearItems empties
 * it, and appendItems extends it in place; each then calls notifyDataSetChanged. getView recycles
 * rows through a ContentViewHolder and hands image loading to WaterFallImageView.loadImage, with a
 * fixed size taken from dimension resources.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util.CommonUtil;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model.Article;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget.WaterFallImageView;

import java.util.LinkedList;

public class ContentListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private LinkedList items;
	/**
	 * Only mode 1 can show the new badge; any other value keeps it hidden.
	 */
	private int mode;
	
	/**
	 * inArray is kept by reference until setItems or clearItems swaps in a new list.
	 */
	public ContentListAdapter(Context context, LinkedList inArray,int mode) {
		this.context = context;
		this.mode = mode;
		this.items = inArray;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void clearItems(){
		// A null or empty list is left alone, so no needless refresh is sent. Otherwise a new
		// empty list replaces the old one rather than clearing it, which leaves the caller's list
		// untouched.
		if(items != null && items.size() > 0){
			items = new LinkedList<Article>();
			this.notifyDataSetChanged();
		}
	}
	
	public void setItems(LinkedList list) {
		// Copies the element references into a new list, so later changes to the caller's list do
		// not reach the adapter.
		items = new LinkedList<Article>();
		items.addAll(list);
		this.notifyDataSetChanged();
	}

	public void appendItems(LinkedList list) {
		// Adds to the current list; if that is still the constructor's list, the caller sees the
		// new items too.
		this.items.addAll(list);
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
		ContentViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_content, null);
			holder = new ContentViewHolder(this);
			holder.container = (LinearLayout) convertView.findViewById(R.id.list_item);
			holder.image = (WaterFallImageView) convertView.findViewById(R.id.list_item_image);
			holder.newBadge = (ImageView) convertView.findViewById(R.id.list_item_new);
			holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.list_item_date);
			holder.num = (TextView) convertView.findViewById(R.id.list_item_num);
			convertView.setTag(holder);
		}else{
			holder = (ContentViewHolder) convertView.getTag();
		}
		
		Article item = (Article) getItem(position);
		// Badge visibility is set in every branch because a recycled row may still show the
		// previous item's badge.
		if(this.mode == 1){
			if(CommonUtil.isNew(item.getOnlineTime())){
				holder.newBadge.setVisibility(View.VISIBLE);
			}else{
				holder.newBadge.setVisibility(View.GONE);
			}
		}else{
			holder.newBadge.setVisibility(View.GONE);
		}
		
		// getType must be an integer string, or NumberFormatException leaves getView.
		int type = Integer.parseInt(item.getType());
		
		holder.container.setVisibility(View.VISIBLE);
		
		// 显示图片
		String iconUrl = item.getIcon();
		holder.image.setTag(iconUrl);
		
		// getDimension returns pixels as a float, and the cast truncates it, so 120.75 becomes
		// 120. The same size is set as the minimum and as the layout params, giving the image slot
		// a fixed size whatever image arrives.
		int imageWidth = (int) context.getResources().getDimension(R.dimen.list_image_width);
		int imageHeight = (int) context.getResources().getDimension(R.dimen.list_image_height);
		holder.image.setMinimumHeight(imageHeight);
		holder.image.setMinimumWidth(imageWidth);
		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(imageWidth,imageHeight);
		holder.image.setLayoutParams(imageParam);

		holder.image.loadImage(iconUrl, imageWidth, true, position, ImageView.ScaleType.FIT_XY, null);
		holder.image.invalidate();
		
		// 显示标题等
		String title = item.getTitle();
		try {
			title = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(title);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		holder.title.setText(title);
		holder.date.setText(CommonUtil.formatDate(item.getOnlineTime()));
		holder.num.setText(item.getClicks());

		// Types 1, 2 and 3 set no icon, a picture icon and a video icon. Any other type leaves
		// whatever icon the recycled row already had.
		if (type == 1) {
			holder.date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if (type == 2) {
			holder.date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_list_picture, 0, 0, 0);
		} else if (type == 3) {
			holder.date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_list_video, 0, 0, 0);
		}

		return convertView;
	}

}
