/*
 * Shows the convenience-services menu as a grid of eleven icon-and-name cells and opens a service
 * screen when a cell is tapped. Two parts share the names array. The inner adapter uses it for
 * cell labels and the cell count, and the click listener passes the tapped name to the target
 * activity. Grid position is the only link between a cell's name, icon and target: position n uses
 * names[n], icons[n] and case n of the switch. Analytics pause and resume calls follow the
 * fragment lifecycle.
 */
package com.ralrinia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennozo.convenienceofcenter.HomeFlowersActivity;
import com.rennozo.convenienceofcenter.HomeHouseActiyity;
import com.rennozo.convenienceofcenter.HomeKeepingActivity;
import com.rennozo.convenienceofcenter.HomeLockActivity;
import com.rennozo.convenienceofcenter.HomePetActivity;
import com.rennozo.convenienceofcenter.HomeRecyclingActivity;
import com.rennozo.convenienceofcenter.HomeRentActivity;
import com.rennozo.convenienceofcenter.HomeTeactherActivity;
import com.rennozo.convenienceofcenter.HomeoTubeActivity;
import com.rennozo.convenienceofcenter.HomeofrepairActivity;
import com.rennozo.convenienceofcenter.KuaidiActivity;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

public class GridChangeActivity extends Fragment {
/**
 * Order matters: index n here must match icons[n] in the adapter and case n in the click switch.
 * getCount() returns this array's length, so adding a name also needs a matching icon and case.
 */
private String names[]= new String[]{"家电维修","普通疏管","开锁修锁","快递物流","旧物回收","房屋维修","鲜花礼品","家政保洁","宠物服务","家教培训","出租出售"};
	
	private GridView grid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_grid, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		grid=(GridView) getView().findViewById(R.id.gv_all);
		
		grid.setAdapter(new MainGridViewAdapter(getActivity()));
		// A transparent selector hides the default highlight drawn behind a pressed or selected
		// cell.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 按点击位置打开对应的便民服务页面，并传入服务名称
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, tapping the fourth cell gives position 3, which starts
				// KuaidiActivity with extra "wuliu" set to names[3], 快递物流. Each target uses its
				// own extra key, so the receiving screen must read that exact key. A position with
				// no case falls to default, and nothing opens.
				switch (position) {
				case 0:
					Intent intent=new Intent(getActivity(), HomeofrepairActivity.class);
					intent.putExtra("jiadian", names[position]);
					startActivity(intent);
			
					break;
				case 1:
					Intent intent1=new Intent(getActivity(), HomeoTubeActivity.class);
					intent1.putExtra("shuguan", names[position]);
					startActivity(intent1);
					
					break;
				case 2:
					Intent intentlock=new Intent(getActivity(), HomeLockActivity.class);
					intentlock.putExtra("kaisuo", names[position]);
					startActivity(intentlock);
					break;
				case 3:
					Intent intentcourier=new Intent(getActivity(), KuaidiActivity.class);
					intentcourier.putExtra("wuliu", names[position]);
					startActivity(intentcourier);
					break;
				case 4:
					Intent intent4=new Intent(getActivity(), HomeRecyclingActivity.class);
					intent4.putExtra("jiuwu", names[position]);
					startActivity(intent4);
					break;
				case 5:
					
					Intent intent5=new Intent(getActivity(), HomeHouseActiyity.class);
					intent5.putExtra("fangwu", names[position]);
					startActivity(intent5);
					break;
				case 6:
					Intent intent6=new Intent(getActivity(), HomeFlowersActivity.class);
					intent6.putExtra("xianhua", names[position]);
					startActivity(intent6);
					break;
				case 7:
					Intent intent7=new Intent(getActivity(), HomeKeepingActivity.class);
					intent7.putExtra("jiazheng", names[position]);
					startActivity(intent7);
					break;
				case 8:
					Intent intent8=new Intent(getActivity(), HomePetActivity.class);
					intent8.putExtra("chongwu", names[position]);
					startActivity(intent8);
					break;
				case 9:
					Intent intent9=new Intent(getActivity(), HomeTeactherActivity.class);
					intent9.putExtra("jiajiao", names[position]);
					startActivity(intent9);
					break;
				case 10:
					Intent intent10=new Intent(getActivity(), HomeRentActivity.class);
					intent10.putExtra("chuzu", names[position]);
					startActivity(intent10);
					break;

				default:
					break;
				}
				
			}
		});
		
	}
	
	/**
	 * Non-static inner class, so it can read the fragment's names array directly and holds a
	 * reference to the fragment.
	 */
	public class MainGridViewAdapter extends BaseAdapter {

		/**
		 * One drawable per cell, in the same order as names. getView indexes this array by grid
		 * position, so it needs at least names.length entries or an ArrayIndexOutOfBoundsException
		 * is thrown.
		 */
		private int[] icons = { R.drawable.grid1, 
				R.drawable.grid2,
				R.drawable.grid3,
				R.drawable.grid4, 
				R.drawable.grid5,
				R.drawable.grid6, 
				R.drawable.grid7,
				R.drawable.grid8, 
				R.drawable.grid9,
				R.drawable.grid10,
				R.drawable.grid11};
		private Context context;
		LayoutInflater inflater;

		/**
		 * Private, yet the enclosing fragment can call it because Java lets outer and inner
		 * classes use each other's private members. The inflater is created once and reused for
		 * every cell.
		 */
		private MainGridViewAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {
			// Item and ID are both just the position, because the click listener works from
			// position alone and no data object is needed.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates grid_item and fills its icon and label from the arrays at the
			// given position.
			View view = inflater.inflate(R.layout.grid_item, null);
			ImageView image = (ImageView) view
					.findViewById(R.id.main_gv_iv);
			TextView text = (TextView) view
					.findViewById(R.id.main_gv_tv);
			// setBackgroundResource draws the icon as the view's background rather than its image
			// source, so the icon stretches to the ImageView's bounds.
			image.setBackgroundResource(icons[position]);
			text.setText(names[position]);
			text.setTextColor(Color.BLACK);
			return view;
			
	

		}
		
	}
	public void onPause() {
		super.onPause();
		// Forwards pause and resume to the analytics agent with the host activity, so the grid
		// page is counted only while visible.
		MobclickAgent.onPause(getActivity());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
}
