/*
 * Supplies rows for favourite Article items, each showing an image, the shaped title, the
 * formatted online time and a type icon. The list passed to the constructor is never replaced, so
 * removeById and addItems also change the caller's list. getView recycles rows through
 * FavorViewHolder and hands image loading to WaterFallImageView, with a fixed size taken from
 * dimension resources.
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

public class FavorAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private LinkedList items;
	
	public FavorAdapter(Context context, LinkedList inArray) {
		this.context = context;
		this.items = inArray;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void removeById(String id) {
		// Removes every item whose id equals the given one. Stepping i back after a removal checks
		// the item that shifted into slot i, so it is not skipped; for ids a, b, b, c and id b,
		// both b entries go. A refresh is sent after each removal, and none is sent when nothing
		// matches.
		for(int i = 0;i<items.size();i++){
			if(((Article)items.get(i)).getId().equals(id)){
				items.remove(i--);
				notifyDataSetChanged();
			}
		}
	}
	
	public void addItems(LinkedList list) {
		this.items.addAll(list);
		notifyDataSetChanged();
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
		FavorViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_favor, null);
			holder = new FavorViewHolder(this);
			holder.image = (WaterFallImageView) convertView.findViewById(R.id.list_favor_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.list_favor_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.list_favor_item_date);
			convertView.setTag(holder);
		}else{
			holder = (FavorViewHolder) convertView.getTag();
		}
		
		Article item = (Article) getItem(position);
		
		// 显示图片
		String iconUrl = item.getIcon();
		holder.image.setTag(iconUrl);
		
		int imageWidth = (int) context.getResources().getDimension(R.dimen.list_image_width);
		int imageHeight = (int) context.getResources().getDimension(R.dimen.list_image_height);
		holder.image.setMinimumHeight(imageHeight);
		holder.image.setMinimumWidth(imageWidth);
		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(imageWidth,imageHeight);
		// setMargins takes pixels, so the image gets 10 pixels on every side.
		imageParam.setMargins(10, 10, 10, 10);
		holder.image.setLayoutParams(imageParam);

		holder.image.loadImage(iconUrl, imageWidth, true, position, ImageView.ScaleType.FIT_XY, null);
		holder.image.invalidate();
		
		// 显示标题等
		String title = item.getTitle();
		// If shaping throws, the title is shown unshaped.
		try {
			title = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(title);
		} catch (ArabicShapingException e) {
			e.printStackTrace();
		}
		holder.title.setText(title);
		holder.date.setText(CommonUtil.formatDate(item.getOnlineTime()));

		// getType must be an integer string, or getView throws. Types 1, 2 and 3 set no icon, a
		// picture icon or a video icon; other values leave the recycled row's icon.
		int type = Integer.parseInt(item.getType());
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
