/*
 * Shows NoticeEntity notices as rows from notice_item, with title, send time, sender and a
 * shortened body. getView inflates a row only when no recycled view is given, caches the four text
 * views in a Holder tag, and fills them from the entity at that position.
 */
package com.rennero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviro.entity.NoticeEntity;
import com.example.communityservice.R;

import java.util.List;

public class Noticeadapter extends BaseAdapter {
	 List<NoticeEntity> list;
	 Context context;
    public Noticeadapter(Context context,List<NoticeEntity> list){
   	 this.context = context;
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
	 * Every row reports id 0, so an item-click listener gets id 0 and has to use the position to
	 * find the notice.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
			h = new Holder();
			h.tv_time = (TextView) convertView.findViewById(R.id.notice_titletime);
			h.tv_title = (TextView) convertView.findViewById(R.id.notice_title);
			h.tv_sender = (TextView) convertView.findViewById(R.id.notice_sender);
			h.tv_content = (TextView) convertView.findViewById(R.id.notice_content);
			convertView.setTag(h);
		}else{
			h = (Holder) convertView.getTag();
		}
		h.tv_title.setText(list.get(position).getTitle());
		h.tv_time.setText(list.get(position).getSenderTimeString());
		// Bodies over 30 characters show characters 0 to 28 plus "...", e.g. 45 characters become
		// 32; 30 or fewer are shown whole.
		h.tv_content.setText(list.get(position).getContents().length()>30?(list.get(position).getContents().subSequence(0, 29)+"..."):list.get(position).getContents());
		h.tv_sender.setText((list.get(position).getSenderName()));
		return convertView;
	}
  class Holder{
	  TextView tv_title,tv_time,tv_sender,tv_content;
  }
}
