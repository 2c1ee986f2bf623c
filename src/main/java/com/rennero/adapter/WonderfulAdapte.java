/*
 * Lists encyclopedia entries by title alone, one row per entry of the caller's list, reusing
 * recycled row views through a holder in the tag.
 */
package com.rennero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviro.entity.WonderfulEntity;
import com.example.communityservice.R;

import java.util.List;

/**
 * Encyclopedia entries of one type, one title per row.
 */
public class WonderfulAdapte extends BaseAdapter {

	private List<WonderfulEntity> list;
	private Context mContext;

	public WonderfulAdapte(Context mContext, List<WonderfulEntity> list) {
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

	/**
	 * The id is just the position, so the same entry gets a different id when the list is
	 * reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h = null;
		// Only a new row is inflated; its holder goes in the tag, so a recycled row skips the view
		// lookup and only gets the new title.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.popitem, null);
			h = new Holder();
			h.tv_title = (TextView) convertView.findViewById(R.id.pop_tv_name);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		h.tv_title.setText(list.get(position).getTitle());
		return convertView;
	}
}
