/*
 * Shows a list of string maps as rows from linlihelp_post_item, putting each map's "type" value
 * into the postitem_type text view. It matches LinliPostContactAdapter except for the key read,
 * and caches the text view in a Holder tag so recycled rows skip the lookup.
 */
package com.rennero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.communityservice.R;

import java.util.HashMap;
import java.util.List;

public class LinliPostTypeAdapter extends BaseAdapter {

	List<HashMap<String, String>> linlihelplist;// 邻里求助数据
	Context context;
	public LinliPostTypeAdapter(List<HashMap<String, String>> linlihelplist,
			Context context) {
		this.linlihelplist = linlihelplist;
		this.context = context;
	}
	@Override
	public int getCount() {
		
		return linlihelplist.size();
	}

	@Override
	public Object getItem(int position) {
		
		return linlihelplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows inflated here always get a Holder tag, so the cast in the else branch holds for
		// recycled rows.
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.linlihelp_post_item, null);
			holder = new Holder();
			holder.post_item=(TextView) convertView.findViewById(R.id.postitem_type);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		// HashMap.get returns null when a row's map has no "type" key.
		holder.post_item.setText(linlihelplist.get(position).get("type"));
		return convertView;
	}

	class Holder{
		TextView post_item;
	}
}
