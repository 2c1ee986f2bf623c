/*
 * Adapts the caller's list of neighbour-help posts to list rows showing title, sender name and
 * send time, reusing recycled views through a holder kept in each view's tag.
 */
package com.rennero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviro.entity.NeighboursHelpEntity;
import com.example.communityservice.R;

import java.util.List;

/**
 * Neighbour-help rows (title, sender, time) over the caller's list.
 */
public class LinliAdapter extends BaseAdapter {

	private List<NeighboursHelpEntity> list;
	private Context mContext;

	/**
	 * Takes the context first, unlike ComguidAdapter; the list is kept by reference, so getCount
	 * and getView always read its current size and items.
	 */
	public LinliAdapter(Context mContext, List<NeighboursHelpEntity> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeadHolder h = null;
		// A new row is inflated and its three text views found once; a recycled row reuses the
		// holder from its tag, so only the texts change.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.linlihelp_list_item, null);
			h = new HeadHolder();
			h.tv_title = (TextView) convertView.findViewById(R.id.linli_item_title);
			h.tv_sender = (TextView) convertView.findViewById(R.id.linli_item_name);
			h.tv_time = (TextView) convertView.findViewById(R.id.linli_item_time);
			convertView.setTag(h);
		} else {
			h = (HeadHolder) convertView.getTag();
		}
		h.tv_title.setText(list.get(position).getTitle());
		h.tv_sender.setText(list.get(position).getSenderName());
		h.tv_time.setText(list.get(position).getSenderTimeString());
		return convertView;
	}
}
