/*
 * Shows ThenEntity items as rows from layout_photo, each with an image, a title and a shortened
 * description. getView inflates a new row on every call and starts an asynchronous image load for
 * it. The image address is Task.GetDataUrl followed by the entity's image path with "../.."
 * removed, and the load callback puts the drawable into the ImageView found in that row.
 */
package com.rennero.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talviro.entity.ThenEntity;
import com.core.newcom.AsyncImageLoader;
import com.core.newcom.AsyncImageLoader.ImageCallback;
import com.core.newcom.Task;
import com.example.communityservice.R;

import java.util.List;

public class ImageAndTextListAdapter extends BaseAdapter{
	
	private int selected=-1;
	Context activity;
	Bitmap bm=null;
	private AsyncImageLoader asycloader;
	List<ThenEntity> list;
	ListView listview;
	
	public ImageAndTextListAdapter(Context activity,List<ThenEntity> list, ListView listview) {
		this.listview=listview;
		// getView builds its own AsyncImageLoader for each row rather than using this one.
		this.asycloader = new AsyncImageLoader();
		this.list=list;
		this.activity = activity; 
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
	public View getView(int position, View v, ViewGroup parent) {
		
			// The recycled view passed in is overwritten, so every call inflates a fresh row and
			// no holder tag is set.
			v = LayoutInflater.from(activity).inflate(R.layout.layout_photo, null);
		
        final ImageView img=(ImageView) v.findViewById(R.id.image);
        TextView tv=(TextView) v.findViewById(R.id.center_item_title);
        TextView tvc=(TextView) v.findViewById(R.id.center_item_content);
        tv.setText(list.get(position).getTitle());
        // Over 30 characters, the first 29 are kept and "..." is added, e.g. 50 characters become
        // 32.
        tvc.setText(list.get(position).getPresent().length()>30? list.get(position).getPresent().substring(0, 29)+"...":list.get(position).getPresent());
        // Removing "../.." turns a path such as "../../upload/a.jpg" into "/upload/a.jpg", which
        // is then appended to Task.GetDataUrl.
        final String imageUrl=list.get(position).getImageUrl().replace("../..", "");
    	
		AsyncImageLoader loader = new AsyncImageLoader();
			// img is final so the anonymous callback can capture it and set the drawable on this
			// row's view.
			loader.loadDrawable(Task.GetDataUrl+imageUrl, new ImageCallback() {
	            public void imageLoaded(Drawable imageDrawable,String imageUrl) {
	            	if (img != null){
	            		img.setImageDrawable(imageDrawable);  
	                 }  
	            }
	    });
        return v;
       
	}
	
	/**
	 * 列表项控件缓存类
	 *
	 */
	class Holder {
		TextView tv_title; //名称
		TextView tv_content;
		ImageView imageview;
	}
}
