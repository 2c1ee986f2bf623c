/*
 * Shows the rows returned by the "GetPetList" request: onCreate reads the header text from the
 * "chongwu" extra, init wires the list view, adapter and back button, and getfrepairdata fetches
 * ThenEntity items into firelist through a Task callback. A tapped row's entity is handed to
 * HomeDetailsActivity. The call order in onCreate matters, because the callback relies on the
 * adapter that init sets up.
 */
package com.rennozo.convenienceofcenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talviro.entity.ThenEntity;
import com.rennero.adapter.ImageAndTextListAdapter;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;

import java.util.ArrayList;
import java.util.List;

public class HomePetActivity extends Activity implements AdapterView.OnItemClickListener{
	
	ImageView tv_back;
	TextView tv_title;
	String title;
	ImageAndTextListAdapter adapter;
	ListView listview;
	ProgressDialog mProgressDialog;
	/**
	 * Shared by reference with the adapter; results are appended here and the adapter is notified,
	 * so the field must keep pointing at the same list.
	 */
	List<ThenEntity> firelist = new ArrayList<ThenEntity>();
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.center_home_repair);
			getIntent();
			title= getIntent().getStringExtra("chongwu");
			init();
			getfrepairdata();
		}

		// 初始化控件
		private void init() {
			listview =(ListView)findViewById(R.id.center_list);
			tv_title=(TextView) findViewById(R.id.center_title);
			tv_title.setText(title);
			adapter = new ImageAndTextListAdapter(this,firelist,listview);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
			tv_back=(ImageView)findViewById(R.id.center_back);
			tv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomePetActivity.this.finish();
				}
			});
		}

		// 获取宠物服务信息
		private void getfrepairdata() {
			mProgressDialog = new ProgressDialog(this, R.style.loadingdialog);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// With cancelling turned off, the loading dialog stays until the callback closes it,
			// which is why dismiss appears in each of its three branches.
			mProgressDialog.setCancelable(false);
			mProgressDialog.setTitle("宠物服务");
			mProgressDialog.setMessage("正在加载......");
			mProgressDialog.show();
			// Cleared before the request so the list starts empty and a second load would not
			// duplicate rows.
			firelist.clear();
			Task task = new Task();
			task.setControlName("Then");
			task.setMethodName("GetPetList");
			task.ReturnType = ThenEntity.class;
			task.RegistCallBack(new ICallBack() {
				@Override
				public void RequestCallBack(Response response) {
					// Only a non-null, non-empty result changes the list; for example, five
					// entities give firelist five items and notifyDataSetChanged redraws five
					// rows.
					if (response.Data != null) {
						List<ThenEntity> result = (List<ThenEntity>) response.Data;
						if (result.size() > 0) {
							mProgressDialog.dismiss();
							firelist.addAll(result);
							adapter.notifyDataSetChanged();
						}else{
							mProgressDialog.dismiss();
						}
					} else {
						mProgressDialog.dismiss();
					}
				}
			});
			task.Run();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position maps straight onto firelist since that list backs the adapter.
			ThenEntity en = firelist.get(position);
			Intent intent = new Intent(HomePetActivity.this,HomeDetailsActivity.class);
			intent.putExtra("entity", en);
			startActivity(intent);
		}
}
