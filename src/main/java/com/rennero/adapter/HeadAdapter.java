/*
 * Shows HeadlinesEntity headlines as rows from fragment_home_head_item, with title, send time,
 * sender and a shortened body. getView inflates a row only when no recycled view is given, caches
 * its four text views in a HeadHolder set as the tag, and reads the holder back on later calls.
 */
package com.rennero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviro.entity.HeadlinesEntity;
import com.example.communityservice.R;

import java.util.List;

public class HeadAdapter extends BaseAdapter {

	private List<HeadlinesEntity> list;
    private Context mContext;
    
    public HeadAdapter(List<HeadlinesEntity>list ,Context mContext){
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
		// A recycled row always carries a HeadHolder tag, because only this method inflates rows
		// and it tags each one.
		HeadHolder h = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_head_item, null);
			
			h = new HeadHolder();
			h.tv_title = (TextView)convertView.findViewById(R.id.head_title);
			h.tv_time = (TextView)convertView.findViewById(R.id.head_titletime);
			h.tv_sender = (TextView)convertView.findViewById(R.id.head_sender);
			h.tv_contents = (TextView)convertView.findViewById(R.id.head_content);
			convertView.setTag(h);
		}else{
			h = (HeadHolder)convertView.getTag();
		}
		h.tv_title.setText(list.get(position).getTitle());
		h.tv_time.setText(list.get(position).getSenderTimeString());
		// Bodies over 30 characters keep characters 0 to 28 plus "...", so a 40-character body
		// shows 32 characters; a body of exactly 30 is shown whole.
		h.tv_contents.setText(list.get(position).getContents().length()>30?(list.get(position).getContents().subSequence(0, 29)+"..."):list.get(position).getContents());
		h.tv_sender.setText((list.get(position).getSenderName()));
		return convertView;
	}

}
