/*
 * Adapts the caller's list of work guides to list rows of title and send time, reusing recycled
 * row views through a holder kept in each view's tag.
 */
package com.rennero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviro.entity.WorkGuideEntity;
import com.example.communityservice.R;

import java.util.List;

/**
 * Work guide rows (title, time) over the caller's list.
 */
public class ComguidAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes the caller makes to the list show up once the list
	 * view is told the data changed.
	 */
	private List<WorkGuideEntity> list;
	private Context mContext;

	public ComguidAdapter(List<WorkGuideEntity> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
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
		Holder h = null;
		// Only a new row is inflated and its two text views looked up; a recycled row gets its
		// holder back from the tag, which is why the tag must be set here.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_guid_item, null);
			h = new Holder();
			h.tv_title = (TextView) convertView.findViewById(R.id.guid_tv_title);
			h.tv_time = (TextView) convertView.findViewById(R.id.guid_tv_time);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		h.tv_title.setText(list.get(position).getTitle());
		h.tv_time.setText(list.get(position).getSenderTimeString());
		return convertView;
	}
}
