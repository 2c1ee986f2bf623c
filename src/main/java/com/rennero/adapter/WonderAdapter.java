/*
 * Shows WonderfulTypeEntity types as grid cells from wondertype_item, each with a name in black
 * and an icon. The icon comes from the fixed wondericons array at the same index as the entity.
 * getView inflates a cell only when no recycled view is given and keeps its views in a Holder tag.
 */
package com.rennero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviro.entity.WonderfulTypeEntity;
import com.example.communityservice.R;

import java.util.List;

public class WonderAdapter extends BaseAdapter {

	/**
	 * Icons pair with list entries by position, so the list order decides each type's icon and
	 * positions must stay below the eight entries.
	 */
	private int[] wondericons = new int[] { R.drawable.food, R.drawable.chufang,
			R.drawable.jiujia, R.drawable.wash, R.drawable.jiuwu,R.drawable.jiaren,R.drawable.beauful,R.drawable.other };
	List<WonderfulTypeEntity> list;
	Context context;
	public WonderAdapter(Context context, List<WonderfulTypeEntity> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Every cell reports id 0, so click listeners have to rely on the position.
	 */
	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wondertype_item, null);
			holder = new Holder();
			holder.tv = (TextView) convertView.findViewById(R.id.wonder_name);
			holder.image = (ImageView) convertView
					.findViewById(R.id.wonder_gv_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv.setText(list.get(position).getName());
		// The colour is set on each bind, so a recycled cell always shows black text.
		holder.tv.setTextColor(Color.BLACK);
		// The icon is set as the view's background, not its image source.
		holder.image.setBackgroundResource(wondericons[position]);
		return convertView;
	}

	class Holder {
		ImageView image;
		TextView tv;
	}
}
