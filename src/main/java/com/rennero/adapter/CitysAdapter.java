/*
 * Shows DistrictEntity items as list rows built from home_list_item_view, each filled with a name,
 * an address and a distance line. getView reuses a recycled row through the Holder stored in its
 * tag, so the three findViewById lookups run only when a row is first inflated.
 */
package com.rennero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviro.entity.DistrictEntity;
import com.example.communityservice.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 就近服务商家列表
 */
public class CitysAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter reads that
	 * list directly and shows later changes after notifyDataSetChanged.
	 */
	private List<DistrictEntity> citys = new ArrayList<DistrictEntity>();
	private Context mcontext;
	int distac;
	

	public CitysAdapter(List<DistrictEntity> citys, Context context) {
		this.citys = citys;
		this.mcontext = context;
		
	}
	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.home_list_item_view, null);
			
			h = new Holder();
			h.tvname = (TextView) convertView.findViewById(R.id.comName);
			h.tvaddress = (TextView) convertView.findViewById(R.id.comaddress);
			h.tv_distance = (TextView) convertView
					.findViewById(R.id.comdistance);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		h.tvname.setText(citys.get(position).getName());
		h.tvaddress.setText(citys.get(position).getAddress());
		// The distance is joined into the text as is, e.g. a distance of 350 gives 距您350米.
		h.tv_distance.setText("距您" + citys.get(position).getDistance() + "米");
		return convertView;
	}

	/**
	 * Inside this class the nested Holder shadows the package-level Holder class.
	 */
	class Holder {
		TextView tvname, tvaddress, tv_distance;

	}

}
